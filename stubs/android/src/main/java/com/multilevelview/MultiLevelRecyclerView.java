// Stand-in for the multi-level list library com.multilevelview, which no reachable registry
// serves. Written from the app's callers: a RecyclerView whose groups open and close by level.
package com.multilevelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a MultiLevelAdapter's items. Opening a group inserts its children after it; closing one
 * removes every row below it of a deeper level.
 */
public class MultiLevelRecyclerView extends RecyclerView {

    public MultiLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the filter screen, whose rows toggle by their own listeners; this stand-in sets none of its own. */
    public void removeItemClickListeners() {
    }

    /**
     * Opens the group at position when it is closed and closes it when it is open. An item with no
     * children, or a position of NO_POSITION, is left alone.
     */
    public void toggleItemsGroup(int position) {
        if (position == NO_POSITION || !(getAdapter() instanceof MultiLevelAdapter)) {
            return;
        }
        MultiLevelAdapter adapter = (MultiLevelAdapter) getAdapter();
        List<MultiLevelItem> items = adapter.getItems();
        MultiLevelItem item = items.get(position);
        if (!item.hasChildren()) {
            return;
        }
        if (item.isExpanded()) {
            int end = position + 1;
            while (end < items.size() && items.get(end).getLevel() > item.getLevel()) {
                // Open groups inside are closed too, so reopening shows only the direct children.
                items.get(end).setExpanded(false);
                items.get(end).setPosition(-1);
                end++;
            }
            items.subList(position + 1, end).clear();
            item.setExpanded(false);
            adapter.notifyItemRangeRemoved(position + 1, end - position - 1);
        } else {
            items.addAll(position + 1, item.getChildren());
            item.setExpanded(true);
            adapter.notifyItemRangeInserted(position + 1, item.getChildren().size());
        }
        adapter.updatePositions();
    }
}
