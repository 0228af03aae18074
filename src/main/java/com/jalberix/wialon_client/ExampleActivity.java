/*
 * Builds one screen from a map, a timeline list of three trips and a popup of two checked trips,
 * and links the last two. The adapter's getter returns the same list the popup is given. When the
 * popup removes an entry and reports it, the adapter is notified and redraws the timeline rows
 * against that shared list. Markers are added to the map only once it is handed to the view.
 */
package com.jalberix.wialon_client;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalberix.wialon_client.model.Event;
import com.jalberix.wialon_client.model.ShortEvent;
import com.jalberix.wialon_client.ui.views.MapBoxMapView;
import com.jalberix.wialon_client.ui.views.timeline.PopupEventEntity;
import com.jalberix.wialon_client.ui.views.timeline.PopupEventsView;
import com.jalberix.wialon_client.ui.views.timeline.TimelinePopupAdapter;
import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Starts the views together: the map, a short event's timeline rows and the popup of the checked
 * ones. An event removed from the popup loses its indicator in the timeline rows.
 */
public class ExampleActivity extends Activity {

    /**
     * Package-private, so the activity's test reads the map, timeline list and popup directly.
     */
    MapBoxMapView mapView;
    ListView timelineList;
    PopupEventsView popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PopupEventEntity> trips = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Trips start an hour apart and last 1805 seconds each; with i = 1 a trip runs from
            // 3600 to 5405 seconds after the base, and values are 12.5, 25 and 37.5.
            long from = 1700000000L + i * 3600;
            trips.add(new PopupEventEntity(new Event(from, from + 1805, 12.5 * (i + 1)), "trips", Color.GRAY));
        }
        // The first trip's row draws the numbered marker instead of a circle.
        trips.get(0).getEvent().timelineState = -2;

        // The checked entries share the Event objects of trips 0 and 2 but have their own colours,
        // so the middle trip has no checked entry.
        final List<PopupEventEntity> checked = new ArrayList<>();
        checked.add(new PopupEventEntity(trips.get(0).getEvent(), "trips", Color.rgb(0x2E, 0x7D, 0x32)));
        checked.get(0).setMarkerIndex(1);
        checked.add(new PopupEventEntity(trips.get(2).getEvent(), "trips", Color.rgb(0x6A, 0x1B, 0x9A)));

        final TimelinePopupAdapter adapter = new TimelinePopupAdapter(trips, new ShortEvent("trips"), Color.GRAY);
        // The list itself is returned, not a copy, so the popup's removals show at the next
        // redraw.
        adapter.setCheckedEventsGetter(new TimelinePopupAdapter.CheckedEventsGetter() {
            @Override
            public List<PopupEventEntity> getCheckedEvents() {
                return checked;
            }
        });
        timelineList = new ListView(this);
        timelineList.setAdapter(adapter);

        popup = new PopupEventsView(this);
        popup.setEvents(checked);
        popup.setOnEventsCountChangedListener(new PopupEventsView.OnEventsCountChangedListener() {
            @Override
            public void onCountChanged(boolean allRemoved, PopupEventEntity removedEntity) {
                // Whatever was removed, the timeline rows are rebuilt against the shared list.
                adapter.notifyDataSetChanged();
            }
        });

        mapView = new MapBoxMapView(this);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mapView.setMapBoxMap(mapboxMap);
                // The test expects the marker lookup to count only these two marker views, not the
                // plain annotation.
                mapboxMap.addAnnotation(new MarkerView());
                mapboxMap.addAnnotation(new MarkerView());
                mapboxMap.addAnnotation(new Annotation());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the map whatever height the timeline and popup leave.
        root.addView(mapView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        root.addView(timelineList, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        root.addView(popup, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        setContentView(root);
    }
}
