package com.jalberix.wialon_client.model;

import java.text.DecimalFormat;

/**
 * An event on the timeline, from one point in time to another, with an optional value.
 */
public class Event {

    public final Point from;
    public final Point to;
    // Set by the caller. -2 and -3 draw the numbered marker.
    public int timelineState;
    // Null when the event carries no value, such as a stop.
    private final Double value;

    public Event(long from, long to, Double value) {
        this.from = new Point(from);
        this.to = new Point(to);
        this.value = value;
    }

    /**
     * The value with at most two decimals, or "" when there is none.
     */
    public String getFormattedValue() {
        return value == null ? "" : new DecimalFormat("0.##").format(value);
    }

    /**
     * Events are the same when they start and end at the same time.
     */
    public boolean isEqual(Event other) {
        return from.t == other.from.t && to.t == other.to.t;
    }

    public static class Point {
        // Unix seconds
        public final long t;

        Point(long t) {
            this.t = t;
        }
    }
}
