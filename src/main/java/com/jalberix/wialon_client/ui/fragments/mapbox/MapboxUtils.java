package com.jalberix.wialon_client.ui.fragments.mapbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class MapboxUtils {

    // Centre of the marker's round head, as a part of its height (ic_timeline_marker)
    private static final float HEAD_CENTER = 10F / 24F;

    /**
     * The marker at its intrinsic size times scale, with text drawn in white in its head.
     */
    public static Bitmap getTimelineMarkerBitmap(Drawable marker, String text, float scale) {
        int width = Math.round(marker.getIntrinsicWidth() * scale);
        int height = Math.round(marker.getIntrinsicHeight() * scale);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.setBounds(0, 0, width, height);
        marker.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(height * 0.4F);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText takes the baseline, so the text's middle is moved onto the head's centre.
        canvas.drawText(text, width / 2F, height * HEAD_CENTER - (paint.ascent() + paint.descent()) / 2, paint);
        return bitmap;
    }
}
