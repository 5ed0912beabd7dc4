/*
 * Shows the cart's order items in a RecyclerView, with a name, unit price, subtotal, quantity
 * button and delete icon on each row. The adapter holds the caller's list itself, so removals made
 * here also change that list. A quantity change from the picker dialog, or a row deletion, first
 * updates the item or the list. It then recomputes the items total, tax, shipping and order total
 * over the whole list and reports each one to the registered OrderDetailsListener. When a valid
 * promo code is stored, the listener is also asked, or asked instead, to reprice the items.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.OrderItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {

    private static final String TAG = OrderDetailsAdapter.class.getSimpleName();

    /**
     * This is the list passed to the constructor, not a copy, and getmData hands out this same
     * list.
     */
    private List<OrderItem> mData;
    private Context mContext;
    /**
     * Optional; when it is null, quantity changes and deletions still update the items and rows,
     * but no totals are reported.
     */
    private OrderDetailsListener mListener;
    private DecimalFormat mDecimalFormat;
    private NumberFormat mCurrencyFormat;

    /**
     * Holds the views of one inflated item_order row, looked up once so binding need not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // Class fields
        public TextView textProductName;
        public TextView textPrice;
        public Button bQuantity;
        public TextView textSubtotal;
        public ImageView icDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            // Initialize UI components
            textProductName = (TextView) itemView.findViewById(R.id.text_product_name);
            textPrice = (TextView) itemView.findViewById(R.id.text_product_price_retail);
            bQuantity = (Button) itemView.findViewById(R.id.button_quantity);
            textSubtotal = (TextView) itemView.findViewById(R.id.text_subtotal);
            icDelete = (ImageView) itemView.findViewById(R.id.image_delete);
        }
    }

    public OrderDetailsAdapter(Context context, List<OrderItem> data) {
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
        mCurrencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_order, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry is skipped entirely, so none of that row's texts or click listeners are
        // set.
        final OrderItem currentOrderItem = mData.get(position);

        if (currentOrderItem != null) {
            // Set current product name
            final String productName = currentOrderItem.getProductName();
            holder.textProductName.setText(productName);

            // Set current product retail price
            final double currentRetailPrice = currentOrderItem.getPrice();
            String productPrice;

            // A price counts as fractional when taking away its truncated long value leaves more
            // than zero. So 19.5 - 19 = 0.5 goes to the US currency format as "$19.50", while 20.0
            // - 20 = 0 goes to the "#.##" pattern as "$20".
            if (currentRetailPrice - (long) currentRetailPrice > 0) {
                productPrice = mCurrencyFormat.format(currentRetailPrice);

                holder.textPrice.setText(productPrice);
            }
            else {
                productPrice = "$" + mDecimalFormat.format(currentRetailPrice);

                holder.textPrice.setText(productPrice);
            }

            // Set current order item subtotal
            double subtotal = currentOrderItem.getQuantity() * currentOrderItem.getPrice();
            String subTotal;

            // The same rule applies to the row subtotal, which is computed here as quantity times
            // price and only displayed, not stored: 3 × 2.5 shows "$7.50", and 2 × 10.0 shows
            // "$20".
            if (subtotal - (long) subtotal > 0) {
                subTotal = mCurrencyFormat.format(subtotal);

                holder.textSubtotal.setText(subTotal);
            }
            else {
                subTotal = "$" + mDecimalFormat.format(subtotal);

                holder.textSubtotal.setText(subTotal);
            }

            // Set current order item quantity
            final int currentOrderItemQuantity = currentOrderItem.getQuantity();

            holder.bQuantity.setText(String.valueOf(currentOrderItemQuantity));
            // Add a click listener here to create a quantity picker dialog
            holder.bQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's own views are passed in so the dialog can rewrite this row's
                    // quantity and subtotal text directly, without a rebind.
                    showQuantityDialog(holder.bQuantity, holder.textSubtotal, currentOrderItem);
                }
            });

            // Initialize the delete image button here
            holder.icDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remove current item from list
                    mData.remove(currentOrderItem);

                    // The item is already gone from mData at this point, so the totals computed
                    // below cover only the remaining rows.
                    if (mListener != null) {
                        // Calculate current total
                        double currentItemsTotal = calculateItemsTotal();
                        mListener.onCurrentItemsTotalChanged(currentItemsTotal);

                        // Calculate current tax
                        double currentTax = calculateCurrentTax();
                        mListener.onCurrentTaxChanged(currentTax);

                        // Calculate current shipping
                        double currentShipping = calculateCurrentShipping();
                        mListener.onCurrentShippingChanged(currentShipping);

                        // Calculate current order total from items total and tax, as on the first
                        // load and after a quantity change; shipping is chosen on the next screen.
                        double currentTotal = currentItemsTotal + currentTax;
                        mListener.onCurrentTotalChanged(currentTotal);

                        // Notify listener there has been a removal
                        mListener.onOrderItemRemoved(currentOrderItem);

                        // Remove current item from application cart
                        AxxessApplication.getInstance().getOrderItemList().remove(currentOrderItem);

                        // With a promo code the remaining items are priced again, as after a
                        // quantity change.
                        if (AxxessApplication.getInstance().hasValidPromoCode()) {
                            mListener.requestPromoCodePrices();
                        }
                    }

                    // Notify adapter currentOrderItem has been removed from list
                    notifyItemRemoved(position);
                    // Rows from the removed position onward shift up by one, so they are marked
                    // changed and rebound with their new positions; getItemCount already returns
                    // the smaller size.
                    notifyItemRangeChanged(position, OrderDetailsAdapter.this.getItemCount());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setListener(OrderDetailsListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list, including removals and quantity changes made through this adapter.
     */
    public List<OrderItem> getmData() {
        return mData;
    }

    /**
     * Opens a non-cancelable picker for the item's quantity. Confirming writes the new quantity
     * and subtotal onto the item and into the two given views, then lets the listener recompute or
     * reprice; Cancel leaves everything unchanged.
     */
    private void showQuantityDialog(final TextView textQuantity,
                                    final TextView textSubtotal,
                                    final OrderItem orderItem) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_number_picker, null);
        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        // Set minimum value
        numberPicker.setMinValue(1);
        // Set maximum value
        final int maxQuantity = orderItem.getMaxQuantity();

        // The upper bound is the item's max quantity capped at 99: a max of 5 offers 1 to 5, and a
        // max of 250 offers 1 to 99.
        if (maxQuantity < 99) {
            numberPicker.setMaxValue(maxQuantity);
        }
        else {
            numberPicker.setMaxValue(99);
        }

        // Create dialog
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setTitle(R.string.product_details_quantity_dialog_title)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set new quantity value
                                String quantity = String.valueOf(numberPicker.getValue());
                                textQuantity.setText(quantity);

                                // Set new subtotal value
                                double subtotal = orderItem.getPrice() * numberPicker.getValue();
                                // Unlike the formatting at bind time, this always shows two
                                // decimals (3 × 10.0 shows "$30.00"). The same value is then
                                // stored on the item, which matters because calculateItemsTotal
                                // sums stored subtotals rather than price times quantity.
                                String formattedValue = "$" + String.format(Locale.US, "%.2f", subtotal);
                                textSubtotal.setText(formattedValue);

                                // Set new values in order item
                                orderItem.setSubtotal(subtotal);
                                orderItem.setQuantity(numberPicker.getValue());

                                // Without a listener, only the item and the row's text change.
                                // With a listener and a valid promo code, promo pricing is
                                // requested and the local totals are skipped; otherwise all four
                                // totals are recomputed from the list.
                                if (mListener != null) {
                                    // If there is a valid promo code stored
                                    // check promo code prices
                                    if (AxxessApplication.getInstance().hasValidPromoCode()) {
                                        mListener.requestPromoCodePrices();
                                    }
                                    else {
                                        // Calculate current total
                                        double currentItemsTotal = calculateItemsTotal();
                                        mListener.onCurrentItemsTotalChanged(currentItemsTotal);

                                        // Calculate current tax
                                        double currentTax = calculateCurrentTax();
                                        mListener.onCurrentTaxChanged(currentTax);

                                        // Calculate current shipping
                                        double currentShipping = calculateCurrentShipping();
                                        mListener.onCurrentShippingChanged(currentShipping);

                                        // Calculate current order total from items total and tax
                                        double currentTotal = currentItemsTotal + currentTax;
                                        mListener.onCurrentTotalChanged(currentTotal);
                                    }
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create();

        // Show dialog
        dialog.show();
    }

    /**
     * Sums each item's stored subtotal, giving 0 for an empty list.
     */
    private double calculateItemsTotal() {
        double itemsTotal = 0;

        for (OrderItem orderItem : mData) {
            itemsTotal += orderItem.getSubtotal();
        }

        return itemsTotal;
    }

    private double calculateCurrentTax() {
        double tax = 0;

        for (OrderItem orderItem : mData) {
            if (orderItem.isTaxable()) {
                // Only taxable items add tax, at 0.075 of the unit price per unit: a price of 10.0
                // with quantity 2 adds 1.5.
                tax += (orderItem.getPrice() * 0.075) * orderItem.getQuantity();
            }
        }

        return tax;
    }

    /**
     * The product code is compared in upper case, so any letter case of AXXESS_MEMBERSHIP matches.
     * A membership at 5.0 shipping with quantity 3 adds 15.0, while another item with the same
     * values adds 5.0.
     */
    private double calculateCurrentShipping() {
        double shipping = 0;

        for (OrderItem orderItem : mData) {
            // Membership shipping is charged per unit, other items once
            if (orderItem.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP"))
            {
                shipping += orderItem.getShipping() * orderItem.getQuantity();
            }
            else {
                shipping += orderItem.getShipping();
            }
        }

        return shipping;
    }
}
