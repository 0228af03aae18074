/*
 * Adapts a list of events that all share one ShortEvent, whose metric type picks a single icon for
 * every row. Each row shows the event's time range and formatted value, plus a tinted indicator.
 * The indicator is visible only when the event matches one returned by the CheckedEventsGetter.
 * That check runs during bind, before the indicator is drawn, and on a match copies the checked
 * event's color and marker index into the row's entity.
 */
package com.jalberix.wialon_client.ui.views.timeline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberix.wialon_client.R;
import com.jalberix.wialon_client.model.Event;
import com.jalberix.wialon_client.model.ShortEvent;
import com.jalberix.wialon_client.ui.fragments.mapbox.MapboxUtils;
import com.jalberix.wialon_client.utils.TimeUtils;
import com.jalberix.wialon_client.utils.UIUtils;
import com.jalberix.wialon_client.utils.UnitEventsUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class TimelinePopupAdapter extends BaseAdapter {

    /**
     * Optional. While it is null, no row counts as checked and every indicator stays hidden.
     */
    private CheckedEventsGetter checkedEventsGetter;
    private final List<PopupEventEntity> events;
    private final ShortEvent shortEvent;
    private final int color;

    public TimelinePopupAdapter(List<PopupEventEntity> events, ShortEvent shortEvent, int color) {
        this.events = events;
        this.shortEvent = shortEvent;
        this.color = color;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = UIUtils.inflateUsingConvertView(parent.getContext(), convertView, R.layout.item_timeline_popup);
        if (v.getTag() == null) {
            v.setTag(new ViewHolder(v));
        }
        // A holder is created once per inflated view and reused when ListView recycles that view
        // as convertView.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.bind(events.get(position), position);
        return v;
    }

    public void setCheckedEventsGetter(CheckedEventsGetter checkedEventsGetter) {
        this.checkedEventsGetter = checkedEventsGetter;
    }

    public interface CheckedEventsGetter {
        List<PopupEventEntity> getCheckedEvents();
    }

    private class ViewHolder {
        private TextView firstLine;
        private TextView secondLine;
        private FrameLayout leftPopup;
        private ImageView cacheIndicator;
        private DateFormat mDateFormat;
        private int mMetricColor;

        ViewHolder(View v) {
            firstLine = v.findViewById(R.id.firstLine);
            secondLine = v.findViewById(R.id.secondLine);
            leftPopup = v.findViewById(R.id.left);
            cacheIndicator = v.findViewById(R.id.cacheIndicator);
            mDateFormat = TimeUtils.getDeviceDefaultTimeFormat(v.getContext());
            // Seconds are added to the device pattern, e.g. "HH:mm" becomes "HH:mm:ss". Formats
            // that are not SimpleDateFormat are kept as they are.
            if (mDateFormat instanceof SimpleDateFormat) {
                mDateFormat = new SimpleDateFormat(((SimpleDateFormat) mDateFormat).toPattern().replace("mm", "mm:ss"));
            }
            mMetricColor = v.getContext().getResources().getColor(R.color.metric_color);
        }

        public void bind(PopupEventEntity popupEventEntity, int position) {
            Event event = popupEventEntity.getEvent();
            Spanned start = UnitEventsUtils.getFormattedEventTime(event.from.t, mDateFormat, mMetricColor, 15, 8);
            Spanned end = UnitEventsUtils.getFormattedEventTime(event.to.t, mDateFormat, mMetricColor, 15, 8);
            firstLine.setText(TextUtils.concat(start, " - ", end));
            String value = event.getFormattedValue();
            UIUtils.setVisibility(!TextUtils.isEmpty(value), secondLine);

            int drawable = 0;
            // The icon comes from the adapter's ShortEvent rather than from the row, so all rows
            // share it. The containsKey check keeps a missing type from unboxing null, and 0 means
            // no icon.
            final String type = shortEvent.getMetricType();
            if (TimelineUtils.TYPE_TO_DRAWABLE.containsKey(type))
                drawable = TimelineUtils.TYPE_TO_DRAWABLE.get(type);

            secondLine.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
            secondLine.setText(value);

            int timelineState = event.timelineState;
            // Must run before the bitmap is built, because a match overwrites the entity's marker
            // index, which is used for the label.
            boolean checked = isChecked(popupEventEntity);
            // A zero tone color falls back to the base color, without storing it in the entity.
            int markerColor = popupEventEntity.getToneColor() == 0 ?
                    popupEventEntity.getColor() :
                    popupEventEntity.getToneColor();
            final Drawable prototype = getIndicator(cacheIndicator.getResources(), timelineState, markerColor);
            // States -2 and -3 get the marker bitmap labelled with the marker index; other states
            // show the tinted circle.
            if (timelineState == -2 || timelineState == -3) {
                Bitmap bitmap = MapboxUtils.getTimelineMarkerBitmap(prototype, String.valueOf(popupEventEntity.getMarkerIndex()), 1F);
                cacheIndicator.setImageBitmap(bitmap);
            } else {
                cacheIndicator.setImageDrawable(prototype);
            }
            // Visibility is set on every bind, so a recycled view does not keep the previous row's
            // shown or hidden indicator.
            UIUtils.setVisibility(checked, cacheIndicator);
        }

        /**
         * Chooses the marker vector for states -2 and -3, else the circle drawable, and tints it
         * with markerColor.
         */
        private Drawable getIndicator(Resources res, int timelineState, int markerColor) {
            Drawable drawable = null;
            if (timelineState == -2 || timelineState == -3) {
                Drawable cacheIndVector = VectorDrawableCompat.create(res, R.drawable.ic_timeline_marker, null);
                drawable = UIUtils.tintColorMutate(cacheIndVector, markerColor);

            } else {
                drawable = UIUtils.tintColorMutate(res.getDrawable(R.drawable.timeline_popup_item_circle), markerColor);
            }
            return drawable;
        }
    }

    // Copies color and marker index from the matching checked event, if any
    private boolean isChecked(PopupEventEntity event) {
        // Fetches the checked list afresh on every call and compares events with Event.isEqual.
        // The first match wins and ends the scan.
        if (checkedEventsGetter != null) {
            List<PopupEventEntity> checkedEvents = checkedEventsGetter.getCheckedEvents();
            for (PopupEventEntity checkedEvent : checkedEvents) {
                Event e = checkedEvent.getEvent();
                if (e.isEqual(event.getEvent())) {
                    event.setEventColor(checkedEvent.getEventColor());
                    event.setMarkerIndex(checkedEvent.getMarkerIndex());
                    return true;
                }
            }
        }
        // Also reached when no getter is set; the entity is then left untouched.
        return false;
    }
}
