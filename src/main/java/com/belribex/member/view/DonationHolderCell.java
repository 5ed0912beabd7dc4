/*
 * RecyclerView row holder that looks up its two child views once, at construction, so binding code
 * can use the public fields directly.
 */
package com.belribex.member.view;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.R;

public class DonationHolderCell extends RecyclerView.ViewHolder {

    public ConstraintLayout rootHolder;
    public Button buttonLearnMore;

    /**
     * findViewById returns null when the inflated layout lacks either id.
     */
    public DonationHolderCell(View view) {
        super(view);
        rootHolder = view.findViewById(R.id.root_holder);
        buttonLearnMore = view.findViewById(R.id.button_continue);
    }
}
