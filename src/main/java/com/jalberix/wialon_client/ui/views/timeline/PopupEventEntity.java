package com.jalberix.wialon_client.ui.views.timeline;

import com.jalberix.wialon_client.model.Event;

/**
 * An event as a popup row shows it: its metric type, its colours and the number on its marker.
 */
public class PopupEventEntity {

    private final Event event;
    private final String metricType;
    private int color;
    // 0 means unset.
    private int toneColor;
    private int markerIndex;

    public PopupEventEntity(Event event, String metricType, int color) {
        this.event = event;
        this.metricType = metricType;
        this.color = color;
    }

    public Event getEvent() {
        return event;
    }

    public String getMetricType() {
        return metricType;
    }

    public int getColor() {
        return color;
    }

    public int getToneColor() {
        return toneColor;
    }

    public void setToneColor(int toneColor) {
        this.toneColor = toneColor;
    }

    /**
     * Base colour and tone together, in that order.
     */
    public int[] getEventColor() {
        return new int[]{color, toneColor};
    }

    public void setEventColor(int[] eventColor) {
        color = eventColor[0];
        toneColor = eventColor[1];
    }

    public int getMarkerIndex() {
        return markerIndex;
    }

    public void setMarkerIndex(int markerIndex) {
        this.markerIndex = markerIndex;
    }
}
