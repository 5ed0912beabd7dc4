/*
 * Hosts the explore screen: a view model fetches categories, the top level is sorted by descending
 * weight, and both the raw list and a tree of CategoryItem objects are stored on the application
 * instance, while a LocationsFragment fills the container. A second view model reports a deeplink
 * status string. When that status is "active", a one-time centre dialog is shown, and dismissing
 * it slides a bottom banner up if the status is still active. The dialog, its buttons and the
 * banner each log analytics events that carry the same campaign value.
 */
package com.belribex.member.view.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.base.RoundedCornerLayout;
import com.belribex.member.model.Categories;
import com.belribex.member.model.CategoryItem;
import com.belribex.member.util.TwismGetDeeplinkStatus;
import com.belribex.member.view.fragment.LocationsFragment;
import com.belribex.member.viewmodel.CategoriesViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExploreActivity extends BaseActivity {
    //region Constants
    private static final String TAG = ExploreActivity.class.getSimpleName();
    //endregion

    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.fragment_container)
    LinearLayout fragmentContainer;

    // update Twism
    private boolean openedTwismBanner = false;
    /**
     * Only a case-insensitive match of "active" leads to the dialog; any other status value is
     * ignored.
     */
    public Observer<String> twismDeeplinkStatusObserver = new Observer<String>() {
        @Override
        public void onChanged(String status) {
            if (status.equalsIgnoreCase("active")) {
                tryToShowTwismDialog();
            }
        }
    };
    private CategoriesViewModel categoriesViewModel;
    private TwismGetDeeplinkStatus twismGetDeeplinkStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        setTitle(R.string.explore_screen_title);
        ButterKnife.bind(this);

        categoriesViewModel = ViewModelProviders.of(this).get(CategoriesViewModel.class);
        // Results arrive through categoryObserver, which converts them and stores them on the
        // application instance.
        categoriesViewModel.onCategoriesFetchedSuccessfully().observe(this, categoryObserver);
        categoriesViewModel.fetchCategories(true, true);

        setUpToolbar();

        // A new fragment is added only on a fresh start. After a recreation the restored fragment
        // is kept.
        if (savedInstanceState == null) {
            LocationsFragment locationsFragment = LocationsFragment.newInstance(null, -1L);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(fragmentContainer.getId(), locationsFragment);
            transaction.commit();
        }

        // update twism
        twismGetDeeplinkStatus = ViewModelProviders.of(this).get(TwismGetDeeplinkStatus.class);
        twismGetDeeplinkStatus.onTwismDeeplinkGeneralStatusFetchedSuccessfully().observe(this, twismDeeplinkStatusObserver);
        // The observer is attached before init runs, and it is bound to this activity's lifecycle.
        twismGetDeeplinkStatus.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen, but the event is still passed on to the superclass.
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setUpToolbar() {
        // Looks the toolbar up again by the same id that ButterKnife already bound.
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    //region Observable
    private List<?> recursivePopulateCategoryData(List<Categories.Category> categories, int level, Integer parentId) {
        // Builds CategoryItem objects depth-first. Each item takes level as its depth and parentId
        // as its parent, and its subcategories are converted with level + 1 and its own id. For
        // example, a root with one child gives an item at level 0 with no parent set and a child
        // at level 1 whose parent is the root's id.
        List categoryList = new ArrayList();
        int index = 0;
        while (index < categories.size()) {
            CategoryItem categoryItem = new CategoryItem(level);
            categoryItem.setText(categories.get(index).name);
            categoryItem.setId(categories.get(index).id);
            categoryItem.setImage(categories.get(index).image);
            categoryItem.setWeight(categories.get(index).weight);

            // Top-level items (parentId null) keep whatever parent CategoryItem has by default.
            if (parentId != null)
                categoryItem.setParent(parentId);

            // A null subcategory list ends the recursion for that branch, while an empty list
            // yields no children.
            if (categories.get(index).subCategories != null) {
                categoryItem.addChildren((List<CategoryItem>) recursivePopulateCategoryData(categories.get(index).subCategories, level + 1, categoryItem.getId()));
            }

            categoryList.add(categoryItem);
            index++;
        }
        return categoryList;
    }

    private Observer<Categories> categoryObserver = new Observer<Categories>() {
        @Override
        public void onChanged(Categories categories) {
            if (categories != null) {
                // A non-null message is taken as a failed result, and nothing is stored.
                if (categories.message == null) {
                    // Only the top level is sorted, in descending weight: weights 1, 5, 3 become
                    // 5, 3, 1. Subcategories keep the order in which they were received.
                    Collections.sort(categories.categories, new Comparator<Categories.Category>() {
                        public int compare(Categories.Category o1, Categories.Category o2) {
                            return o2.weight.compareTo(o1.weight);
                        }
                    });
                    // The sorted raw list is stored before the converted tree, and both replace
                    // whatever the application held.
                    AxxessApplication.getInstance().setAppCategories(categories.categories);
                    List<CategoryItem> list = (List<CategoryItem>) recursivePopulateCategoryData(categories.categories, 0, null);
                    AxxessApplication.getInstance().setCategories(list);
                }
            }
        }
    };
    //endregion
    // Update Twism

    void tryToShowTwismDialog() {
        // This guard relies on the flag set after show below.
        if (openedTwismBanner) {
            return; // show the dialog only once
        }
        // A titleless, cancelable dialog with a transparent window background, so only the
        // layout's own shape is visible.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_twism_center_modal);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button button = (Button) dialog.findViewById(R.id.get_twism);
        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);

        FirebaseAnalytics mFirebaseAnalytics = this.getFirebaseAnalyticsForLog();

        // One bundle is shared by the open event and both click handlers. Each puts its own action
        // value before logging, overwriting the previous one.
        Bundle bundles = new Bundle();
        bundles.putString("campaign", "twism-migration");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundles.putString("action", "get-twism-click");
                mFirebaseAnalytics.logEvent("twism_center_modal", bundles);
                mFirebaseAnalytics.logEvent("twism_download_click", bundles);
                // Opens the download link in whichever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/download"));
                startActivity(browserIntent);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundles.putString("action", "close-click");
                mFirebaseAnalytics.logEvent("twism_center_modal", bundles);
                dialog.dismiss();
            }
        });
        // Any dismissal, whether by the close button or by cancelling, leads to the bottom banner.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showTwismBottomBanner();
            }
        });
        bundles.putString("action", "open-modal");
        mFirebaseAnalytics.logEvent("twism_center_modal", bundles);

        dialog.show();
        // The flag is set only after show, so the dialog appears at most once per activity
        // instance.
        this.openedTwismBanner = true;
    }

    private void showTwismBottomBanner() {
        // The status is read statically again, so a status that is no longer active by dismissal
        // time suppresses the banner.
        if (!TwismGetDeeplinkStatus.getStatus().equalsIgnoreCase("active")) return;

        // The banner already exists in this activity's layout; it is moved here, not created.
        RoundedCornerLayout roundedCornerLayout = findViewById(R.id.twism_small_banner);
        FirebaseAnalytics mFirebaseAnalytics = this.getFirebaseAnalyticsForLog();

        Bundle bundles = new Bundle();
        bundles.putString("campaign", "twism-migration");

        // The banner's click mirrors the dialog's get button but logs under the banner event name.
        roundedCornerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundles.putString("action", "get-twism-click");
                mFirebaseAnalytics.logEvent("twism_banner", bundles);
                mFirebaseAnalytics.logEvent("twism_download_click", bundles);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/download"));
                startActivity(browserIntent);
            }
        });
        bundles.putString("action", "open-modal");
        mFirebaseAnalytics.logEvent("twism_banner", bundles);
        
       DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // Moves the banner up by its own height plus 10% of the screen height plus 24 pixels. With
        // a 2000-pixel screen and a 150-pixel banner, it goes to -374. A ViewPropertyAnimator
        // starts on its own without an explicit start call.
        roundedCornerLayout.animate().translationY(-roundedCornerLayout.getHeight() - (float) height * 0.1f - 24f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator());
    }
}
