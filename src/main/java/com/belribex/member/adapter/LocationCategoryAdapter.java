/*
 * Shows a grid of categories, each with an image and title, and lets the user toggle them on and
 * off. Each row's blurShadow visibility doubles as its selected state. Binding sets the shadow
 * from selectedCategory by id. A tap flips the shadow, adds to or prunes selectedCategory, then
 * passes the whole list to the LocationCategoryListener. addCategoryData copies rows into the
 * adapter's own list, while addSelectedCategoty keeps the caller's list itself, so taps change
 * that list in place. setListener must be called before any row is tapped.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.belribex.member.R;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class LocationCategoryAdapter extends RecyclerView.Adapter<LocationCategoryAdapter.ViewHolder> {
    private static final String TAG = LocationCategoryAdapter.class.getSimpleName();

    private Context mContext;
    private List<CategoryItem> categoryList = new ArrayList<>();
    private LocationCategoryListener listener;

    /**
     * Selected items, matched to rows by getId(). After addSelectedCategoty this is the very list
     * the caller passed, not a copy.
     */
    private List<CategoryItem> selectedCategory = new ArrayList<>();

    public LocationCategoryAdapter(Context context){
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location_category, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if(categoryList.size() > 0) {
            holder.categoryItem = categoryList.get(position);

            // Set image view
            if (holder.categoryItem.getImage() != null) {

                String image = holder.categoryItem.image.resourcePath;
                // An empty path skips Glide entirely, so the view keeps whatever image it last
                // showed.
                if (!image.isEmpty()) {
                    // Spaces are escaped before the path is joined to BASE_URL, e.g. "img/a b.png"
                    // becomes "img/a%20b.png".
                    image = image.replaceAll(" ", "%20");
                    String url = ServiceGenerator.BASE_URL + image;
                    Glide.with(mContext)
                            .load(url)
                            .error(R.drawable.placeholder_logo)
                            .placeholder(R.drawable.placeholder_logo)
                            .centerCrop()
                            .into(holder.categoryImage);
                }
            } else {
                // With no image object at all, the placeholder logo is shown instead.
                Glide.with(mContext)
                        .load(R.drawable.placeholder_logo)
                        .into(holder.categoryImage);
            }

            // An empty title leaves the TextView's current text in place.
            if (!holder.categoryItem.getText().isEmpty()) {
                holder.categoryTitle.setText(holder.categoryItem.getText());
            }
        }


        // Reset first because row views are reused; the loop below turns the shadow back on only
        // when some selected item has this row's id.
        holder.blurShadow.setVisibility(View.GONE);


        if (!selectedCategory.isEmpty()) {
            for(CategoryItem category : selectedCategory) {
                if (category.getId().equals(holder.categoryItem.getId())) {
                    holder.blurShadow.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.blurShadow.setVisibility(View.GONE);
        }


        holder.categoryItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shadow's visibility, not selectedCategory, decides whether this tap selects
                // or unselects.
                if (holder.blurShadow.getVisibility() == View.GONE) {
                    holder.blurShadow.setVisibility(View.VISIBLE);
                    selectedCategory.add(holder.categoryItem);
                    listener.onCategorySelected(selectedCategory);
                } else {
                    // Unselecting drops every selected item whose main category equals the tapped
                    // row's id, and the listener then gets the pruned list.
                    unselectAllMainAndSubCategories(holder.categoryItem.getId());
                    holder.blurShadow.setVisibility(View.GONE);
                    listener.onCategoryUnselected(selectedCategory);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Copies the items into the adapter's own list, replacing any earlier rows, and redraws every
     * row.
     */
    public void addCategoryData(List<CategoryItem> data) {
        categoryList.clear();
        categoryList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference, so later taps add to and remove from the caller's list;
     * all rows rebind to redraw their shadows.
     */
    public void addSelectedCategoty(List<CategoryItem> categoryList) {
        selectedCategory = categoryList;
        notifyDataSetChanged();
    }

    /**
     * Matches are collected first and removed after the loop, because removing inside a for-each
     * over selectedCategory would throw ConcurrentModificationException.
     */
    private void unselectAllMainAndSubCategories(int mainCategoryId) {
        List<CategoryItem> categoryToRemove = new ArrayList<>();
        for (CategoryItem selectedCategoryItems : selectedCategory) {
            // Un-select all the sub categories which has the same main category key
            if(selectedCategoryItems.getMainCategory().equals(mainCategoryId)) {
                categoryToRemove.add(selectedCategoryItems);
            }
        }
        selectedCategory.removeAll(categoryToRemove);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CategoryItem categoryItem;
        public View categoryItemView;
        public MaterialCardView blurShadow;
        public ImageView categoryImage;
        public TextView categoryTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryItemView = itemView;
            blurShadow = (MaterialCardView) itemView.findViewById(R.id.location_category_image_shadow_round);
            categoryImage = (ImageView) itemView.findViewById(R.id.location_category_image_view);
            categoryTitle = (TextView) itemView.findViewById(R.id.location_category_title);
        }
    }

    public void setListener(LocationCategoryListener listener) {
        this.listener = listener;
    }
}
