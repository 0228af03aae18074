package com.jalberix.wialon_client.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    /**
     * Inflates the layout into parent and returns parent, in which the layout's ids are found.
     */
    public static View inflateToParent(Context context, int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, true);
    }

    /**
     * A recycled row is used as it is, else the layout is inflated anew.
     */
    public static View inflateUsingConvertView(Context context, View convertView, int layout) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, null);
    }

    public static void setVisibility(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Mutates before tinting, so other users of the same resource keep their colour.
     */
    public static Drawable tintColorMutate(Drawable drawable, int color) {
        Drawable mutated = drawable.mutate();
        mutated.setTint(color);
        return mutated;
    }
}
