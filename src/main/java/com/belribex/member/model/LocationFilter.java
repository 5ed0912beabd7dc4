/*
 * Holds a location filter's choices: a list of selected categories and two flags, one for
 * limited-time offers and one for new offers. It implements Serializable, so it can be kept or
 * passed as serialized state. Every field starts empty or false.
 */
package com.belribex.member.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the location filter.
 */

public class LocationFilter implements Serializable {

    /**
     * Starts empty rather than null, so callers can iterate or add without a null check unless
     * setSelectedCategory stores null. Java serialization of this object also serializes each
     * CategoryItem, so those items must be Serializable or writing fails.
     */
    private List<CategoryItem> selectedCategory = new ArrayList<>();
    /**
     * Both flags start false until a setter changes them.
     */
    private boolean limitedTime = false;
    private boolean newOffers = false;

    public List<CategoryItem> getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(List<CategoryItem> selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public boolean isLimitedTime() {
        return limitedTime;
    }

    public void setLimitedTime(boolean limitedTime) {
        this.limitedTime = limitedTime;
    }

    public boolean isNewOffers() {
        return newOffers;
    }

    public void setNewOffers(boolean newOffers) {
        this.newOffers = newOffers;
    }

    @Override
    public String toString() {
        return "LocationFilter{" +
                "selectedCategory=" + selectedCategory +
                ", limitedTime=" + limitedTime +
                ", newOffers=" + newOffers +
                '}';
    }
}
