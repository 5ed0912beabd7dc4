/*
 * Lists notifications, each with promo text, an offer expiry date and a view button. Formats and
 * timezone are read from the app's timezone info once in the constructor, and each bind parses the
 * offer's end date with the JavaScript-style pattern and shows it with the date pattern. The view
 * button reports the notification and its current adapter position to the listener, and
 * removeItemAtPosition drops a row from the shared list.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.localization.TimeUtil;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.NotificationWrapper;

import java.util.Date;
import java.util.List;

/**
 * An adapter for notifications list
 */

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {


    private static final String TAG = LocationsAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The list passed in, not copied, so removals here also change the caller's list.
     */
    private List<NotificationWrapper> mData;
    private LayoutInflater layoutInflater;


    private String timezone;
    private String dateFormat;
    private String javaScriptDateTimeFormat;

    private NotificationsListener listener;

    /**
     * Throws NullPointerException on a null context or list.
     */
    public NotificationsAdapter(Context context,  List<NotificationWrapper> notificationWrappers) {
        
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (notificationWrappers == null) {
            throw new NullPointerException("data list can not be NULL");
        }

        mContext = context;
        mData = notificationWrappers;
        javaScriptDateTimeFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getJavascriptFormat();
        dateFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getDateFormat();
        timezone = AxxessApplication.getInstance().getTimezoneInfo().getId();

        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootContainer;
        public Button viewButton;
        public TextView offerTitleTextView;
        public TextView offerDateTextView;


        public ViewHolder(View itemView) {
            super(itemView);

            rootContainer = itemView.findViewById(R.id.root_container);
            viewButton = itemView.findViewById(R.id.button_view);
            offerTitleTextView = itemView.findViewById(R.id.offer_title_label);
            offerDateTextView = itemView.findViewById(R.id.offer_end_date_label);
        }
    }

    /**
     * Inflates with the parent's context; attachToRoot is false since RecyclerView adds the row
     * itself.
     */
    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NotificationsAdapter.ViewHolder holder, final int position) {

        // Null entries leave the row unchanged.
        final NotificationWrapper notification = mData.get(position);

        if (notification != null) {

            String promoText = notification.getPromoText();
            holder.offerTitleTextView.setText(promoText);

            // Set offer end date
            String offerEndDate = notification.getOffer().getEndDate();
            // Cleared first so a recycled row never keeps an older date when the end date is null
            // or cannot be parsed.
            holder.offerDateTextView.setText("");
            if (offerEndDate != null) {
                // Any exception from parsing or formatting is printed, and the label is left
                // empty.
                try {
                    Date date = TimeUtil.parseDate(mContext, offerEndDate, javaScriptDateTimeFormat, timezone);
                    offerEndDate = TimeUtil.formatDate(mContext, date, dateFormat, timezone);

                    holder.offerDateTextView.setText("Expiration Date: " + offerEndDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Passes the notification and the holder's current adapter position.
            holder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than taken from the bind-time parameter, so it
                    // stays right after earlier rows are removed; NO_POSITION, seen while the row
                    // is being removed, is ignored.
                    int currentPosition = holder.getAdapterPosition();
                    if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                        listener.onNotificationSelected(notification, currentPosition);
                    }
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * May be null; taps are then ignored.
     */
    public void setListener(NotificationsListener listener) {
        this.listener = listener;
    }

    /**
     * position must be within the list or remove throws IndexOutOfBoundsException; RecyclerView is
     * told about the removal and the entry is then taken out of the shared list.
     */
    public void removeItemAtPosition(int position) {

        notifyItemRemoved(position);
        mData.remove(position);
    }

}
