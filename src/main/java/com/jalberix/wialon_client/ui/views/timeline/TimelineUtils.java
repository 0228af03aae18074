package com.jalberix.wialon_client.ui.views.timeline;

import com.jalberix.wialon_client.R;

import java.util.HashMap;
import java.util.Map;

public class TimelineUtils {

    // Metric type to the icon shown beside an event's value
    public static final Map<String, Integer> TYPE_TO_DRAWABLE = new HashMap<>();

    static {
        TYPE_TO_DRAWABLE.put("trips", R.drawable.ic_trips);
        TYPE_TO_DRAWABLE.put("stops", R.drawable.ic_stops);
    }
}
