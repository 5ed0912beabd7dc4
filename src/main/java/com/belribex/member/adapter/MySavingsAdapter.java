/*
 * Shows the member's past transactions as savings rows and asks for more when the end of the list
 * is reached. Each bind fills the location name, the average discount in the default locale's
 * currency format, an offer title built from the offer type and description, and the creation time
 * reformatted in the app timezone. Binding the final row calls the listener's loadMoreOffers; the
 * owner then passes the next page to addData, which appends to the same list.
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
import com.belribex.member.model.MyTransactionLocation;
import com.belribex.member.model.MyTransactions;
import com.belribex.member.model.MyTransactionsOffer;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MySavingsAdapter extends RecyclerView.Adapter<MySavingsAdapter.ViewHolder> {

    private static final String TAG = MySavingsAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The constructor's list, shared with the caller and appended to by addData.
     */
    private List<MyTransactions> mData;

    private MySavingsListener listener;

    private String timezone;
    /**
     * Fixed display pattern, month/day/year with 12-hour time and AM/PM, unlike the other formats,
     * which come from the app's timezone info.
     */
    private String dateTimeFormat;
    private String javaScriptDateTimeFormat;
    /**
     * Currency formatter for the device's default locale; in a US locale 2.5 prints as "$2.50".
     */
    private NumberFormat numberFormat = java.text.NumberFormat.getCurrencyInstance();

    public MySavingsAdapter(Context context, List<MyTransactions> transactionsList) {

        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (transactionsList == null) {
            throw new NullPointerException("data list can not be NULL");
        }

        mContext = context;
        mData = transactionsList;
        javaScriptDateTimeFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getJavascriptFormat();
        dateTimeFormat = "MM/dd/yyyy hh:mm a";
        timezone = AxxessApplication.getInstance().getTimezoneInfo().getId();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootContainer;
        TextView textOfferTitle;
        TextView textOfferDate;
        TextView textLocationName;
        TextView textItemSavings;

        ViewHolder(View itemView) {
            super(itemView);
            rootContainer = itemView.findViewById(R.id.root_container);
            textOfferTitle = itemView.findViewById(R.id.text_offer_name);
            textOfferDate = itemView.findViewById(R.id.text_offer_date);
            textLocationName = itemView.findViewById(R.id.text_location_name);
            textItemSavings = itemView.findViewById(R.id.text_item_savings);
        }
    }

    @Override
    public MySavingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_savings, parent, false);
        return new MySavingsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MySavingsAdapter.ViewHolder holder, final int position) {

        final MyTransactions transactions = mData.get(position);

        if (transactions != null) {

            //_____ Set location name
            MyTransactionLocation location = transactions.getLocation();

            if (location != null) {
                holder.textLocationName.setText(location.getName());
            }

            //_____ Set item savings
            MyTransactionsOffer offer = transactions.getOffer();

            if (offer != null) {
                // A zero average discount hides the savings text and frees its space; any other
                // value is shown as currency.
                if (offer.getAvgDiscount().floatValue() == 0) {
                    holder.textItemSavings.setVisibility(View.GONE);
                } else {
                    holder.textItemSavings.setVisibility(View.VISIBLE);
                    holder.textItemSavings.setText(numberFormat.format(offer.getAvgDiscount()));
                }
                // Type and description are joined by a colon with no space, so type X and
                // description Y read "X:Y".
                String offerDecTitle = offer.getOfferType().toString() + ":" + offer.getDescription();
                holder.textOfferTitle.setText(offerDecTitle);
            }

            //_____ Set item purchase date
            try {

                // The creation time is parsed with the JavaScript-style pattern in the app
                // timezone, then formatted with the fixed display pattern.
                String createdDate = transactions.getCreated();
                // If parsing fails, the date view is cleared.
                Date date = TimeUtil.parseDate(mContext, createdDate, javaScriptDateTimeFormat, timezone);

                createdDate = TimeUtil.formatDate(mContext, date, dateTimeFormat, timezone);
                holder.textOfferDate.setText(createdDate);


            } catch (ParseException e) {
                holder.textOfferDate.setText("");
                e.printStackTrace();
            }

            // last element
            if (position == mData.size() - 1) {
                if (listener != null) {
                    listener.loadMoreOffers();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Throws NullPointerException on null input; appends to the shared list without notifying the
     * RecyclerView, so the caller must refresh for new rows to show.
     */
    public void addData(List<MyTransactions> transactionsList) {
        if (transactionsList == null) {
            throw new NullPointerException("data can not be NULL");
        }

        if (mData != null) {
            mData.addAll(transactionsList);
        }
    }

    public void setListener(MySavingsListener listener) {
        this.listener = listener;
    }
}
