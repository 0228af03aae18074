/*
 * Shows a popup list of events, each row with its own remove button, plus a remove-all control,
 * all inflated into this RelativeLayout. setEvents wraps the caller's list in a
 * CheckedEventsPopupAdapter that keeps the same list reference, so removals made here also change
 * the caller's list. Each removal is reported through OnEventsCountChangedListener, and row taps
 * go to OnEventItemClickListener. Both listeners are optional and are read at click time, so they
 * can be set before or after setEvents. getCount reads the adapter, so setEvents must be called
 * first.
 */
package com.jalberix.wialon_client.ui.views.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalberix.wialon_client.R;
import com.jalberix.wialon_client.ui.fragments.mapbox.MapboxUtils;
import com.jalberix.wialon_client.utils.TimeUtils;
import com.jalberix.wialon_client.utils.UIUtils;
import com.jalberix.wialon_client.utils.UnitEventsUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PopupEventsView extends RelativeLayout {

    private ListView listView;
    private CheckedEventsPopupAdapter adapter;
    private OnEventsCountChangedListener eventsCountChangedListener;
    private OnEventItemClickListener eventItemClickListener;

    public PopupEventsView(Context context) {
        super(context);
        init(context);
    }

    public PopupEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopupEventsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor. It inflates view_popup_event under this view and prepares the
     * list before any events are supplied.
     */
    private void init(Context context) {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View v = UIUtils.inflateToParent(context, R.layout.view_popup_event, this);
        listView = v.findViewById(R.id.eventsListView);
        // Rows get no divider, and an empty StateListDrawable as selector means pressed or focused
        // rows get no highlight.
        listView.setDivider(null);
        listView.setSelector(new StateListDrawable());

        v.findViewById(R.id.removeAllView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setEvents has created an adapter. Otherwise it empties the
                // shared list, redraws, and reports allRemoved=true with a null entity, since no
                // single item was removed.
                if (adapter != null) {
                    adapter.events.clear();
                    adapter.notifyDataSetChanged();
                    if (eventsCountChangedListener != null)
                        eventsCountChangedListener.onCountChanged(true, null);
                }
            }
        });

    }

    public void setEvents(List<PopupEventEntity> events) {
        // Replaces any previous adapter; the remove-all handler, the row click handler and
        // getCount all use whichever adapter was set last.
        listView.setAdapter(adapter = new CheckedEventsPopupAdapter(events));
    }

    public void setOnEventsCountChangedListener(OnEventsCountChangedListener eventsCountChangedListener) {
        this.eventsCountChangedListener = eventsCountChangedListener;
    }

    public void setOnEventItemClickListener(OnEventItemClickListener eventItemClickListener) {
        this.eventItemClickListener = eventItemClickListener;
    }

    public int getCount() {
        return adapter.getCount();
    }

    public interface OnEventsCountChangedListener {
        /**
         * After remove-all, allRemoved is true and removedEntity is null. After a single-row
         * removal, allRemoved is false and removedEntity is the removed item.
         */
        void onCountChanged(boolean allRemoved, PopupEventEntity removedEntity);
    }

    public interface OnEventItemClickListener {
        void onEventItemClick(PopupEventEntity entity, int position);
    }

    public class CheckedEventsPopupAdapter extends BaseAdapter {

        /**
         * This is the same list object passed to setEvents, not a copy, so removals here are
         * visible to whoever holds that list.
         */
        private final List<PopupEventEntity> events;

        CheckedEventsPopupAdapter(List<PopupEventEntity> events) {
            this.events = events;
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
            // The row position doubles as the id, so ids shift when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = UIUtils.inflateUsingConvertView(parent.getContext(), convertView, R.layout.item_popup_checked_event);
            // A freshly inflated view has no tag, so a holder is created once per view. A recycled
            // convertView brings its holder back and is only rebound.
            if (v.getTag() == null) {
                v.setTag(new ViewHolder(v));
            }

            ViewHolder viewHolder = (ViewHolder) v.getTag();
            viewHolder.bind(events.get(position), position);
            return v;
        }

        private class ViewHolder {
            private TextView firstLine;
            private TextView secondLine;
            private FrameLayout leftPopup;
            private ImageView cacheIndicator;
            private View removeButton;
            private View v;
            private DateFormat mDateFormat;
            private int mMetricColor;

            ViewHolder(View v) {
                firstLine = v.findViewById(R.id.firstLine);
                secondLine = v.findViewById(R.id.secondLine);
                leftPopup = v.findViewById(R.id.left);
                cacheIndicator = v.findViewById(R.id.cacheIndicator);
                removeButton = v.findViewById(R.id.removeButton);
                this.v = v;
                mDateFormat = TimeUtils.getDeviceDefaultTimeFormat(v.getContext());
                // Adds seconds to the device time pattern when it is a SimpleDateFormat, e.g.
                // "HH:mm" becomes "HH:mm:ss" and "h:mm a" becomes "h:mm:ss a". Other DateFormat
                // types are used unchanged.
                if (mDateFormat instanceof SimpleDateFormat) {
                    mDateFormat = new SimpleDateFormat(((SimpleDateFormat) mDateFormat).toPattern().replace("mm", "mm:ss"));
                }
                mMetricColor = v.getContext().getResources().getColor(R.color.metric_color);
            }

            void bind(final PopupEventEntity e, final int position) {
                Spanned start = UnitEventsUtils.getFormattedEventTime(e.getEvent().from.t, mDateFormat, mMetricColor, 15, 8);
                Spanned end = UnitEventsUtils.getFormattedEventTime(e.getEvent().to.t, mDateFormat, mMetricColor, 15, 8);
                firstLine.setText(TextUtils.concat(start, " - ", end));
                String value = e.getEvent().getFormattedValue();
                // The second line is hidden when the event has no formatted value, but its text
                // and icon are still set below.
                UIUtils.setVisibility(!TextUtils.isEmpty(value), secondLine);

                int drawable = 0;
                final String type = e.getMetricType();
                // containsKey guards the get, because unboxing a missing (null) entry into int
                // would throw. Unknown types keep 0, which leaves no left icon.
                if (TimelineUtils.TYPE_TO_DRAWABLE.containsKey(type))
                    drawable = TimelineUtils.TYPE_TO_DRAWABLE.get(type);

                secondLine.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                secondLine.setText(value);

                int timelineState = e.getEvent().timelineState;
                // A zero tone color is treated as unset and is filled from the entity's base
                // color. The value is written back into the entity, so later binds find it already
                // set.
                if (e.getToneColor() == 0) {
                    e.setToneColor(e.getColor());
                }
                int markerColor = e.getToneColor();
                final Drawable prototype = getIndicator(timelineState, markerColor);

                // States -2 and -3 render the tinted marker into a bitmap labelled with the
                // entity's marker index. Every other state shows the tinted circle drawable
                // directly.
                if (timelineState == -2 || timelineState == -3) {
                    Bitmap bitmap = MapboxUtils.getTimelineMarkerBitmap(prototype, String.valueOf(e.getMarkerIndex()), 1F);
                    cacheIndicator.setImageBitmap(bitmap);
                } else {
                    cacheIndicator.setImageDrawable(prototype);
                }

                // The indicator is always visible here, whereas TimelinePopupAdapter shows it only
                // for checked events.
                UIUtils.setVisibility(true, cacheIndicator);

                // Listeners are set again on every bind, so a recycled view acts on the row it
                // currently shows.
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity is read before removal so the listener can receive it. The
                        // listener runs before the list is redrawn.
                        PopupEventEntity entity = events.get(position);
                        events.remove(position);
                        if (eventsCountChangedListener != null)
                            eventsCountChangedListener.onCountChanged(false, entity);
                        notifyDataSetChanged();
                    }
                });
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads through the outer adapter field, which holds the adapter most
                        // recently set by setEvents.
                        if (eventItemClickListener != null)
                            eventItemClickListener.onEventItemClick(adapter.events.get(position), position);
                    }
                });
            }
        }

        /**
         * Picks the marker vector for states -2 and -3 and the circle shape otherwise, then tints
         * it with markerColor through UIUtils.tintColorMutate.
         */
        private Drawable getIndicator(int timelineState, int markerColor) {
            Drawable drawable = null;
            if (timelineState == -2 || timelineState == -3) {
                Drawable cacheIndVector = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_timeline_marker, null);
                drawable = UIUtils.tintColorMutate(cacheIndVector, markerColor);

            } else {
                drawable = UIUtils.tintColorMutate(getContext().getResources().getDrawable(R.drawable.timeline_popup_item_circle), markerColor);
            }

            return drawable;
        }
    }
}
