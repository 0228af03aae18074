/*
 * Checks how the popup view draws and edits its rows, with real graphics so pixel colours can be
 * read. The helpers build events lasting 65 seconds. They lay a view out at a fixed 480 by 1600 so
 * the list creates its rows, and they read pixels from a row's drawables. The first test checks
 * text, icons, indicators and clicks. The second checks the order of the listener and refresh
 * calls, and that the caller's own list is edited.
 */
package com.jalberix.wialon_client.ui.views.timeline;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalberix.wialon_client.R;
import com.jalberix.wialon_client.model.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupEventsViewTest {

    /**
     * The colour the tests expect at the centre of the trips icon; the timeline adapter's test
     * uses it too.
     */
    static final int TRIPS_ICON = 0xFF1E88E5;

    Context context;

    @Before
    public void setUp() {
        // Times are formatted in UTC, so the expected strings do not depend on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        context = RuntimeEnvironment.getApplication();
    }

    static PopupEventEntity entity(long from, Double value, String type, int color) {
        return new PopupEventEntity(new Event(from, from + 65, value), type, color);
    }

    static void layout(View v) {
        // Without measure and layout the list creates no child views, so there would be no rows to
        // count or read.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    static ImageView indicator(View row) {
        return row.findViewById(R.id.cacheIndicator);
    }

    /** The drawable drawn at its intrinsic size, or the bitmap of a marker. */
    static Bitmap pixels(Drawable d) {
        if (d instanceof BitmapDrawable)
            return ((BitmapDrawable) d).getBitmap();
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    static int centre(Drawable d) {
        Bitmap b = pixels(d);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** A marker bitmap is the tone below its head and has the white number in its head. */
    static void assertNumberedMarker(ImageView indicator, int tone) {
        Bitmap b = pixels(indicator.getDrawable());
        // Seven tenths of the height lies below the head, whose centre is at ten twenty-fourths of
        // the marker's height, so this pixel shows the tone.
        assertEquals(tone, b.getPixel(b.getWidth() / 2, b.getHeight() * 7 / 10));
        boolean white = false;
        // The number is drawn around the head's centre, so a white pixel is sought only in the
        // upper half.
        for (int y = 0; y < b.getHeight() / 2; y++)
            for (int x = 0; x < b.getWidth(); x++)
                white |= b.getPixel(x, y) == Color.WHITE;
        assertTrue(white);
    }

    @Test
    public void rowsShowTimesValuesIndicatorsAndReportClicks() {
        PopupEventEntity circle = entity(5, 3.14159, "trips", Color.RED);
        PopupEventEntity marker = entity(100, 7.0, "stops", Color.GRAY);
        // State -2, index 2 and a blue tone make the second row a numbered marker.
        marker.getEvent().timelineState = -2;
        marker.setMarkerIndex(2);
        marker.setToneColor(Color.BLUE);
        // No value, and a type with no icon, so this row's second line is hidden.
        PopupEventEntity noValue = entity(200, null, "other", Color.GREEN);
        PopupEventsView view = new PopupEventsView(context);
        view.setEvents(new ArrayList<>(Arrays.asList(circle, marker, noValue)));
        final List<Object> clicked = new ArrayList<>();
        view.setOnEventItemClickListener(new PopupEventsView.OnEventItemClickListener() {
            @Override
            public void onEventItemClick(PopupEventEntity entity, int position) {
                clicked.addAll(Arrays.asList(entity, position));
            }
        });
        layout(view);
        ListView list = view.findViewById(R.id.eventsListView);
        assertEquals(3, list.getChildCount());

        View row = list.getChildAt(0);
        String first = text(row, R.id.firstLine).getText().toString();
        // The start, 5 s, is 00:00:05 UTC, shown in 12-hour form as 12:00:05; the end, 5 + 65 = 70
        // s, gives 12:01:10.
        assertTrue(first, first.startsWith("12:00:05") && first.contains(" - 12:01:10"));
        Spanned spanned = (Spanned) text(row, R.id.firstLine).getText();
        // The first colour span marks the start time's seconds, which must begin at ':05' and use
        // the metric colour.
        ForegroundColorSpan seconds = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals(context.getColor(R.color.metric_color), seconds.getForegroundColor());
        assertEquals(":05", first.substring(spanned.getSpanStart(seconds), spanned.getSpanStart(seconds) + 3));
        // 3.14159 through the two-decimal pattern gives 3.14.
        assertEquals("3.14", text(row, R.id.secondLine).getText().toString());
        assertEquals(TRIPS_ICON, centre(text(row, R.id.secondLine).getCompoundDrawables()[0]));
        assertEquals(Color.RED, centre(indicator(row).getDrawable()));
        // The circle's tone was unset (0); drawing is expected to fill it with the base colour.
        assertEquals(Color.RED, circle.getToneColor());

        row = list.getChildAt(1);
        assertEquals("7", text(row, R.id.secondLine).getText().toString());
        assertNumberedMarker(indicator(row), Color.BLUE);
        assertEquals(View.GONE, text(list.getChildAt(2), R.id.secondLine).getVisibility());

        list.getChildAt(1).performClick();
        // The listener gets the entity and its position, 1 for the second row.
        assertEquals(Arrays.asList(marker, 1), clicked);
    }

    @Test
    public void removalsEditTheCallersListAndTellTheListenerFirst() {
        PopupEventsView view = new PopupEventsView(context);
        final List<Object> heard = new ArrayList<>();
        view.setOnEventsCountChangedListener(new PopupEventsView.OnEventsCountChangedListener() {
            @Override
            public void onCountChanged(boolean allRemoved, PopupEventEntity removedEntity) {
                heard.addAll(Arrays.asList(allRemoved, removedEntity));
            }
        });
        // With no events, removing all tells the listener nothing.
        view.findViewById(R.id.removeAllView).performClick();
        assertTrue(heard.isEmpty());

        PopupEventEntity a = entity(5, 1.0, "trips", Color.RED);
        PopupEventEntity b = entity(100, 2.0, "trips", Color.RED);
        PopupEventEntity c = entity(200, 3.0, "trips", Color.RED);
        List<PopupEventEntity> events = new ArrayList<>(Arrays.asList(a, b, c));
        view.setEvents(events);
        ListView list = view.findViewById(R.id.eventsListView);
        // The observer records each refresh, so its place among the entries shows the order of
        // calls.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                heard.add("refreshed");
            }
        });
        layout(view);
        list.getChildAt(1).findViewById(R.id.removeButton).performClick();
        // Removing one row calls the listener first, with false and the removed entity, and then
        // refreshes the list.
        assertEquals(Arrays.asList(false, b, "refreshed"), heard);
        // The list given to setEvents is edited in place.
        assertEquals(Arrays.asList(a, c), events);
        assertEquals(2, view.getCount());
        // Laid out again so the list rebuilds from two events; its second row is now c, with value
        // 3.
        layout(view);
        assertEquals(2, list.getChildCount());
        assertEquals("3", text(list.getChildAt(1), R.id.secondLine).getText().toString());

        heard.clear();
        view.findViewById(R.id.removeAllView).performClick();
        // Removing all refreshes first, then calls the listener with true and no entity.
        assertEquals(Arrays.asList("refreshed", true, null), heard);
        assertTrue(events.isEmpty());
        assertEquals(0, view.getCount());
    }
}
