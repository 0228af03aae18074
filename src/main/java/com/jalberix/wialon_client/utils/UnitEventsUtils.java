package com.jalberix.wialon_client.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.DateFormat;
import java.util.Date;

public class UnitEventsUtils {

    /**
     * t (Unix seconds) in the format, at textSize sp, with its seconds (from the last ':' on) at
     * secondsTextSize sp in color. A time with no ':' has no seconds part.
     */
    public static Spanned getFormattedEventTime(long t, DateFormat format, int color, int textSize, int secondsTextSize) {
        String time = format.format(new Date(t * 1000));
        int seconds = time.lastIndexOf(':');
        if (seconds < 0)
            seconds = time.length();
        SpannableString s = new SpannableString(time);
        s.setSpan(new AbsoluteSizeSpan(textSize, true), 0, seconds, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(secondsTextSize, true), seconds, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color), seconds, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
