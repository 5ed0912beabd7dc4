/*
 * Fetches a merchant's details and its location offers through a MerchantDetailsRepository and
 * exposes each result as that repository's LiveData. Offer requests carry a JSON body listing the
 * name of every active market known to the application.
 */
package com.belribex.member.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.LocationOffers;
import com.belribex.member.model.MerchantDetails;
import com.belribex.member.repository.MerchantDetailsRepository;

import java.util.Calendar;

public class MerchantDetailsViewModel extends AndroidViewModel {
    private static final String TAG = MerchantDetailsViewModel.class.getSimpleName();
    private MerchantDetailsRepository merchantDetailsRepository;

    public MerchantDetailsViewModel(Application application) {
        super(application);

        merchantDetailsRepository = new MerchantDetailsRepository(application);
    }

    public LiveData<MerchantDetails> onDetailsFetchedSuccessfully() {
        return merchantDetailsRepository.onDetailsFetchedSuccessfully();
    }
    public void fetchMerchantDetails(long id) {
        merchantDetailsRepository.fetchMerchantDetails(id);
    }



    public LiveData<LocationOffers> onLocationOffersFetchedSuccessfully() {
        return merchantDetailsRepository.onLocationOffersFetchedSuccessfully();
    }
    /**
     * Builds {"markets": [...]} in the order of the application's market list, so markets A and B
     * give {"markets":["A","B"]} and an empty list gives an empty array. The result arrives
     * through onLocationOffersFetchedSuccessfully, not as a return value.
     */
    public void fetchLocationOffers(long id) {


        JsonArray marketArray = new JsonArray();
        // The enhanced for loop throws NullPointerException if the application has no market list,
        // so that list must be loaded before this call.
        for (ActiveMarket market: AxxessApplication.getInstance().getActiveMarketList()) {
            marketArray.add(market.getName());
        }

        JsonObject marketObject = new JsonObject();
        marketObject.add("markets", marketArray);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String startDate = String.valueOf(year);
        String endDate = String.valueOf(year+1);


        merchantDetailsRepository.fetchMerchantOffers(id,marketObject);


    }

}
