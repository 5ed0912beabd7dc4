/*
 * Edits a LocationFilter received in the ExistingFilter extra: a multi-level category tree plus
 * limited-time and new-offers checkboxes. onCreate reads the filter and its selected categories.
 * setUpExistingFilter then turns the app's cached category tree into CategoryItem rows, marks the
 * ancestors of selected items to expand, and sets the checkboxes. The apply button, toolbar up and
 * system back all end in onBackPressed, which writes the choices into the filter and returns it as
 * selected_category_filter with RESULT_OK. Clear all rebuilds the tree with nothing selected.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.multilevelview.MultiLevelRecyclerView;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.CategoryMultiLevelAdapter;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.Categories;
import com.belribex.member.model.CategoryItem;
import com.belribex.member.model.LocationFilter;

import java.util.ArrayList;
import java.util.List;

public class LocationFilterActivity extends BaseActivity {
    private static final String TAG = LocationFilterActivity.class.getSimpleName();
    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.category_layout)
    MultiLevelRecyclerView categoryLayout;

    @BindView(R.id.checkbox_limited_time)
    CheckBox checkLimitedTimeBox;

    @BindView(R.id.checkbox_new_offers)
    CheckBox checkNewOffersBox;

    @BindView(R.id.button_filter_apply)
    Button applyButton;

    /**
     * Stays null when the extra is missing; then no tree is built and the result extra is null.
     */
    private LocationFilter filter;
    /**
     * Holds the filter's own list once a filter with categories is read, so clearing this list
     * also empties the filter's selection.
     */
    private List<CategoryItem> selectedItemsList = new ArrayList<>();
    private List<Categories.Category> allActiveCategoryList = new ArrayList<Categories.Category>();
    private CategoryMultiLevelAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_filter);
        ButterKnife.bind(this);
        setTitle("Filter");
        setUpToolbar();

        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("ExistingFilter")) {
            filter = (LocationFilter) getIntent().getSerializableExtra("ExistingFilter");
        }

        if (filter != null && filter.getSelectedCategory() != null) {
            selectedItemsList = filter.getSelectedCategory();
        }
        categoryLayout.removeItemClickListeners();
        categoryLayout.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        setUpExistingFilter();

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Id of the next ancestor to mark for expansion; it is shared across the recursion, so a match
     * deep in the tree reaches its parents as the calls unwind.
     */
    private Integer expandParent = null;

    /**
     * Turns each category into a CategoryItem at the given level, and recurses into its
     * subCategories with level + 1, the item's id as parent and the top-level id as main category.
     * Because the children are built before the expand check, take top category 5 with child 8 and
     * selected grandchild 12: building 12 sets expandParent to 8; back at 8 the check matches, 8
     * expands and hands 5 on; then 5 expands and expandParent becomes null.
     */
    private List<?> recursivePopulateCategoryData(List<Categories.Category> parentListDatas,
                                                  int level, Integer parentId, Integer mainCategoryId) {
        List<Object> categoryList = new ArrayList<>();
        for (int i = 0; i < parentListDatas.size(); i++) {
            CategoryItem category = new CategoryItem(level);
            category.setText(parentListDatas.get(i).name);
            category.setId(parentListDatas.get(i).id);
            if (parentId != null) {
                category.setParent(parentId);
            }

            if (mainCategoryId != null) {
                category.setMainCategory(mainCategoryId);
            } else {
                // A top-level item is its own main category.
                category.setMainCategory(parentListDatas.get(i).id);
            }

            if (parentListDatas.get(i).subCategories != null) {
                category.addChildren((List)
                        recursivePopulateCategoryData(parentListDatas.get(i).subCategories, level + 1, category.getId(), category.getMainCategory()));
            }

            // Setting auto expand flag to true
            if (selectedItemsList != null && selectedItemsList.size() > 0) {
                for (CategoryItem categoryItem : selectedItemsList) {
                    // Ids are compared with equals; a selected top-level item has no parent, so it
                    // marks nothing to expand.
                    if (category.getId().equals(categoryItem.getId()) && parentId != null) {
                        expandParent = parentId;
                    }
                }
            }

            if (expandParent != null && expandParent.equals(category.getId())) {
                category.setMustExpand(true);
                if (category.getParent() != null) {
                    expandParent = category.getParent();
                } else {
                    expandParent = null;
                }
            }

            categoryList.add(category);
        }

        return categoryList;
    }


    private void setUpExistingFilter() {
        if (filter != null) {
            if (selectedItemsList != null && selectedItemsList.size() > 0) {
                // No tree is shown when the app has no cached categories.
                if (AxxessApplication.getInstance().getAppCategories() != null) {
                    allActiveCategoryList.clear();
                    allActiveCategoryList.addAll(AxxessApplication.getInstance().getAppCategories());
                    List<?> categoryList = recursivePopulateCategoryData(allActiveCategoryList, 0,
                            null, null);
                    // Passing the selection lets the adapter show the existing choices; the other
                    // branch builds the same tree without them.
                    categoryAdapter = new CategoryMultiLevelAdapter(this, (List) categoryList,
                            categoryLayout, selectedItemsList);
                    categoryLayout.setAdapter(categoryAdapter);
                }
            } else {
                if (AxxessApplication.getInstance().getAppCategories() != null) {
                    allActiveCategoryList.clear();
                    allActiveCategoryList.addAll(AxxessApplication.getInstance().getAppCategories());
                    List<?> categoryList = recursivePopulateCategoryData(allActiveCategoryList, 0, null, null);
                    categoryAdapter = new CategoryMultiLevelAdapter(this, (List) categoryList,
                            categoryLayout);
                    categoryLayout.setAdapter(categoryAdapter);
                }
            }

            // The checkboxes are only ever set to checked here.
            if (filter.isLimitedTime()) {
                checkLimitedTimeBox.setChecked(true);
            }
            if (filter.isNewOffers()) {
                checkNewOffersBox.setChecked(true);
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.location_filter_clearall_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
            case R.id.location_clearAll:
                clearAllSearch();
                // Returns true, so the event stops here and the screen stays open.
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The tree is rebuilt from allActiveCategoryList, which is filled only when a filter came in;
     * without a filter, the new adapter gets an empty tree.
     */
    private void clearAllSearch() {
        categoryAdapter = null;
        if (filter != null && filter.getSelectedCategory() != null) {
            // Clears the filter's list and then selectedItemsList, which can be the same list
            // object.
            filter.getSelectedCategory().clear();
        }
        selectedItemsList.clear();
        List<?> categoryList = recursivePopulateCategoryData(allActiveCategoryList, 0, null, null);
        categoryAdapter = new CategoryMultiLevelAdapter(this, (List) categoryList,
                categoryLayout);
        categoryLayout.setAdapter(categoryAdapter);
        checkLimitedTimeBox.setChecked(false);
        checkNewOffersBox.setChecked(false);
    }

    /**
     * create Toolbar
     */
    private void setUpToolbar() {
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // return the filter to the calling activity
        if (filter != null) {
            filter.setLimitedTime(checkLimitedTimeBox.isChecked());
            filter.setNewOffers(checkNewOffersBox.isChecked());
            // When an adapter was built, the selection is taken from it; otherwise the filter
            // keeps the categories it came with.
            if (categoryAdapter != null) {
                filter.setSelectedCategory(categoryAdapter.getSelectedCategory());
            }
        }
        // The launch intent is reused as the result, so it still carries ExistingFilter next to
        // the new extra.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("selected_category_filter", filter);
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
        finish();
    }
}
