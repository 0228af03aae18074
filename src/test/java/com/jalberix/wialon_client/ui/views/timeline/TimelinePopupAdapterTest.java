/*
 * Checks that the timeline adapter shows an indicator only on rows that have a checked entry,
 * drawn in that entry's colours. The rows at 5 to 70 s and 100 to 165 s have checked events with
 * the same times, and the row at 200 s has none. Once the checked list changes and the adapter is
 * notified, the indicators follow.
 */
package com.jalberix.wialon_client.ui.views.timeline;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.jalberix.wialon_client.R;
import com.jalberix.wialon_client.model.Event;
import com.jalberix.wialon_client.model.ShortEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static com.jalberix.wialon_client.ui.views.timeline.PopupEventsViewTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelinePopupAdapterTest {

    @Test
    public void indicatorsFollowTheCheckedList() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        PopupEventEntity marker = entity(5, 5.0, "stops", Color.GRAY);
        marker.getEvent().timelineState = -2;
        PopupEventEntity circle = entity(100, 6.0, "trips", Color.GRAY);
        List<PopupEventEntity> rows = Arrays.asList(marker, circle, entity(200, 7.0, "trips", Color.GRAY));
        // It has the first row's times, 5 to 70 s, but a different colour, tone and number, which
        // the row is expected to take on.
        PopupEventEntity checkedMarker = new PopupEventEntity(new Event(5, 70, null), "trips", Color.RED);
        checkedMarker.setToneColor(Color.BLUE);
        checkedMarker.setMarkerIndex(4);
        PopupEventEntity checkedCircle = new PopupEventEntity(new Event(100, 165, null), "trips", Color.GREEN);
        final List<PopupEventEntity> checked = new ArrayList<>(Arrays.asList(checkedMarker, checkedCircle));

        TimelinePopupAdapter adapter = new TimelinePopupAdapter(rows, new ShortEvent("trips"), Color.GRAY);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        // Before a getter is set, no row shows an indicator.
        layout(list);
        for (int i = 0; i < 3; i++)
            assertEquals(View.GONE, indicator(list.getChildAt(i)).getVisibility());

        adapter.setCheckedEventsGetter(new TimelinePopupAdapter.CheckedEventsGetter() {
            @Override
            public List<PopupEventEntity> getCheckedEvents() {
                return checked;
            }
        });
        adapter.notifyDataSetChanged();
        layout(list);
        View row = list.getChildAt(0);
        String first = text(row, R.id.firstLine).getText().toString();
        assertTrue(first, first.startsWith("12:00:05") && first.contains(" - 12:01:10"));
        assertEquals("5", text(row, R.id.secondLine).getText().toString());
        // The short event's type decides the icon, not the entity's "stops".
        assertEquals(TRIPS_ICON, centre(text(row, R.id.secondLine).getCompoundDrawables()[0]));
        assertEquals(View.VISIBLE, indicator(row).getVisibility());
        // The marker is drawn in the checked entry's blue tone, not the row's grey.
        assertNumberedMarker(indicator(row), Color.BLUE);
        // The row's own entity takes the checked entry's number and base colour.
        assertEquals(4, marker.getMarkerIndex());
        assertEquals(Color.RED, marker.getColor());
        assertEquals(View.VISIBLE, indicator(list.getChildAt(1)).getVisibility());
        // A circle row is drawn in its checked entry's green.
        assertEquals(Color.GREEN, centre(indicator(list.getChildAt(1)).getDrawable()));
        // The row at 200 to 265 s matches no checked entry.
        assertEquals(View.GONE, indicator(list.getChildAt(2)).getVisibility());

        // Only the list changes, and notifying the adapter makes it ask the getter again, so row 1
        // loses its indicator.
        checked.remove(checkedCircle);
        adapter.notifyDataSetChanged();
        layout(list);
        assertEquals(View.GONE, indicator(list.getChildAt(1)).getVisibility());
    }
}
