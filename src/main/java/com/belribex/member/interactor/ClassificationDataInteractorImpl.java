/*
 * Downloads product categories and location categories and stores them on the AxxessApplication
 * singleton, where other code can read them. Neither request sends a token or reports to a
 * presenter; the calls are fire-and-forget. A failure, a non-success status or a null list leaves
 * whatever list was stored before.
 */
package com.belribex.member.interactor;

import com.belribex.member.AxxessApplication;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.LocationCategory;
import com.belribex.member.model.LocationCategoryResponse;
import com.belribex.member.model.ProductCategoriesResponse;
import com.belribex.member.model.ProductCategory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassificationDataInteractorImpl implements ClassificationDataInteractor {

    @SuppressWarnings("unused")
    private static final String TAG = ClassificationDataInteractorImpl.class.getSimpleName();

    @Override
    public void fetchProductCategories() {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        // Results arrive on Retrofit's callback, not as a return value, so callers read the list
        // from the application once it has been stored.
        client.fetchProductCategories()
                .enqueue(new Callback<ProductCategoriesResponse>() {
                    @Override
                    public void onResponse(Call<ProductCategoriesResponse> call, Response<ProductCategoriesResponse> response) {
                        if (response.isSuccessful()) {
                            // An empty but non-null list still replaces the stored one.
                            List<ProductCategory> productCategoryList = response.body().getProductCategoryList();
                            if (productCategoryList != null) {
                                AxxessApplication.getInstance().setProductCategoryList(productCategoryList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductCategoriesResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public void fetchLocationCategories(long accountBaseId) {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        // The account base id is passed straight through as the request's only argument.
        client.fetchLocationCategories(accountBaseId)
                .enqueue(new Callback<LocationCategoryResponse>() {
                    @Override
                    public void onResponse(Call<LocationCategoryResponse> call, Response<LocationCategoryResponse> response) {
                        if (response.isSuccessful()) {
                            List<LocationCategory> locationCategoryList = response.body().getLocationCategoryList();
                            if (locationCategoryList != null) {
                                // Same rule as for product categories: null keeps the old list, an
                                // empty list replaces it.
                                AxxessApplication.getInstance().setLocationCategoryList(locationCategoryList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LocationCategoryResponse> call, Throwable t) {

                    }
                });
    }
}
