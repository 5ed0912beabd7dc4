/*
 * Displays a plain list of category name strings, one tag view per entry, replaced wholesale
 * through addCategoryData.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.R;

import java.util.ArrayList;
import java.util.List;

public class LocationCategoryTagAdapter extends RecyclerView.Adapter<LocationCategoryTagAdapter.ViewHolder> {
    private static final String TAG = LocationCategoryTagAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Owned by the adapter and filled only by addCategoryData, never by holding the caller's list.
     */
    private List<String> categoryList = new ArrayList<>();
    private LocationCategoryListener listener;

    public LocationCategoryTagAdapter(Context context){
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location_category_tag, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The string at this position becomes the tag text exactly as given.
        holder.tvCategory.setText(categoryList.get(position));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Copies the names into the adapter's own list, so later changes to the caller's list don't
     * show until the next call; an empty list clears all tags.
     */
    public void addCategoryData(List<String> data) {
        categoryList.clear();
        categoryList.addAll(data);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
        }
    }
}
