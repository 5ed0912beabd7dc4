/*
 * Pages through products for a product list. Each request is a Gson-serialised CompoundFilter
 * holding optional category codes, a market list, the page number and a fixed page size of 20. A
 * new search always asks for page 1. A continued search asks for the page after the last stored
 * response, but only when no load is in flight and more pages remain. The screen must feed state
 * back: store each received response with setLastProductsResponse, and clear the in-flight flag
 * with setIsLoadingProducts(false). Without the first, continuation re-requests the same page;
 * without the second, at most one continuation runs.
 */
package com.belribex.member.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.Field;
import com.belribex.member.model.FieldOperation;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.ProductCategory;
import com.belribex.member.model.ProductsResponse;
import com.belribex.member.model.SearchFilter;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.repository.ProductsRepository;

import java.util.ArrayList;
import java.util.List;

public class ProductsViewModel extends AndroidViewModel {
    private static final String TAG = ProductsViewModel.class.getSimpleName();
    private static final int ITEMS_PER_PAGE = 20;
    private MutableLiveData<Boolean> ifShowProgress = new MutableLiveData<>();

    private ProductsRepository productsRepository;

    /**
     * Holds the paging state of the most recent response the screen stored. It is null until the
     * first one is stored, which sends every call down the page-1 branch.
     */
    private ProductsResponse lastProductsResponse;
    /**
     * Blocks duplicate next-page requests. It is set true only on the continuation path and
     * cleared only through setIsLoadingProducts.
     */
    private boolean isLoadingProducts;
    /**
     * Read back through getIsNewProductsSearch to tell whether the latest request began a new
     * search.
     */
    private boolean isNewProductSearch;


    public ProductsViewModel(Application application) {
        super(application);
        productsRepository = new ProductsRepository(application);
        isLoadingProducts = false;

        setIfShowProgress(null);
    }


    public void setIfShowProgress(Boolean isShowProgress) {
        ifShowProgress.setValue(isShowProgress);
    }

    public LiveData<Boolean> ifMustShowProgress() {
        return ifShowProgress;
    }

    public boolean getIsNewProductsSearch() { return isNewProductSearch; }
    public void setLastProductsResponse(ProductsResponse response) {
        lastProductsResponse = response;
    }

    public void setIsLoadingProducts(boolean isLoading) {
        isLoadingProducts = isLoading;
    }


    public LiveData<ProductsResponse> onProductsFetchedSuccessfully() {
        return productsRepository.onProductsFetchedSuccessfully();
    }

    /**
     * Starts a new search with no category filter.
     */
    public void fetchProducts() {
        fetchProducts(null, true);
    }

    public void fetchProducts(List<ProductCategory> productCategoryList, boolean isNewProductSearch) {
        this.isNewProductSearch = isNewProductSearch;

        // Load the next page only when continuing a previous search that has more pages
        if (lastProductsResponse != null && !isNewProductSearch) {
            int currentPage = lastProductsResponse.getPagingFilter().getPage();
            int pages = lastProductsResponse.getPagingFilter().getTotalPages();
            int page = pages;

            // Example: a stored page 2 of 5 with no load in flight requests page 3. Page 5 of 5,
            // or any page while a load is in flight, sends nothing and leaves the progress flag
            // unchanged.
            if (!isLoadingProducts && currentPage < page) {
                setIfShowProgress(true);

                isLoadingProducts = true;
                int nextPage = currentPage + 1;
                JsonObject productCompoundFilterJsonObject = constructProductsCompoundFilterJson(nextPage, ITEMS_PER_PAGE, productCategoryList);
                // The token is null when no customer is signed in; the same holds in the branch below.
                String currentToken = getCurrentAccessToken();

                productsRepository.fetchProducts(currentToken, productCompoundFilterJsonObject);
            }
        } else {
            // Reached for a new search or before any response is stored; it always asks for page 1.
            setIfShowProgress(true);

            // This path leaves isLoadingProducts as it is, whatever its value.
            JsonObject productCompoundFilterJsonObject = constructProductsCompoundFilterJson(1, ITEMS_PER_PAGE, productCategoryList);
            String currentToken = getCurrentAccessToken();

            productsRepository.fetchProducts(currentToken, productCompoundFilterJsonObject);
        }
    }


    /**
     * Returns null, not an empty string, when signed out, unlike the empty token other view models
     * send.
     */
    private String getCurrentAccessToken() {
        if (AxxessApplication.getInstance().getCurrentCustomer() == null) {
            return null;
        }
        return AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
    }

    /**
     * The category field is added only for a non-empty list: two categories with codes C1 and C2
     * give category IN ["C1","C2"], while null or empty adds no category field. The market field
     * is always added.
     */
    private JsonObject constructProductsCompoundFilterJson(int page, int itemsPerPage, List<ProductCategory> productCategoryList) {
        List<Field> fields = new ArrayList<>();
        if (productCategoryList != null && productCategoryList.size() > 0) {
            List<String> productCategoryCodeList = new ArrayList<>();
            for (ProductCategory category : productCategoryList) {
                productCategoryCodeList.add(category.getCode());
            }

            Field fieldCategory = new Field("category", productCategoryCodeList, FieldOperation.IN);
            fields.add(fieldCategory);
        }

        List<String> marketList = new ArrayList<>();
        // A signed-in customer is filtered to their own market alone. When signed out, every
        // active market name is listed, which needs the application's market list to be non-null.
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            marketList.add(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMarket());
        } else {
            for (ActiveMarket market : AxxessApplication.getInstance().getActiveMarketList()) {
                marketList.add(market.getName());
            }
        }

        Field fieldMarketList = new Field("market", marketList, FieldOperation.IN);
        fields.add(fieldMarketList);

        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setFields(fields);

        PagingFilter pagingFilter = new PagingFilter(page, itemsPerPage);

        // Sorting stays empty. serializeNulls keeps null filter properties as explicit nulls in
        // the JSON sent.
        ArrayList<SortingFilter> sortingFilters = new ArrayList<>();

        CompoundFilter compoundFilter = new CompoundFilter(
                searchFilter, pagingFilter, sortingFilters);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();
        return gson.toJsonTree(compoundFilter).getAsJsonObject();
    }




}
