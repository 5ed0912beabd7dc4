/*
 * Pages three fixed donation-guide slides, giving each position its own background and showing a
 * button only on the last one, whose tap is reported through DonationGuideListener.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.R;
import com.belribex.member.view.DonationHolderCell;

public class DonationGuideAddapter extends RecyclerView.Adapter<DonationHolderCell> {
    private Context context;
    private DonationGuideListener listener;

    public DonationGuideAddapter(Context context, DonationGuideListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public DonationHolderCell onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view1 = inflater.inflate(R.layout.cell_donation_guide, parent, false);
        DonationHolderCell viewHolder1 = new DonationHolderCell(view1);

        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(DonationHolderCell holder, int position) {

        // Every branch sets the button's visibility, so a recycled cell from the last slide does
        // not keep its button on slides one or two.
        if (position == 0) {
            holder.buttonLearnMore.setVisibility(View.GONE);
            holder.rootHolder.setBackgroundResource(R.drawable.slide_one);
        } else if (position == 1) {
            holder.buttonLearnMore.setVisibility(View.GONE);
            holder.rootHolder.setBackgroundResource(R.drawable.slide_two);
        } else {
            holder.rootHolder.setBackgroundResource(R.drawable.slide_three);
            holder.buttonLearnMore.setVisibility(View.VISIBLE);
            holder.buttonLearnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null when passed to the constructor; the tap is then
                    // ignored.
                    if (listener != null) {
                        listener.onContinueButtonClick();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Positions 0 and 1 get their own slides; position 2 falls to the else branch and shows
        // the button.
        return 3;
    }

}
