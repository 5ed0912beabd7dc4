/*
 * Lists a merchant's offers as tappable title bars coloured by whether each offer can be redeemed.
 * addOfferList replaces the adapter's own list and redraws all rows. The merchant location given
 * to the constructor is sent, together with the tapped offer, to the listener set by setListener.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.R;
import com.belribex.member.model.Location;
import com.belribex.member.model.Offer;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailsOffersAdapter extends RecyclerView.Adapter<MerchantDetailsOffersAdapter.ViewHolder> {

    private static final String TAG = MerchantDetailsOffersAdapter.class.getSimpleName();

    private Context mContext;
    private List<Offer> offerList;
    /**
     * Passed unchanged to every offer-selected callback; not checked for null.
     */
    private Location location;
    private MerchantOffersListener listener;
    private int oneTimeOfferCount;

    public MerchantDetailsOffersAdapter(Context context, Location merchantLocation) {

        // Starts empty, so getItemCount is 0 until addOfferList runs.
        this.offerList = new ArrayList<>();

        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        mContext = context;
        location = merchantLocation;
    }

    @Override
    public MerchantDetailsOffersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_offer, parent, false);
        return new MerchantDetailsOffersAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MerchantDetailsOffersAdapter.ViewHolder holder, final int position) {

        // The bound offer is kept on the holder.
        holder.offerItem = offerList.get(position);
        holder.textOfferTitle.setText(holder.offerItem.getDescription());
        // canRedeem picks the bar colour: offers that cannot be redeemed get the inactive colour,
        // the rest the normal offer colour.
        boolean canRedeem = holder.offerItem.isCanRedeem();
        holder.offerItem.getLastRedeemDate();

        if(!canRedeem){
            holder.offerViewContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorOfferInactiveBar));
            holder.textOfferTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorOfferTextBar));
        } else {
            holder.offerViewContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorOfferBar));
        }

        // Set after the branch, so every row ends with the same title text colour whichever branch
        // ran.
        holder.textOfferTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorOfferTextBar));

        // The click passes the offer at the bind-time position, read again from the list when
        // tapped.
        holder.offerViewRootContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No listener means taps do nothing.
                if (listener != null)
                    listener.onMerchantOfferSelected(location, offerList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    /**
     * Clears then copies the items, so the adapter owns its list; notifyDataSetChanged rebinds
     * every row.
     */
    public void addOfferList(List<Offer> data) {
        offerList.clear();
        offerList.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(MerchantOffersListener listener) {
        this.listener = listener;
    }

    /**
     * Custom view holder class
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Whole row, which takes the click.
         */
        public ConstraintLayout offerViewRootContainer;
        /**
         * Title bar whose background shows redeemability.
         */
        public RelativeLayout offerViewContainer;
        public TextView textOfferTitle;
        public Offer offerItem;
        public ImageView imageArrow;
        public ImageView limitedClock;


        public ViewHolder(View itemView) {
            super(itemView);
            offerViewRootContainer = itemView.findViewById(R.id.offer_view_container);
            offerViewContainer = itemView.findViewById(R.id.offer_title_container);
            textOfferTitle = itemView.findViewById(R.id.offer_title);
            imageArrow = itemView.findViewById(R.id.ic_arrow_offer);
            limitedClock = itemView.findViewById(R.id.limited_offer_clock);
        }
    }

}
