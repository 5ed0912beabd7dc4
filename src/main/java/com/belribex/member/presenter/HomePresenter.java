/*
 * Contract for the home screen's drawer: one method per destination screen, sign-out, and two
 * callbacks by which the interactor reports a finished sign-out and freshly fetched customer
 * details.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.HomeView;

public interface HomePresenter extends BasePresenter<HomeView> {

    void navigateToWelcomeScreen();

    void navigateToEditProfileScreen();

    void navigateToChangePasswordScreen();

    void navigateToChangeMarketScreen();

    void navigateToMembershipCardsScreen();

    void navigateToMySavingsScreen();

    void navigateToLoyaltyAwardsScreen();

    void navigateToPreferencesScreen();

    void navigateToSupportScreen();

    void navigateToTermsOfUseScreen();

    void navigateToPrivacyPolicyScreen();

    void navigateToISupportActivity();

    /**
     * Logs out on the server; onSignOutSuccessful then clears the session.
     */
    void signOut();

    void onSignOutSuccessful();

    /**
     * In the implementation a null argument leaves the cached details unchanged.
     */
    void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails);
}
