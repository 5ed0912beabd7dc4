/*
 * Fetches category data from the REST client and publishes each outcome through two LiveData
 * holders that screens observe. One holder carries the full category set and the other the
 * categories of a single location. Each fetch builds a new client from ServiceGenerator and
 * enqueues the call, so the result arrives later in a Callback, which writes it with setValue. The
 * location-category list is also copied onto the application singleton whenever it is not null.
 */
package com.belribex.member.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belribex.member.AxxessApplication;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Categories;
import com.belribex.member.model.LocationCategory;
import com.belribex.member.model.LocationCategoryResponse;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesViewModel extends AndroidViewModel {

    private static final String TAG = CategoriesViewModel.class.getSimpleName();

    private MutableLiveData<List<LocationCategory>> locationCategoryListMutableLiveData;
    private MutableLiveData<Categories> categoriesMutableLiveData;

    public CategoriesViewModel(Application application){
        super(application);

        locationCategoryListMutableLiveData = new MutableLiveData<>();
        categoriesMutableLiveData = new MutableLiveData<>();

    }

    public LiveData<List<LocationCategory>> onLocationCategoryResponceSuccess() {
        return locationCategoryListMutableLiveData;
    }

    public LiveData<Categories> onCategoriesFetchedSuccessfully() {
        return categoriesMutableLiveData;
    }

    /**
     * Null flags count as false, so fetchCategories(null, null) requests with both parentsOnly and
     * supportFilter false. Observers can see three outcomes: the parsed body on success, a
     * Categories holding only the server's message and code on an HTTP error, and null when the
     * call itself fails.
     */
    public void fetchCategories(Boolean parentCats, Boolean filterCats){

        boolean parentsOnly = (parentCats != null) ? parentCats : false;
        boolean supportFilter = (filterCats != null) ? filterCats : false;

        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);

        Call<Categories> getCategoriesCall = client.fetchCategories(parentsOnly, supportFilter);

        getCategoriesCall.enqueue(new Callback<Categories>() {
            @Override
            public void onResponse(Call<Categories> call, Response<Categories> response) {

                if (response.isSuccessful()) {

                    Categories categoriesResponse = response.body();

                    categoriesMutableLiveData.setValue(categoriesResponse);

                } else {

                    Categories categories = null;

                    try {

                        // The error body is read as text and must be a JSON object with "message"
                        // and "code" keys; code is parsed into an Integer, so
                        // {"message":"...","code":"401"} gives code 401.
                        String errorResponseString = (response.errorBody() != null) ?  response.errorBody().string() : null;

                        JSONObject jsonObject = new JSONObject(errorResponseString);

                        String message = jsonObject.getString("message");
                        String responseCode = jsonObject.getString("code");

                        categories = new Categories();

                        categories.message = message;
                        categories.code = Integer.valueOf(responseCode);

                        categoriesMutableLiveData.setValue(categories);

                    } catch (JSONException | IOException jsonEx){

                        // An unreadable error body, or one that is not JSON with both keys, only
                        // prints the stack trace and posts nothing, so observers keep whatever
                        // value they last received.
                        jsonEx.printStackTrace();

                    }

                }

            }

            @Override
            public void onFailure(Call<Categories> call, Throwable t) {

                // Network or conversion failure posts null, the signal observers get instead of a
                // Categories object.
                categoriesMutableLiveData.setValue(null);
            }

        });

    }

    /**
     * Unlike fetchCategories, only a successful response posts a value here; HTTP errors and
     * failures leave the LiveData unchanged.
     */
    public void fetchLocationCategories(long locationId){

        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);

        Call<LocationCategoryResponse> locationCategoryResponseCall = client.fetchLocationCategories(locationId);

        locationCategoryResponseCall.enqueue(new Callback<LocationCategoryResponse>() {
            @Override
            public void onResponse(Call<LocationCategoryResponse> call, Response<LocationCategoryResponse> response) {

                if (response.isSuccessful()) {

                    LocationCategoryResponse categoryResponse = response.body();

                    List<LocationCategory> locationCategoryList = categoryResponse.getLocationCategoryList();

                    // The list is posted even when null, but only a non-null list replaces the
                    // copy on the application singleton, so a null result keeps the list stored
                    // earlier.
                    locationCategoryListMutableLiveData.setValue(locationCategoryList);

                    if (locationCategoryList != null) {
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
