/*
 * Callbacks from the category grid, each given the full list of selected categories after a tap.
 */
package com.belribex.member.adapter;

import com.belribex.member.model.CategoryItem;

import java.util.List;

public interface LocationCategoryListener {
    public void onCategorySelected(List<CategoryItem> categoryList);
    public void onCategoryUnselected(List<CategoryItem> categoryList);
}
