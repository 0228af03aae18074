package com.jalberix.wialon_client.utils;

import android.content.Context;

import java.text.DateFormat;

public class TimeUtils {

    /**
     * The time format that the device is set to, 12 or 24 hour.
     */
    public static DateFormat getDeviceDefaultTimeFormat(Context context) {
        return android.text.format.DateFormat.getTimeFormat(context);
    }
}
