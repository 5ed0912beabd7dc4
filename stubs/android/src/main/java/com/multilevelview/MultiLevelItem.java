// Stand-in for the multi-level list library com.multilevelview, which no reachable registry
// serves. Written from the app's callers: the item model of a list whose groups open and close.
package com.multilevelview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of a multi-level list: its level (0 at the top), its children, whether its group is
 * open and its index in the shown list. Serializable, as items travel in a Serializable filter.
 */
public class MultiLevelItem implements Serializable {

    private int level;
    /**
     * Null until children are added; an item given an empty list still counts as having children.
     */
    private List<MultiLevelItem> children;
    private boolean expanded = false;
    private int position = -1;

    public MultiLevelItem(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public List<MultiLevelItem> getChildren() {
        return children;
    }

    public void addChildren(List<? extends MultiLevelItem> children) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        this.children.addAll(children);
    }

    public boolean hasChildren() {
        return children != null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The index in the adapter's list, or -1 while the item is not shown.
     */
    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
