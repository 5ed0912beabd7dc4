/*
 * Shows a read-only list of the products in one past order, with the name, unit price, quantity
 * and line total of each. Each item carries its line total and quantity, and the unit price is
 * derived by dividing the first by the second. Amounts use the currency format of the device's
 * default locale.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.R;
import com.belribex.member.model.OrderHistoryDetailsItem;

import java.text.NumberFormat;
import java.util.List;

public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter<OrderHistoryDetailsAdapter.ViewHolder> {

    private static final String TAG = OrderHistoryDetailsAdapter.class.getSimpleName();

    private List<OrderHistoryDetailsItem> mData;
    private Context mContext;
    private NumberFormat numberFormat;

    /**
     * Holds the views of one item_order_history_details row, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // Class fields
        public ConstraintLayout rootContainer;
        public TextView textProductName;
        public TextView textPrice;
        public TextView textQuantity;
        public TextView textSubtotal;

        public ViewHolder(View itemView) {
            super(itemView);

            // Initialize UI components
            rootContainer = (ConstraintLayout) itemView.findViewById(R.id.root_container);
            textProductName = (TextView) itemView.findViewById(R.id.text_product_name);
            textPrice = (TextView) itemView.findViewById(R.id.text_product_price_retail);
            textQuantity = (TextView) itemView.findViewById(R.id.text_quantity);
            textSubtotal = (TextView) itemView.findViewById(R.id.text_subtotal);
        }
    }

    public OrderHistoryDetailsAdapter(Context context, List<OrderHistoryDetailsItem> data) {
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (data == null) {
            throw new NullPointerException("data list can not be NULL");
        }

        mContext = context;
        mData = data;

        // No locale is passed, so the symbol and separators follow the device's default locale,
        // unlike the fixed US format in the cart adapter.
        numberFormat = NumberFormat.getCurrencyInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.item_order_history_details, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderHistoryDetailsItem orderHistoryDetailsItem = mData.get(position);

        // A null entry is skipped, leaving that row's views unset.
        if (orderHistoryDetailsItem != null) {
            // Set current product name
            final String productName = orderHistoryDetailsItem.getProductName();
            holder.textProductName.setText(productName);

            // Set current product unit price
            int quantity = orderHistoryDetailsItem.getQuantity();
            // getProductPrice holds the line total, so the unit price is that total divided by the
            // quantity: 30.0 for 3 units shows a unit price of 10.0 in currency form.
            double currentRetailPrice = orderHistoryDetailsItem.getProductPrice() / quantity;
            String productPrice = numberFormat.format(currentRetailPrice);
            holder.textPrice.setText(productPrice);

            // Set current quantity
            holder.textQuantity.setText(String.valueOf(quantity));

            // Set current subtotal
            double productPriceUnformatted = orderHistoryDetailsItem.getProductPrice();
            // The line total is shown as stored, not recomputed from unit price times quantity.
            String formattedSubtotal = numberFormat.format(productPriceUnformatted);
            holder.textSubtotal.setText(formattedSubtotal);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
