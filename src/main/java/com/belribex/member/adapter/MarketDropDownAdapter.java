/*
 * Spinner adapter over a list of ActiveMarket objects. ArrayAdapter builds the row views and shows
 * each market's toString() text, and every entry can be selected.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belribex.member.model.ActiveMarket;

import java.util.List;

public class MarketDropDownAdapter extends ArrayAdapter {
    private static final String TAG = MarketDropDownAdapter.class.getSimpleName();

    private Context mContext;
    private int itemLayout;
    private List<ActiveMarket> marketList;


    public MarketDropDownAdapter(Context context, int resource, List<ActiveMarket> marketList) {
        super(context, resource, marketList);
        this.marketList = marketList;
    }

    @Override
    public int getCount() {
        // Counts straight from the constructor's list, so changes to that list change the count.
        return marketList.size();
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
