package com.jalberix.wialon_client.model;

/**
 * A short event of one metric type on the timeline.
 */
public class ShortEvent {

    private final String metricType;

    public ShortEvent(String metricType) {
        this.metricType = metricType;
    }

    public String getMetricType() {
        return metricType;
    }
}
