/*
 * Lists loyalty awards as rows that are either in progress, with a redemption count and expiry, or
 * already received, with a date and medal. A row counts as in progress when its statistic is
 * present. Filtering by award location name rebuilds the shown list from arrayListFull, a copy
 * taken in the constructor, and writes the result into mData, which is the caller's list itself.
 * Title taps go to the LoyaltyAwardsListener, so setListener must be called before one happens.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.R;
import com.belribex.member.model.PotentialAndRedeemedAwards;
import com.belribex.member.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyAwardsAdapter extends RecyclerView.Adapter<LoyaltyAwardsAdapter.ViewHolder> implements Filterable {
    private static final String TAG = LoyaltyAwardsAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list by reference; filtering and clearAdapter change it in place.
     */
    private List<PotentialAndRedeemedAwards> mData;
    /**
     * Snapshot of the constructor data that every filter pass starts from; addData and
     * clearAdapter do not touch it.
     */
    private List<PotentialAndRedeemedAwards> arrayListFull = new ArrayList<>();

    private LoyaltyAwardsListener listener;

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches mData and the views.
     */
    private Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<PotentialAndRedeemedAwards> filteredList = new ArrayList<>();
            // A null or empty constraint restores every award from the snapshot.
            if(constraint == null || constraint.length() < 1) {
                filteredList.addAll(arrayListFull);
            } else {
                // Lowercased then trimmed, so " Cafe " becomes "cafe" and matches a location named
                // "Blue Cafe".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (PotentialAndRedeemedAwards item: arrayListFull) {
                    if (item.getAwardLocation().getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.count = filteredList.size();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Cleared and refilled rather than reassigned, because mData is the shared list the
            // constructor received.
            mData.clear();
            mData.addAll((ArrayList)results.values);
            notifyDataSetChanged();
        }
    };

    public LoyaltyAwardsAdapter(Context context, List<PotentialAndRedeemedAwards> data){
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (data == null) {
            throw new NullPointerException("data list can not be NULL");
        }
        this.mContext = context;
        this.mData = data;
        arrayListFull.addAll(data);
        layoutInflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_loyalty_awards, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PotentialAndRedeemedAwards location = mData.get(position);
        holder.loyaltyTitle.setText(location.getAwardLocation().getName());
        holder.loyaltyOffer.setText(location.getAward().getName());

        // A statistic means the award is still being earned; without one the row shows as already
        // received.
        if (location.getStatistic() != null) {

            holder.loyaltyDate.setVisibility(View.GONE);
            holder.awardRemaining.setVisibility(View.VISIBLE);
            holder.loyaltyExpires.setVisibility(View.VISIBLE);
            holder.imageMedal.setVisibility(View.GONE);

            // Ready shows only on exact equality, e.g. 5 of 5 shows it while 4 of 5 does not.
            if (location.getStatistic().getOfferRedemptionsTowardsReward() == location.getAward().getRequiredOfferRedemptions()){
               holder.awardReady.setVisibility(View.VISIBLE);
            } else {
                holder.awardReady.setVisibility(View.GONE);
            }

            holder.loyaltyExpires.setText("Expires on " + Util.dateReformat(location.getAward().getEndDateFormatted()));
            // e.g. 3 redemptions toward a requirement of 5 shows as "3/5".
            String awardRemaining = String.valueOf(location.getStatistic().getOfferRedemptionsTowardsReward() + "/" + location.getAward().getRequiredOfferRedemptions());
            holder.awardRemaining.setText(awardRemaining);

        } else {
            holder.loyaltyDate.setVisibility(View.VISIBLE);
            holder.loyaltyDate.setText("Award received on " + Util.dateReformat(location.getRedeemedOnFormatted()));
            holder.awardRemaining.setVisibility(View.GONE);
            holder.loyaltyExpires.setVisibility(View.GONE);
            holder.awardReady.setVisibility(View.GONE);

            holder.imageMedal.setVisibility(View.VISIBLE);
            // The medal is the same bundled image for every received award, loaded through
            // Picasso.
            Picasso.with(mContext).load(R.mipmap.ic_award_redeemed).into(holder.imageMedal);
        }

        holder.loyaltyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAwardTitleClicked(location.getAwardLocation().getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Appends to mData without notifying; the new items are not in arrayListFull, so the next
     * filter pass leaves them out.
     */
    public void addData(List<PotentialAndRedeemedAwards> data) {
        if (data == null) {
            throw new NullPointerException("data can not be NULL");
        }

        if (mData != null) {
            mData.addAll(data);
        }
    }

    /**
     * Empties the shared list but not arrayListFull, and does not notify, so a later filter brings
     * the original items back.
     */
    public void clearAdapter() {
        mData.clear();
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootContainer;

        public TextView loyaltyTitle;
        public TextView loyaltyOffer;
        public TextView loyaltyExpires;
        public TextView loyaltyDate;
        public TextView awardRemaining;
        public TextView awardReady;
        public ImageView imageMedal;

        public ViewHolder(View itemView) {
            super(itemView);

            rootContainer = (LinearLayout) itemView.findViewById(R.id.root_container);

            loyaltyTitle = (TextView) itemView.findViewById(R.id.loyalty_title);
            loyaltyOffer = (TextView) itemView.findViewById(R.id.loyalty_offer);
            loyaltyExpires = (TextView) itemView.findViewById(R.id.loyalty_expires);
            loyaltyDate = (TextView) itemView.findViewById(R.id.loyalty_date);
            awardRemaining = (TextView) itemView.findViewById(R.id.award_remaining);
            awardReady = (TextView) itemView.findViewById(R.id.award_ready);
            imageMedal = (ImageView) itemView.findViewById(R.id.medalImg);
        }
    }

    public void setListener(LoyaltyAwardsListener listener) {
        this.listener = listener;
    }
}
