/*
 * Shows a tree of CategoryItem rows in a MultiLevelRecyclerView, each with a title, a selection
 * checkbox and an expand arrow. Binding indents a row by its view type, sets the checkbox from
 * selectedCategory and from the ids in filteredCategory, and posts a one-time expand for rows
 * marked mustExpand. Checkbox changes add or remove items in selectedCategory and flip
 * mustFiltered on any selected entry whose id equals a toggled leaf's parent. Expanding goes
 * through toggleItemsGroup on the recycler view, and holder positions index mListItems, the same
 * list handed to the base adapter.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.MultiLevelAdapter;
import com.multilevelview.MultiLevelRecyclerView;
import com.belribex.member.R;
import com.belribex.member.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryMultiLevelAdapter extends MultiLevelAdapter {


    private static final String TAG = CategoryMultiLevelAdapter.class.getSimpleName();
    // List of Items to display
    private List<CategoryItem> mListItems = new ArrayList<>();
    private Context mContext;
    private MultiLevelRecyclerView mMultiLevelRecyclerView;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the adapter;
     * it defers auto-expansion until after the current bind.
     */
    private Handler handler;
    /**
     * Items the user has checked; membership here decides each checkbox's state on bind, and
     * getSelectedCategory hands out this same list.
     */
    private List<CategoryItem> selectedCategory=new ArrayList<>();
    /**
     * Filled only by the second constructor; a bound item whose id equals any entry's id gets its
     * checkbox forced on.
     */
    private List<CategoryItem> filteredCategory=new ArrayList<>();
    /**
     * Items whose auto-expand has already been posted, so it happens only once per item.
     */
    private List<CategoryItem> autoExpandedCategory=new ArrayList<>();

    /**
     * Constructor for our Adapter
     *
     * @param mContext         Application Context
     * @param mListItems       The Items to display
     * @param mMultiLevelListView
     */
    public CategoryMultiLevelAdapter(Context mContext, List<CategoryItem> mListItems, MultiLevelRecyclerView mMultiLevelListView) {
        // The same list goes to MultiLevelAdapter and to mListItems, so positions from either side
        // refer to the same items.
        super(mListItems);
        this.mListItems = mListItems;
        this.mContext = mContext;
        this.mMultiLevelRecyclerView = mMultiLevelListView;
        handler = new Handler();
    }
    public CategoryMultiLevelAdapter(Context mContext, List<CategoryItem> mListItems, MultiLevelRecyclerView mMultiLevelListView, List<CategoryItem> filteredDataList) {
        super(mListItems);
        this.mListItems = mListItems;
        this.mContext = mContext;
        this.mMultiLevelRecyclerView = mMultiLevelListView;
        // Copies the filter entries into this adapter's own list, so later changes to the caller's
        // list are not seen here.
        filteredCategory.clear();
        filteredCategory.addAll(filteredDataList);
        handler = new Handler();
    }

    /**
     * Helper Method for setting the expand Button
     *
     * @param aExpandIcon ImageView of the expand arrow
     * @param aExpanded   State of expanded/ Collapsed
     */
    private void setExpandButton(ImageView aExpandIcon, boolean aExpanded) {
        // Up arrow for an expanded row, down arrow for a collapsed one.
        aExpandIcon.setImageResource(
                aExpanded ? R.drawable.ic_baseline_keyboard_arrow_up_24
                        : R.drawable.ic_baseline_keyboard_arrow_down_24
        );
    }

    public List<CategoryItem> getSelectedCategory() {
        // Returns the live list, not a copy, so callers see later checkbox changes and their own
        // edits reach the adapter.
        return selectedCategory;
    }

    /*
     Return the ViewHolder from the View
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_view, viewGroup, false));
    }

    /**
     * Bind the Data in the Views
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder mViewHolder = (Holder) holder;
        final CategoryItem mItem = mListItems.get(position);
        mViewHolder.mTitle.setText(mItem.getText());
        // The arrow shows only when the item reports children and its child list is non-empty;
        // otherwise it is removed from layout.
        if (mItem.hasChildren() && mItem.getChildren().size() > 0) {
            setExpandButton(mViewHolder.mExpandIcon, mItem.isExpanded());
            mViewHolder.mExpandIcon.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mExpandIcon.setVisibility(View.GONE);
        }
        // A recycled holder still carries the listener of its previous item, so it is detached
        // first; otherwise setChecked would add or remove that other item in selectedCategory.
        mViewHolder.mSelectCheckbox.setOnCheckedChangeListener(null);
        mViewHolder.mSelectCheckbox.setChecked(selectedCategory.contains(mItem));
        mViewHolder.mSelectCheckbox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton aCompoundButton, boolean aIsChecked) {
                        if (aIsChecked)
                        {
                            selectedCategory.add(mItem);
                            // Checking a leaf clears mustFiltered on each selected entry whose id
                            // equals the leaf's parent id; for example, a leaf with parent "A"
                            // clears the flag on a selected entry with id "A".
                            if (!mItem.hasChildren()) {
                                for (int i = 0; i < selectedCategory.size(); i++) {
                                    if(mItem.getParent()!=null) {
                                        if (mItem.getParent().equals(selectedCategory.get(i).getId())) {
                                            selectedCategory.get(i).setMustFiltered(false);
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            selectedCategory.remove(mItem);
                            // Unchecking a leaf sets mustFiltered again on any selected entry whose
                            // id equals this leaf's parent id.
                            if (!mItem.hasChildren()) {
                                for (int i = 0; i < selectedCategory.size(); i++) {
                                    if (mItem.getParent() != null && mItem.getParent().equals(selectedCategory.get(i).getId())) {
                                        selectedCategory.get(i).setMustFiltered(true);
                                    }
                                }
                            }

                        }
                        Log.i(TAG, "onCheckedChanged: "+selectedCategory.size());
                    }
                }
        );

        // This runs after the listener is attached, so forcing on an item not yet selected fires
        // onCheckedChanged and adds it to selectedCategory; an item already checked does not
        // change state and fires nothing.
        if(filteredCategory.size()>0)
        {
            for(int i=0;i<filteredCategory.size();i++)
            {
                if(mItem.getId().equals(filteredCategory.get(i).getId()))
                {
                    mViewHolder.mSelectCheckbox.setChecked(true);
                }
            }
        }

        Log.i("MuditLog", mItem.getLevel()+" "+mItem.getPosition()+" "+mItem.isExpanded() );

        // The left indent is view type × 20dp rounded to pixels; for view type 2 at density 3 that
        // is 2 × 20 × 3 + 0.5 = 120.5, truncated to 120 px.
        float densityDpi = mContext.getResources().getDisplayMetrics().density;

        ((ViewGroup.MarginLayoutParams) mViewHolder.mTextBox.getLayoutParams()).leftMargin = (int) ((getItemViewType(position) * 20 * densityDpi) + 0.5f);
        if (mItem != null) {
            // The item is recorded before posting, so rebinding it later never queues a second
            // toggle.
            if (mItem.isMustExpand() && !autoExpandedCategory.contains(mItem)) {
                autoExpandedCategory.add(mItem);
                {
                    Runnable aRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The position is read when the runnable runs, since the holder may
                            // have moved or been recycled by then; NO_POSITION means it no longer
                            // maps to an item, so nothing is toggled.
                            int aPosition = mViewHolder.getAdapterPosition();
                            if (aPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            mMultiLevelRecyclerView.toggleItemsGroup(aPosition);
                            // Rotates the arrow to 180° when the item is now expanded and back to
                            // 0° when collapsed.
                            mViewHolder.mExpandIcon.animate()
                                    .rotation(
                                            mListItems.get(aPosition).isExpanded()
                                                    ? 180 : 0
                                    )
                                    .start();
                        }
                    };
                    // Posting defers the toggle until after this bind returns, because
                    // RecyclerView rejects adapter change notifications while it is laying out.
                    handler.post(aRunnable);
                }
            }
        }
    }


    /**
     * Our Single Item
     */
    private class Holder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        AppCompatCheckBox mSelectCheckbox;
        ImageView mExpandIcon;
        View mItemView;
        LinearLayout mTextBox;
        LinearLayout mExpandButton;

        public Holder(View itemView) {
            super(itemView);
            mItemView=itemView;
            mTitle = (TextView) itemView.findViewById(R.id.category_item_text);
            mSelectCheckbox = (AppCompatCheckBox) itemView.findViewById(R.id.category_check_box);
            mExpandIcon = (ImageView) itemView.findViewById(R.id.category_image_view_arrow);
            mTextBox = (LinearLayout) itemView.findViewById(R.id.text_box);
            mExpandButton = (LinearLayout) itemView.findViewById(R.id.expand_field);
            mExpandIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the group at the holder's current position, then sets the
                            // arrow rotation from the item's expansion state after that toggle.
                            mMultiLevelRecyclerView.toggleItemsGroup(getAdapterPosition());
                            mExpandIcon.animate().rotation(mListItems.get(getAdapterPosition()).isExpanded() ? 180 : 0).start();

                        }
                    }
            );
        }
    }
}
