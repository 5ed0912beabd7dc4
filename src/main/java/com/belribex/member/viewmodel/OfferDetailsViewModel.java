/*
 * Serves an offer detail screen by starting offer, award, product, location and deep-link requests
 * on an OfferRepository. It republishes that repository's LiveData, including an error stream, so
 * the screen observes results instead of receiving return values. Requests that need identity read
 * the current customer from the application at call time. Most requests raise the spinner flag and
 * none lower it here; fetchAwardDetails leaves it untouched.
 */
package com.belribex.member.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.model.AwardResponse;
import com.belribex.member.model.LocationDetails;
import com.belribex.member.model.Offer;
import com.belribex.member.model.Product;
import com.belribex.member.model.RedeemCodeResponse;
import com.belribex.member.repository.OfferRepository;

public class OfferDetailsViewModel extends AndroidViewModel {
    private static final String TAG = OfferDetailsViewModel.class.getSimpleName();
    private OfferRepository offerRepository;
    private MutableLiveData<Boolean> ifShowProgress = new MutableLiveData<>();

    public OfferDetailsViewModel(Application application) {
        super(application);
        this.offerRepository = new OfferRepository(application);
        setIfShowProgress(null);
    }

    public LiveData<AxxessCustomerException> onError() {
        return offerRepository.onError();
    }

    public void setIfShowProgress(Boolean isShowProgress) {
        ifShowProgress.setValue(isShowProgress);
    }

    public LiveData<Boolean> ifMustShowProgress() {
        return ifShowProgress;
    }



    public LiveData<Offer> onOfferDetailsFetchedSuccessfully() {
        return offerRepository.onOfferDetailsFetchedSuccessfully();
    }

    public LiveData<Offer> onPostOfferDetails() {
        return offerRepository.onPostOfferDetails();
    }

    public LiveData<RedeemCodeResponse> onRedeemCodeResponseMutableLiveData(){
        return offerRepository.onRedeemCodeResponseMutableLiveData();
    }

    public LiveData<Product> onProductDetailsFetchedSuccessfully() {
        return offerRepository.onProductDetailsFetchedSuccessfully();
    }

    public LiveData<AwardResponse> onAwardSuccessfully() {
        return offerRepository.onAwardSuccessfully();
    }

    public LiveData<LocationDetails> onLocationDetailsFetchedSuccessfully() {
        return offerRepository.onLocationDetailsFetchedSuccessfully();
    }

    public LiveData<String> onTwismOfferDeeplinkFetchedSuccessfully() {
        return offerRepository.onTwismOfferDeeplinkFetchedSuccessfully();
    }

    /**
     * The varargs Context array, which may hold zero or more contexts, is forwarded as is. When
     * signed out, the customer id falls back to 0. When signed in, getDetails() must be non-null
     * for the id to be read.
     */
    public void fetchTwismOfferDeeplink(long offerId, String offerCode, Context... context) {
        setIfShowProgress(true);
        long customerId = AxxessApplication.getInstance().getCurrentCustomer() != null ?
                AxxessApplication.getInstance().getCurrentCustomer().getDetails().getId() : 0;

        offerRepository.fetchTwismOfferDeeplink(offerId, offerCode, customerId, context);
    }


    public void fetchOfferDetails(long id) {
        setIfShowProgress(true);
        // When signed out an empty token is sent, so the details request still goes out.
        String token = AxxessApplication.getInstance().getCurrentCustomer() != null ?  AxxessApplication.getInstance().getCurrentCustomer().getAccessToken() : "";
        offerRepository.fetchOfferDetails(id, token);
    }

    /**
     * customerId comes from the caller, while the token is read from the application's current
     * customer.
     */
    public void postOfferDetails(long customerId, long offerId) {
        setIfShowProgress(true);
        String token = AxxessApplication.getInstance().getCurrentCustomer() != null ? AxxessApplication.getInstance().getCurrentCustomer().getAccessToken() : "";
        offerRepository.postOfferDetails(token,customerId,offerId);
    }

    /**
     * Skipped entirely when signed out, and it never raises the progress flag, so an observer of
     * that flag sees no change.
     */
    public void fetchAwardDetails(long awardId) {
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            String currentToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            offerRepository.fetchAwardsDetails(currentToken, awardId);
        }
    }

    /**
     * Neither product nor location lookups send a token, so they run the same way for signed-in
     * and signed-out users.
     */
    public void fetchProductDetails(long productId) {
        setIfShowProgress(true);
        offerRepository.fetchProductDetails(productId);
    }

    public void fetchLocationDetails(long locationId) {
        setIfShowProgress(true);
        offerRepository.fetchLocationDetails(locationId);
    }

}
