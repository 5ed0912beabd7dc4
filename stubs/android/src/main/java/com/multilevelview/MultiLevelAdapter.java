// Stand-in for the multi-level list library com.multilevelview, which no reachable registry
// serves. Written from the app's callers: the adapter base over the shown items.
package com.multilevelview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter base for MultiLevelRecyclerView. It keeps the caller's own list, not a copy, so the
 * subclass's list and the shown rows stay the same as groups open and close. The view type of a
 * row is its item's level.
 */
public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MultiLevelItem> items;

    @SuppressWarnings("unchecked")
    public MultiLevelAdapter(List<? extends MultiLevelItem> items) {
        this.items = (List<MultiLevelItem>) items;
        updatePositions();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLevel();
    }

    List<MultiLevelItem> getItems() {
        return items;
    }

    void updatePositions() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }
}
