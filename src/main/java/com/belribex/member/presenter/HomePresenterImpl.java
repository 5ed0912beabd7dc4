/*
 * Starts each drawer destination as a plain activity from the hosting activity. Sign-out runs
 * through the interactor: signOut shows progress and sends the current access token, and
 * onSignOutSuccessful hides progress and hands the session teardown to the activity. Fetched
 * customer details get their market resolved and then replace the cached ones.
 */
package com.belribex.member.presenter;

import android.content.Intent;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.HomeInteractor;
import com.belribex.member.interactor.HomeInteractorImpl;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.HomeView;
import com.belribex.member.view.activity.ChangeMarketActivity;
import com.belribex.member.view.activity.ChangePasswordActivity;
import com.belribex.member.view.activity.ContactsActivity;
import com.belribex.member.view.activity.EditProfileActivity;
import com.belribex.member.view.activity.ISupportActivity;
import com.belribex.member.view.activity.LoyaltyAwardsActivity;
import com.belribex.member.view.activity.MembershipCardsActivity;
import com.belribex.member.view.activity.MySavingsActivity;
import com.belribex.member.view.activity.PreferencesActivity;
import com.belribex.member.view.activity.PrivacyPolicyActivity;
import com.belribex.member.view.activity.TermsOfUseActivity;
import com.belribex.member.view.activity.WelcomeActivity;

/**
 * Opens the drawer's screens and signs the member out.
 */
public class HomePresenterImpl extends BasePresenterImpl<HomeView> implements HomePresenter {
    private static final String TAG = HomePresenterImpl.class.getSimpleName();
    /**
     * Typed as BaseActivity rather than Context because onSignOutSuccessful calls signOutFromApp
     * on it.
     */
    private BaseActivity mContext;
    private HomeInteractor interactor;

    public HomePresenterImpl(BaseActivity context) {
        super(context);
        this.mContext = context;
        // Passes itself, so the interactor's results return through onSignOutSuccessful and
        // onCustomerDetailsFetchedSuccessfully.
        interactor = new HomeInteractorImpl(this);
    }

    @Override
    public void navigateToWelcomeScreen() {
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        // A welcome screen already in the stack is reused instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToEditProfileScreen() {
        mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
    }

    @Override
    public void navigateToChangePasswordScreen() {
        mContext.startActivity(new Intent(mContext, ChangePasswordActivity.class));
    }

    @Override
    public void navigateToChangeMarketScreen() {
        mContext.startActivity(new Intent(mContext, ChangeMarketActivity.class));
    }

    @Override
    public void navigateToMembershipCardsScreen() {
        mContext.startActivity(new Intent(mContext, MembershipCardsActivity.class));
    }

    @Override
    public void navigateToMySavingsScreen() {
        mContext.startActivity(new Intent(mContext, MySavingsActivity.class));
    }

    @Override
    public void navigateToLoyaltyAwardsScreen() {
        mContext.startActivity(new Intent(mContext, LoyaltyAwardsActivity.class));
    }

    @Override
    public void navigateToPreferencesScreen() {
        mContext.startActivity(new Intent(mContext, PreferencesActivity.class));
    }

    @Override
    public void navigateToSupportScreen() {
        // The support entry opens the contacts screen, while navigateToISupportActivity opens
        // ISupportActivity.
        mContext.startActivity(new Intent(mContext, ContactsActivity.class));
    }

    @Override
    public void navigateToTermsOfUseScreen() {
        // No extras, so the terms are shown without the accept and decline buttons.
        mContext.startActivity(new Intent(mContext, TermsOfUseActivity.class));
    }

    @Override
    public void navigateToPrivacyPolicyScreen() {
        mContext.startActivity(new Intent(mContext, PrivacyPolicyActivity.class));
    }

    @Override
    public void navigateToISupportActivity() {
        mContext.startActivity(new Intent(mContext, ISupportActivity.class));
    }

    @Override
    public void signOut() {
        checkViewAttached();
        // Unlike the profile screens, the views are not disabled during sign-out; only progress is
        // shown.
        getView().showProgressBar();
        // The token is read from the cached current customer, so a signed-in customer must be set
        // before sign-out.
        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        interactor.singOut(token);
    }

    @Override
    public void onSignOutSuccessful() {
        // The progress bar is hidden only when a view is attached, but the session is torn down
        // either way.
        if (isViewAttached()) {
            getView().hideProgressBar();
        }
        // Drops the session and the stored tokens, keeps the username and opens the login screen.
        mContext.signOutFromApp();
    }

    @Override
    public void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails) {
        if (customerDetails != null) {
            // Resolved before caching, so screens reading the current customer see the market
            // object, as after registration and profile edits.
            customerDetails.setActiveMarket();
            AxxessApplication.getInstance().getCurrentCustomer().setDetails(customerDetails);
        }
    }
}
