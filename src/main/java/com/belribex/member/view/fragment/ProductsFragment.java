/*
 * Shows products in a RecyclerView, keeps a cart button and cart total in step with the
 * application-wide cart, and lets the user filter the list by category. Products come from a
 * ViewModel scoped to the hosting activity. fetchProducts starts a request, and productObserver
 * receives each response. It drops out-of-stock items, then either starts a fresh list with a
 * membership entry on top or appends a further page. User actions go to a presenter that is
 * attached in onCreate and detached in onDestroy. The category filter keeps two index-aligned
 * structures, a name list and a checked-state array, both built once in onCreate.
 */
package com.belribex.member.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.ProductListener;
import com.belribex.member.adapter.ProductsAdapter;
import com.belribex.member.base.BaseFragment;
import com.belribex.member.model.GetOrderPriceResponse;
import com.belribex.member.model.Image;
import com.belribex.member.model.ImageType;
import com.belribex.member.model.Product;
import com.belribex.member.model.ProductCategory;
import com.belribex.member.model.ProductInventoryType;
import com.belribex.member.model.ProductsResponse;
import com.belribex.member.presenter.ProductsPresenter;
import com.belribex.member.presenter.ProductsPresenterImpl;
import com.belribex.member.util.completions.RequestPromoCodeCompletionHandler;
import com.belribex.member.view.ProductsView;
import com.belribex.member.view.activity.signature2.SignatureActivity;
import com.belribex.member.viewmodel.ProductsViewModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves as the presenter's view, the adapter's row listener and the filter dialog's
 * checkbox listener, so callbacks from all three land on the same fields.
 */
public class ProductsFragment extends BaseFragment implements ProductsView, ProductListener, DialogInterface.OnMultiChoiceClickListener{

  public static final int REQUEST_CODE = 1001;
  private static final String TAG = ProductsFragment.class.getSimpleName();

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.text_no_items) TextView textNoItems;
  @BindView(R.id.text_cart_total) TextView textCartTotal;
  @BindView(R.id.button_view_cart) Button bViewCart;

  private ProductsPresenter presenter;
  private ProductsAdapter adapter;

  private Unbinder unbinder;

  /**
   * Used when the total has cents, giving US-style output such as $12.50, with grouping such as
   * $1,234.50.
   */
  private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
  /**
   * Used for whole totals and promo prices: it drops trailing zeros and has no grouping, so 20.0
   * prints as 20 and 19.5 as 19.5.
   */
  private DecimalFormat decimalFormat = new DecimalFormat("#.##");

  private ProductsViewModel productsViewModel;
  /**
   * Category names in the order the application returns them; index i here matches
   * selectedCategories[i] and row i of the filter dialog.
   */
  private List<String> productCategoryList;
  /**
   * Checked state for each category, all false at the start; the dialog reads it for its initial
   * checks and onClick writes back every toggle.
   */
  private boolean[] selectedCategories;

  /**
   * Handles each products response; the loading and progress flags are cleared on every call, even
   * when the response is null.
   */
  public Observer<ProductsResponse> productObserver = new Observer<ProductsResponse>() {
    @Override
    public void onChanged(ProductsResponse response) {

      productsViewModel.setIsLoadingProducts(false);

      if (response != null) {
        List<Product> productList = response.getProductList();
        // Returns a new ArrayList, so inserting the membership entry at index 0 below changes only
        // this copy.
        productList = removeOutOfStockProducts(productList);
        // A new search (a filter was applied) discards the rows already in the adapter and puts
        // the membership entry first; a further page keeps earlier rows and is appended without
        // that entry.
        if (productsViewModel.getIsNewProductsSearch()){
          clearAdapter();

          /*
            * Create the Axxess Membership product and add it to the top of the list
          */
          Product membershipProduct = createDefaultProduct();
          productList.add(0, membershipProduct);
        }

        setUpProductsAdapterAndRecyclerView(productList);

        // Stored in the activity-scoped ViewModel, which outlives this fragment's view.
        productsViewModel.setLastProductsResponse(response);
      }

      productsViewModel.setIfShowProgress(false);
    }
  };

  public static ProductsFragment newInstance() {
    ProductsFragment productsFragment = new ProductsFragment();
    return productsFragment;
  }

  /**
   * Builds the fixed membership entry shown above the fetched products on each new search.
   */
  private Product createDefaultProduct() {

    Product product = new Product("Axxess Membership",
            "Order Your Axxess Membership.","AXXESS_MEMBERSHIP", "STANDARD",
            Arrays.asList(new Image(2016L, "product/191-productimages/1597244029_02671177-cd41-4c24-9787-03fcbdefa509.jpg", null, ImageType.THUMBNAIL)));

    return product;
  }

  @Override
  public void onCreate(Bundle bundle){
    super.onCreate(bundle);

    setHasOptionsMenu(true);

    // The ViewModel is taken from the hosting activity, so its data and request state survive this
    // fragment's view being recreated.
    productsViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(ProductsViewModel.class);
    presenter = new ProductsPresenterImpl(getActivity());
    presenter.attachView(this);

    // Category names are read only here, so the filter reflects the list the application holds at
    // the moment this fragment is created.
    setUpCategoryData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_products, container, false);

    // Fills the four @BindView fields; they stay null until this call and are set to null again by
    // unbind in onDestroyView.
    unbinder = ButterKnife.bind(this, view);

    // Both observers use the activity, not the fragment view, as lifecycle owner, so they remain
    // active until the activity is destroyed.
    productsViewModel.ifMustShowProgress().observe((FragmentActivity) getActivity(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean mustShow) {
        if (mustShow != null) {
          if (mustShow) {
            showProgressBar();
          } else {
            hideConnecting();
            hideProgressBar();
          }
        }
      }
    });


    productsViewModel.onProductsFetchedSuccessfully().observe((FragmentActivity) getActivity(), productObserver);
    // Requests the first page; the results arrive through productObserver.
    productsViewModel.fetchProducts();

    bViewCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.navigateToOrderDetailsScreen();
      }
    });

    return view;
  }

  @Override
  public void onActivityCreated (Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }


  @Override
  public void onResume(){
    super.onResume();

    // The cart is read from the application singleton on each resume, so changes made on other
    // screens show here; the rows are redrawn for the same reason.
    double totalPrice = AxxessApplication.getInstance().calculateTotalPriceSelectedProducts(false);
    List<Product> selectedProductList = AxxessApplication.getInstance().getSelectedProductList();
    updateCartTotal(totalPrice, selectedProductList);

    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPause(){
    super.onPause();
  }

  @Override
  public void onDestroyView() {

    super.onDestroyView();
    // Sets the bound views to null; the adapter is dropped as well so the next onCreateView builds
    // a new one attached to the new RecyclerView.
    unbinder.unbind();
    adapter = null;
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
    // Detached here rather than in onDestroyView, matching attachView in onCreate.
    presenter.detachView();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.products_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Only the filter item is handled here; every item still falls through to super.
    if (id == R.id.filter_locations) {
      showFilterCategoryDialog();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void clearAdapter() {

    if (adapter != null) {
      // Clears the adapter's own list in place without notifying; the observer follows this with
      // setUpProductsAdapterAndRecyclerView, which adds the new rows and notifies.
      List<Product> productList = adapter.getmData();
      productList.clear();
    }
  }

  @Override
  public void enableViews() {

    recyclerView.setEnabled(true);
  }

  @Override
  public void disableViews() {

    recyclerView.setEnabled(false);
  }

  @Override
  public void onProductSelected(Product product) {
    // Products with id -1 are not sent to the details screen; they start the signature activity.
    if (product.getId() == -1L) {
      showSignature();
    } else {
      presenter.navigateToProductDetailsScreen(product);
    }
  }

  private void showSignature() {
    Intent intent = new Intent(getActivity(), SignatureActivity.class);
    startActivity(intent);
  }

  @Override
  public void onAddToCartSelected(double totalPrice, List<Product> selectedProductList) {

    updateCartTotal(totalPrice, selectedProductList);
  }

  @Override
  public void updateCartTotal(double totalPrice, List<Product> selectedProductList) {

    if(selectedProductList != null) {
      if (selectedProductList.size() > 0) {
        String title = getString(R.string.shop_view_cart, selectedProductList.size());
        bViewCart.setText(title);

      } else {
        String title = getString(R.string.shop_view_cart_no_items);
        bViewCart.setText(title);
      }

      if (AxxessApplication.getInstance().hasValidPromoCode()){
        showProgressBar();

        String promoCode = AxxessApplication.getInstance().getCurrentPromoCode();
        AxxessApplication.getInstance().requestPromoCodeDiscountedPrice(promoCode, new RequestPromoCodeCompletionHandler() {
          @Override
          public void handle(boolean success, GetOrderPriceResponse getOrderPriceResponse, String errorMessage) {
            // The callback may arrive after onDestroyView, when unbind has set textCartTotal to
            // null, hence the check; on failure the previous total text stays and only the
            // progress bar is hidden.
            if (success){
              String formattedPrice = "$" + decimalFormat.format(getOrderPriceResponse.getTotalPrice());
              if (textCartTotal != null) {
                textCartTotal.setText(formattedPrice);
              }

              hideProgressBar();
            } else {
              hideProgressBar();
            }
          }
        });
      } else {
        // Checks for a fractional part: 12.5 gives 0.5, so it prints as $12.50 through the
        // currency format, while 20.0 gives 0, so it prints as $20 through the decimal format.
        if (totalPrice - (long) totalPrice > 0) {
          String formattedTotalPrice = currencyFormat.format(totalPrice);
          textCartTotal.setText(formattedTotalPrice);
        } else {
          String formattedTotalPrice = "$" + decimalFormat.format(totalPrice);
          textCartTotal.setText(formattedTotalPrice);
        }
      }
    }
  }


  @Override
  public void setUpProductsAdapterAndRecyclerView(List<Product> productList) {

    // A null or empty list shows the empty-state text and hides the list, even when the adapter
    // already holds rows.
    if (productList != null && productList.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      textNoItems.setVisibility(View.GONE);

      // Membership filtering happens before rows reach the adapter, so it applies to first and
      // later pages alike.
      if (presenter.showOnlyMembershipProducts()) {
        productList = presenter.extractMembershipProducts(productList);
      }

      // The first delivery after a view is created builds the adapter and layout manager; later
      // deliveries append to that adapter.
      if (adapter == null) {

        adapter = new ProductsAdapter(getActivity(), productList);
        adapter.setListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
      } else {
        adapter.addData(productList);
        adapter.notifyDataSetChanged();

      }
    } else {
      textNoItems.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
    // which is the dialog row index, matching the position in productCategoryList and
    // selectedCategories.
    if (isChecked) {
      selectedCategories[which] = true;
    } else {
      selectedCategories[which] = false;
    }
  }

  @Override
  public void onViewBecameVisible () {
    productsViewModel.fetchProducts();
  }

  private void showFilterCategoryDialog() {

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

    // Both buttons get null listeners here and real ones in onShow. Listeners set directly on the
    // buttons replace the dialog's default handling, which would dismiss it, so Clear all can keep
    // the dialog open.
    AlertDialog dialog = builder.setMultiChoiceItems(productCategoryList.toArray(new CharSequence[productCategoryList.size()]), selectedCategories, this)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(getString(R.string.location_clear_all_categories), null)
            .create();

    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {

        AlertDialog d = (AlertDialog) dialogInterface;

        Button positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = d.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // Builds category objects from the current checks and runs a new search, so the
            // observer replaces the list rather than appending to it.
            List<ProductCategory> productCategoryList = constructFilterQuery();

            productsViewModel.fetchProducts(productCategoryList, true);
            dialog.dismiss();
          }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            clearCategoryFilters(d);
          }
        });
      }
    });

    dialog.show();
  }

  /**
   * Called for paging; reuses the current category selection and passes false so that results are
   * appended to the existing rows.
   */
  @Override
  public void loadMoreProducts() {

    List<ProductCategory> productCategoryList = constructFilterQuery();

    productsViewModel.fetchProducts(productCategoryList, false);
  }

  /**
   * Maps each checked name to the application's category objects by case-insensitive name match;
   * e.g. a checked "Food" matches a category named "FOOD". No checks give an empty list, and two
   * categories with the same name are both added.
   */
  private List<ProductCategory> constructFilterQuery() {

    List<ProductCategory> selectedProductCategoryList = new ArrayList<>();
    List<ProductCategory> productCategoryList = AxxessApplication.getInstance().getProductCategoryList();


    for (int i = 0; i < this.productCategoryList.size(); i++) {
      if (selectedCategories[i] == true) {
        String categoryName = this.productCategoryList.get(i);

        for (ProductCategory productCategory : productCategoryList) {
          String selectedProductCateogryName = productCategory.getName().toLowerCase();

          if (selectedProductCateogryName.equals(categoryName.toLowerCase())) {
            selectedProductCategoryList.add(productCategory);
          }
        }
      }
    }
    return selectedProductCategoryList;
  }

  private void setUpCategoryData() {

    productCategoryList = new ArrayList<>();
    List<ProductCategory> productCategoryList = AxxessApplication.getInstance().getProductCategoryList();

    for (ProductCategory productCategory : productCategoryList) {
      String categoryName = productCategory.getName();

      this.productCategoryList.add(categoryName);
    }

    // Same length as the name list and all false, so no category starts checked.
    selectedCategories = new boolean[this.productCategoryList.size()];
  }

  /**
   * Unchecks both the array and the visible dialog rows, since changing the array alone would not
   * redraw the checkboxes.
   */
  private void clearCategoryFilters(AlertDialog d) {

    for (int i = 0; i < productCategoryList.size(); i++) {

      selectedCategories[i] = false;
      d.getListView().setItemChecked(i, false);
    }
  }

  /**
   * UNLIMITED products are always kept; any other inventory type is kept only when its inventory
   * count is above zero.
   */
  private List<Product> removeOutOfStockProducts(List<Product> productList) {

    List<Product> updatedProductList = new ArrayList<>();

    for (Product product : productList) {

      if (product.getProductInventoryType() != ProductInventoryType.UNLIMITED) {
        if (product.getProductInventory() > 0) {
          updatedProductList.add(product);
        }
      } else {
        updatedProductList.add(product);
      }
    }
    return updatedProductList;
  }
}
