/*
 * Lists past orders with a formatted purchase date and a total, and forwards row taps to an
 * OrderHistoryListener. Date patterns and the timezone id are read from the application's timezone
 * info once, when the adapter is built. Binding the last row asks the listener for more items,
 * which the caller then appends with addData and must announce to the adapter itself.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.localization.TimeUtil;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.OrderHistoryItem;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

    private static final String TAG = OrderHistoryAdapter.class.getSimpleName();

    /**
     * The caller's list, held directly; addData appends to it.
     */
    private List<OrderHistoryItem> mData;
    private Context mContext;
    private OrderHistoryListener mListener;
    private DecimalFormat mDecimalFormat;
    private String javaScriptDateTimeFormat;
    private String dateTimeFormat;
    private String timezone;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        // Class fields
        public LinearLayout rootContainer;
        public TextView textOrderDate;
        public TextView textOrderTotal;

        public ViewHolder(View itemView) {
            super(itemView);

            // Initialize UI components
            rootContainer = (LinearLayout) itemView.findViewById(R.id.root_container);
            textOrderDate = (TextView) itemView.findViewById(R.id.text_order_date);
            textOrderTotal = (TextView) itemView.findViewById(R.id.text_order_total);
        }
    }

    public OrderHistoryAdapter(Context context, List<OrderHistoryItem> data) {
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (data == null) {
            throw new NullPointerException("data list can not be NULL");
        }

        mContext = context;
        mData = data;

        // Instantiate formats
        mDecimalFormat = new DecimalFormat("#.##");
        // These settings are read only here, so every row is parsed and formatted with the values
        // in effect when the adapter was created.
        javaScriptDateTimeFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getJavascriptFormat();
        dateTimeFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getDateTimeFormat();
        timezone = AxxessApplication.getInstance().getTimezoneInfo().getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.item_order_history, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderHistoryItem currentOrderHistoryItem = mData.get(position);

        if (currentOrderHistoryItem != null) {
            // Set current order date
            try {
                // The stored purchase date text is parsed with the JavaScript-style pattern in the
                // configured timezone, then rendered again with the display pattern in that same
                // timezone.
                String currentPurchaseDate = currentOrderHistoryItem.getPurchaseDate();

                Date date = TimeUtil.parseDate(
                        mContext,
                        currentPurchaseDate,
                        javaScriptDateTimeFormat,
                        timezone);

                String formattedDate = TimeUtil.formatDate(mContext, date, dateTimeFormat, timezone);

                holder.textOrderDate.setText(formattedDate);
            } catch (ParseException e) {
                // A date that fails to parse only prints a stack trace. The total and click
                // listener below are still set, and the date view keeps whatever text it already
                // held.
                e.printStackTrace();
            }

            // Set current order total
            double currentOrderTotal = currentOrderHistoryItem.getTotalPrice();
            // The "#.##" pattern drops trailing zeros and allows at most two decimals: 12.5 shows
            // "$12.5", and 40.0 shows "$40".
            String formattedValue = "$" + mDecimalFormat.format(currentOrderTotal);
            holder.textOrderTotal.setText(formattedValue);

            // Add listener to holders
            holder.rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOrderHistoryItemSelected(currentOrderHistoryItem);
                    }
                }
            });

            // Call back from adapter to load more order history items
            if (position == mData.size() - 1 && mListener != null) {
                // This runs each time the last row is bound, including rebinds after scrolling
                // back, so the listener can be called repeatedly while no new items have arrived.
                mListener.loadMoreOrderHistoryItems();
            }
        }
    }

    /**
     * Appends to the held list without notifying RecyclerView, so the caller must call a notify
     * method afterwards. A null argument throws before anything changes.
     */
    public void addData(List<OrderHistoryItem> data) {
        if (data == null) {
            throw new NullPointerException("data can not be NULL");
        }

        if (mData != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setListener(OrderHistoryListener listener) {
        mListener = listener;
    }
}
