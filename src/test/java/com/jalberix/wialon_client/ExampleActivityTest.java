/*
 * Runs the example screen and checks its links. Removing a checked trip from the popup hides that
 * trip's indicator in the timeline. The map view's marker lookup returns the two marker views
 * added once the map is ready, and a view with no map returns none.
 */
package com.jalberix.wialon_client;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalberix.wialon_client.ui.views.MapBoxMapView;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void removingFromThePopupDropsTheTimelineIndicator() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Runs posted main-thread work, such as list layout, before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView popupList = activity.popup.findViewById(R.id.eventsListView);
        assertEquals(2, popupList.getChildCount());
        assertEquals(3, activity.timelineList.getChildCount());
        // The middle trip has no checked entry, so only its indicator is hidden.
        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++)
            assertEquals(shown[i], activity.timelineList.getChildAt(i).findViewById(R.id.cacheIndicator).getVisibility());

        // Popup row 1 is the checked entry for the third trip, whose timeline row is 2.
        popupList.getChildAt(1).findViewById(R.id.removeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, popupList.getChildCount());
        assertEquals(View.GONE, activity.timelineList.getChildAt(2).findViewById(R.id.cacheIndicator).getVisibility());
    }

    @Test
    public void markerLookupReturnsOnlyTheMapsMarkerViews() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        LatLngBounds bbox = new LatLngBounds();
        List<MarkerView> markers = activity.mapView.getMarkerViewsInBounds(bbox);
        assertEquals(2, markers.size());
        assertNotSame(markers.get(0), markers.get(1));
        // A view that was never handed a map finds nothing.
        assertTrue(new MapBoxMapView(activity).getMarkerViewsInBounds(bbox).isEmpty());
    }
}
