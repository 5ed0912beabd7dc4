/*
 * Shows one offer at a location together with that location's stamp-card award, and lets a member
 * with an active membership redeem the offer or the award. onCreate reads the location and offer
 * id from the arguments and asks the activity-scoped OfferDetailsViewModel for award details,
 * offer details and a deeplink. The answers arrive through the Observer fields registered in
 * onCreateView, which switch containers on and off. offerObserver chooses between the redeem view,
 * a buy-or-activate prompt and a login prompt, and unlocks awardObserver through the
 * showBuyProducts flag so the stamp card is drawn whichever answer lands first. Taps go through
 * confirmation popups to the ViewModel, or to OfferPresenter for navigation and QR generation, and
 * the results come back as success dialogs or popups.
 */
package com.belribex.member.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvelix.exception.AxxessCustomerException;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseFragment;
import com.belribex.member.model.Award;
import com.belribex.member.model.AwardResponse;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Location;
import com.belribex.member.model.Membership;
import com.belribex.member.model.MembershipProduct;
import com.belribex.member.model.Offer;
import com.belribex.member.model.Product;
import com.belribex.member.model.RedeemCodeResponse;
import com.belribex.member.presenter.OfferPresenter;
import com.belribex.member.presenter.OfferPresenterImpl;
import com.belribex.member.util.MathUtil;
import com.belribex.member.util.TwismGetDeeplinkStatus;
import com.belribex.member.view.OfferView;
import com.belribex.member.viewmodel.OfferDetailsViewModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The progress, connecting and error helpers called here come from the supertypes rather than this
 * class; showRedeemButton from OfferView is also called directly by offerObserver.
 */
public class OfferFragment extends BaseFragment implements  OfferView {

    private static final String TAG = OfferFragment.class.getSimpleName();

    /**
     * Obtained in onCreate with the activity as scope, so it and its LiveData are shared with the
     * host activity and outlive this fragment's view.
     */
    private OfferDetailsViewModel offerDetailsViewModel;
    /**
     * Created and attached in onCreate and detached in onDestroy; it filters active memberships,
     * generates the award QR code and performs every navigation from this screen.
     */
    private OfferPresenter presenter;

    @BindView(R.id.button_redeem)
    Button buttonRedeem;

    private View rootView;

    // UI
    @BindView(R.id.scrollViewOffer)
    ScrollView offerScrollView;

    @BindView(R.id.fragment_dialog)
    FrameLayout confirmDialog;

    @BindView(R.id.award_text_1)
    LinearLayout awardText1;

    @BindView(R.id.text_offer_title)
    TextView textOfferTitle;

    @BindView(R.id.rules_container)
    LinearLayout rulesContainer;

    @BindView(R.id.text_offer_type)
    TextView textOfferType;

    @BindView(R.id.offer_info_qr_container)
    LinearLayout offerInfoQrContainer;

    @BindView(R.id.no_membership_container)
    LinearLayout noMembershipContainer;

    @BindView(R.id.text_offer_code_used)
    TextView textOfferCodeUsed;

    @BindView(R.id.text_no_membership)
    TextView textNoMembership;

    @BindView(R.id.button_redeem_offer)
    Button buttonRedeemOfferCode;

    @BindView(R.id.text_offer_use_only_store)
    TextView textOfferStoreAlert;

    @BindView(R.id.button_buy_membership)
    Button bBuyMembership;

    @BindView(R.id.text_view_additional_info)
    TextView textAdditionalInfo;

    @BindView(R.id.button_activate_membership)
    Button bActivateMembership;

    @BindView(R.id.no_membership_container_with_award)
    LinearLayout noMembershipContainerWithAward;

    @BindView(R.id.no_active_awards_container)
    LinearLayout noActiveAwards;

    @BindView(R.id.label_offer_zendesk_support)
    TextView labelZendeskSupport;

    @BindView(R.id.text_restrictions)
    TextView textRestrictions;

    /**
     * -250 marks that no offer id argument was given; refreshFragment skips the offer fetch while
     * it still holds this value.
     */
    private long offerId = -250;

    private Location location;

    @BindView(R.id.allRedeem_container)
    LinearLayout allRedeemContainer;

    @BindView(R.id.text_no_membership_active_this_time)
    TextView textNoMembershipAtThisTime;

    @BindView(R.id.image_box_container)
    GridLayout imageCheckBoxContainer;

    @BindView(R.id.text_offer_hint2)
    TextView textOfferHintAll;

    @BindView(R.id.text_more_visits)
    TextView textMoreVisits;

    @BindView(R.id.text_see_rules)
    TextView textSeeRules;

    /**
     * Holds the redeem-confirmation popup built by confirmUseOffer, and each call replaces it with
     * a new window; showAwardQRCode uses a local popup instead.
     */
    protected PopupWindow popupWindow;
    protected View popupConfirmationView;

    /**
     * Set by showSuccessDialog, which adds it into the fragment_dialog container.
     */
    protected ConfirmRedeemFragment confirmRedeemFragment;
    protected TextView textOfferName;
    protected Button confirmButton;
    protected Button cancelButton;

    /**
     * Set by awardObserver only when the award lies inside its start and end dates;
     * showAwardQRCode reads its name from here.
     */
    private Award award;
    /**
     * Last non-null offer delivered to offerObserver; showSuccessDialog builds
     * ConfirmRedeemFragment from it and the deeplink observer hands it to the bottom sheet.
     */
    private Offer offer;
    /**
     * Kept by awardObserver for every non-null response, including one whose dates are out of
     * range.
     */
    private AwardResponse awardResponce;
    /**
     * ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Set by the confirm button in confirmUseOffer and cleared by redeemPostObserver, so only a
     * redemption confirmed on this screen opens the success dialog.
     */
    private boolean redeemPosted;

    /**
     * Default deeplink target, replaced when the deeplink observer receives a non-null value; the
     * bottom sheet's get button opens whatever this holds at tap time.
     */
    private String TwismOfferDeeplinkURL = "https://links.example/offer";

    /**
     * Starts true and is set to false only when offerObserver finds an active membership.
     * awardObserver reads it, so the stamp card is drawn only once that is known, whichever of
     * the two answers comes first.
     */
    private boolean showBuyProducts = true;

    /**
     * Created lazily by getFirebaseAnalyticsForLog.
     */
    private FirebaseAnalytics mFirebaseAnalytics; //google analytics

    /**
     * Without arguments onCreate fetches nothing, and offerId stays at -250.
     */
    public static OfferFragment newInstance() {
        return new OfferFragment();
    }

    /**
     * onCreate reads back these two keys. A null location is stored as null, and then no award
     * details are fetched.
     */
    public static OfferFragment newInstance(Location location, long offerId) {
        OfferFragment fragment = new OfferFragment();
        Bundle args = new Bundle();
        args.putParcelable("selected_location", location);
        args.putLong("selected_offer_id", offerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = (FragmentActivity) getActivity();
        // The activity is the scope, so all fragments of that activity share one instance; the
        // cast requires the host to be a FragmentActivity.
        offerDetailsViewModel = ViewModelProviders.of(activity).get(OfferDetailsViewModel.class);

        presenter = new OfferPresenterImpl(getActivity());
        // Attached before any fetch starts, so the observers can rely on it; detached again in
        // onDestroy.
        presenter.attachView(this);

        // observe the progress...
        offerDetailsViewModel.ifMustShowProgress().observe((FragmentActivity) getActivity(), showProgress -> {
            // Null values are ignored. True shows the progress bar, and false hides both the
            // connecting indicator and the progress bar; the observers below send false when a
            // request ends.
            if (null != showProgress) {
                if (showProgress) {
                    showProgressBar();
                } else {
                    hideConnecting();
                    hideProgressBar();
                }
            }
        });

        // With no arguments nothing is fetched here, and only values the shared ViewModel already
        // holds reach the observers.
        if (null != getArguments()) {
            if (getArguments().containsKey("selected_location")) {
                location = getArguments().getParcelable("selected_location");
                if (null != location) {
                    // The award answer reaches awardObserver.
                    offerDetailsViewModel.fetchAwardDetails(location.getId());
                }
            }

            if (getArguments().containsKey("selected_offer_id")) {
                offerId = getArguments().getLong("selected_offer_id");
                // The offer answer reaches offerObserver.
                offerDetailsViewModel.fetchOfferDetails(offerId);

                // The city stays null when no location was passed, or one without an address.
                String city = null;
                if (null != location && null != location.getAddress()) {
                    city = location.getAddress().getCity();
                }

                // On API 23 and later getContext() is passed; on older versions the deeplink
                // request gets a null context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Context context = getContext();
                    offerDetailsViewModel.fetchTwismOfferDeeplink(offerId, city, context);
                } else {
                    Context context = null;
                    offerDetailsViewModel.fetchTwismOfferDeeplink(offerId, city, context);
                }
            }
        }
    }

    /**
     * Re-requests the award and the offer from the values kept from the arguments, skipping each
     * fetch whose argument was never set. The deeplink is not fetched again, so a refresh does not
     * bring the bottom sheet back.
     */
    public void refreshFragment() {
        if (location != null) {
            offerDetailsViewModel.fetchAwardDetails(location.getId());
        }
        if (offerId != -250) {
            offerDetailsViewModel.fetchOfferDetails(offerId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_offer, container, false);
        // Binding has to happen before any observer is registered, because every observer writes
        // to the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        // The observers use the activity as lifecycle owner, so they get values while the activity
        // is started, not just while this fragment's view exists. LiveData also hands each newly
        // registered observer its latest value.
        offerDetailsViewModel.onOfferDetailsFetchedSuccessfully().observe((FragmentActivity) getActivity(), offerObserver);
        offerDetailsViewModel.onAwardSuccessfully().observe((FragmentActivity) getActivity(), awardObserver);
        offerDetailsViewModel.onProductDetailsFetchedSuccessfully().observe((FragmentActivity) getActivity(), productObserver);
        offerDetailsViewModel.onTwismOfferDeeplinkFetchedSuccessfully().observe((FragmentActivity) getActivity(), twismOfferDeeplinkObserver);
        offerDetailsViewModel.onRedeemCodeResponseMutableLiveData().observe((FragmentActivity) getActivity(), redeemObserver);
        // Because of that replay, redeemPostObserver ignores values unless redeemPosted is set.
        offerDetailsViewModel.onPostOfferDetails().observe((FragmentActivity) getActivity(), redeemPostObserver);
        offerDetailsViewModel.onError().observe((FragmentActivity) getActivity(), errorPostObserver);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings of the view inflated in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    /**
     * Shows a full-screen popup with the award name and the given code. It needs award, which
     * awardObserver sets only for an award inside its date range, and location, which the close
     * button uses.
     */
    @Override
    public void showAwardQRCode(Bitmap qrCode, String awardCode) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View awardQrPopUpView= inflater.inflate(R.layout.award_qr_code_popup, null);

        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        int height = FrameLayout.LayoutParams.MATCH_PARENT;
        // A local window, separate from the popupWindow field, so a pending redeem confirmation is
        // not replaced.
        final PopupWindow popupWindow = new PopupWindow(awardQrPopUpView, width, height);

        final Button closeButton = (Button) awardQrPopUpView.findViewById(R.id.closePopupBtn);

        final TextView headerTextRock = (TextView) awardQrPopUpView.findViewById(R.id.header_text_rock);
        headerTextRock.setText("You Rock!");

        final TextView headerTextEnjoy = (TextView) awardQrPopUpView.findViewById(R.id.header_text_enjoy);
        headerTextEnjoy.setText("Enjoy your:");

        final TextView headerTextTitle = (TextView) awardQrPopUpView.findViewById(R.id.header_text_title);
        headerTextTitle.setText(award.getName());

        final TextView textRewardCode = (TextView) awardQrPopUpView.findViewById(R.id.award_text_code);
        String rewardCodePlaceholder = "Reward Code: ";
        // The code is appended to the fixed label, so for example awardCode "A1" shows "Reward
        // Code: A1".
        textRewardCode.setText(rewardCodePlaceholder+awardCode);

        final TextView textSubTitle = (TextView) awardQrPopUpView.findViewById(R.id.award_text_descr);
        textSubTitle.setText("Your Rewards Card has been reset and ready for your next visit!");

        popupWindow.showAtLocation(awardQrPopUpView, Gravity.BOTTOM, 0, 0);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-fetching before dismissing makes awardObserver redraw the stamp card from the
                // new award response.
                offerDetailsViewModel.fetchAwardDetails(location.getId());
                popupWindow.dismiss();
            }
        });
    }


    @Override
    public void showAwardCode(String awardCode) {  }

    /**
     * Picks one of three layouts from the offer flags. hideQrCode is checked first, so an offer
     * that is also not redeemable still shows only the additional text. The offer info container
     * is shown in every case.
     */
    @Override
    public void showRedeemButton(Membership membership, Offer offer) {
        boolean canRedeem = offer.isCanRedeem();
        boolean hideQrCode = offer.isHideQrCode();
        populateOfferInfo(offer);
        offerInfoQrContainer.setVisibility(View.VISIBLE);
        if (hideQrCode) {
            // hide scan it code and container
            buttonRedeemOfferCode.setVisibility(View.GONE);
            textOfferStoreAlert.setVisibility(View.GONE);
            // This branch leaves the used-code text and the membership buttons as they were.
            textAdditionalInfo.setText(offer.getAdditionalText());
            textAdditionalInfo.setVisibility(View.VISIBLE);
        } else if(!canRedeem) {
            noMembershipContainerWithAward.setVisibility(View.GONE);
            bActivateMembership.setVisibility(View.GONE);
            bBuyMembership.setVisibility(View.GONE);
            buttonRedeemOfferCode.setVisibility(View.GONE);

            textOfferCodeUsed.setVisibility(View.VISIBLE);
            textOfferStoreAlert.setVisibility(View.GONE);
            // Expects three dash-separated parts whose last part holds year, time and meridiem
            // separated by single spaces, shaped like day-month-year time meridiem. Fewer pieces
            // throw ArrayIndexOutOfBoundsException. The five pieces fill the five arguments of
            // text_offer_code_used.
            String confirmText = offer.getLastRedeemDateFormatted();
            String text[] = confirmText.split("-");
            String day = text[0];
            String month = text[1];
            String[] dates = text[2].split(" ");
            String year = dates[0];
            String session = dates[1];
            String meridies = dates[2];
            textOfferCodeUsed.setText(getString(R.string.text_offer_code_used, day, month, year, session, meridies));
        } else {
            buttonRedeemOfferCode.setVisibility(View.VISIBLE);
            textOfferCodeUsed.setVisibility(View.GONE);
            textOfferStoreAlert.setVisibility(View.VISIBLE);

            // Setting the listener replaces any earlier one, so repeated calls do not stack click
            // actions.
            buttonRedeemOfferCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirmation opens only when Is.empty reports neither the offer id nor
                    // the membership id as empty; otherwise the tap does nothing.
                    if (!Is.empty(offer.getId()) && !Is.empty(membership.getId())) {
                        confirmUseOffer(membership.getId(), offer);
                    }
                }
            });
        }
    }

    /**
     * Shows a centered full-screen popup with the offer description. Confirm posts the redemption
     * for this membership and offer, and cancel only dismisses.
     */
    private void confirmUseOffer(long membershipId, Offer offer) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        popupConfirmationView = inflater.inflate(R.layout.offer_confirm_popup, null);

        // create the popup window
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(popupConfirmationView, width, height);

        textOfferName = popupConfirmationView.findViewById(R.id.text_offer_name);
        confirmButton = popupConfirmationView.findViewById(R.id.confirmPopupBtn);
        cancelButton = popupConfirmationView.findViewById(R.id.cancelPopupBtn);

        // show the popup at center
        popupWindow.showAtLocation(popupConfirmationView, Gravity.CENTER, 0, 0);

        String offerText = offer.getDescription();
        textOfferName.setText(offerText);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before posting, because a result delivered while the flag is still
                // false would be dropped by redeemPostObserver.
                redeemPosted = true;
                offerDetailsViewModel.postOfferDetails(membershipId, offer.getId());
                popupWindow.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Fills the title, type and restrictions; a null offer leaves the views unchanged.
     * getOfferType() must be non-null.
     */
    private void populateOfferInfo(Offer offer) {
        if (null != offer) {
            String offerTitle = offer.getDescription();
            textOfferTitle.setText(offerTitle);
            String typeName = offer.getOfferType().toString();
            textOfferType.setText(typeName);
            String mRestrictions = offer.getRestriction();
            // Empty restrictions hide the row instead of leaving a blank line.
            if (Is.empty(mRestrictions) ){
                textRestrictions.setVisibility(View.GONE);
            }else {
                textRestrictions.setVisibility(View.VISIBLE);
                textRestrictions.setText(mRestrictions);
            }

        }
    }

    /**
     * Adds a ConfirmRedeemFragment built from the offer field into the fragment_dialog container,
     * then makes that container visible.
     */
    private void showSuccessDialog() {
        confirmRedeemFragment = ConfirmRedeemFragment.newInstance(offer);
        getFragmentManager().beginTransaction().add(R.id.fragment_dialog, confirmRedeemFragment).commit();
        confirmDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one full-width button for each non-upgrade product to noMembershipContainer. Tapping a
     * button fetches that product's details, and productObserver turns them into an order and
     * opens the shop.
     */
    private void addDynamicButtonsForProducts(List<MembershipProduct> products) {
        int buttonMarginTop = 14;
        int buttonMarginSides = 9;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

        // MathUtil.convertDpToPx turns the 14 and 9 margins into pixel values, and the result is
        // truncated to int.
        int applyMarginTop = (int) MathUtil.convertDpToPx(getActivity(), buttonMarginTop);
        int applyMarginSides = (int) MathUtil.convertDpToPx(getActivity(), buttonMarginSides);

        // Margins!!
        params.setMargins(applyMarginSides, applyMarginTop, applyMarginSides, 0);

        // Starting at 1 puts the buttons after the container's first child, which must already
        // exist, and keeps them in list order. Index rises only for buttons actually added, so
        // products [basic, upgrade, premium] land at positions 1 and 2.
        int index = 1;
        for (final MembershipProduct membershipProduct: products) {
            if (!membershipProduct.isUpgradeProduct()) {
                String labelName = membershipProduct.getName();
                // Create buttons...
                Button button = new Button(getActivity());
                button.setText(labelName);

                noMembershipContainer.addView(button, index, params);

                index++;

                // add the click action
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long productId = membershipProduct.getId();
                        offerDetailsViewModel.fetchProductDetails(productId);
                    }
                });
            }
        }
    }

    /**
     * Switches to the buy-or-activate prompt: it hides the offer info and buy button, shows the
     * purchase hint with the activate button, and wires the support label and activate button to
     * presenter navigation.
     */
    private void showBuyProducts() {
        offerInfoQrContainer.setVisibility(View.GONE);
        bBuyMembership.setVisibility(View.GONE);
        noMembershipContainer.setVisibility(View.VISIBLE);
        offerScrollView.setVisibility(View.VISIBLE);
        textNoMembership.setText(R.string.location_offers_purchase_products_hint);
        bActivateMembership.setVisibility(View.VISIBLE);
        labelZendeskSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.navigateToServiceScreen();
            }
        });
        bActivateMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.navigateToMembershipCardsScreen();
            }
        });
    }

    /**
     * Null offers are ignored entirely, including the progress hide at the end. With a logged-in
     * customer who has at least one membership that the presenter counts as active, it shows the
     * redeem view; otherwise it shows the buy prompt, or the login prompt when there is no
     * customer or no customer details.
     */
    public Observer<Offer> offerObserver = new Observer<Offer>() {
        @Override
        public void onChanged(@Nullable Offer offer) {
            if (null != offer) {

                // Stored for showSuccessDialog and the bottom sheet.
                OfferFragment.this.offer = offer;

                Customer currentCustomer = AxxessApplication.getInstance().getCurrentCustomer();

                if (null != currentCustomer) {
                    rulesContainer.setVisibility(View.VISIBLE);
                    CustomerDetails custDetails = currentCustomer.getDetails();

                    if (null != custDetails) {
                        List<Membership> allMemberships = custDetails.getMembershipList();
                        if (null != allMemberships && allMemberships.size() > 0) {

                            List<Membership> actMemberships = presenter.getAllActiveMemberships(allMemberships);

                            // get the first membership...
                            if (null != actMemberships && actMemberships.size() > 0) {
                                // Unlocks the stamp card in awardObserver, and draws the award
                                // that may have come before the offer.
                                showBuyProducts = false;
                                awardObserver.onChanged(offerDetailsViewModel.onAwardSuccessfully().getValue());
                                // Only the first active membership is used for redemption.
                                Membership membershipItem = actMemberships.get(0);
                                showRedeemButton(membershipItem, OfferFragment.this.offer);

                                String userCode = Long.toString(offerId);

                            } else {
                                // showBuyProducts stays true on this path, so later award answers
                                // keep the rules container hidden.
                                showBuyProducts();
                                rulesContainer.setVisibility(View.GONE);
                            }
                        } else {
                            showBuyProducts();
                            rulesContainer.setVisibility(View.GONE);
                        }
                    } else {
                        //custDetails =  NULL
                        labelZendeskSupport.setVisibility(View.GONE);
                        // Same login prompt as the no-customer branch below; the buy button leads
                        // to account creation.
                        rulesContainer.setVisibility(View.GONE);
                        offerInfoQrContainer.setVisibility(View.GONE);
                        noMembershipContainer.setVisibility(View.VISIBLE);
                        bActivateMembership.setVisibility(View.GONE);
                        bBuyMembership.setVisibility(View.VISIBLE);
                        textNoMembership.setText(R.string.you_must_be_logged);
                        bBuyMembership.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.navigateToCreateAccountScreen();
                            }
                        });
                    }
                } else {
                    labelZendeskSupport.setVisibility(View.GONE);
                    rulesContainer.setVisibility(View.GONE);
                    offerInfoQrContainer.setVisibility(View.GONE);
                    noMembershipContainer.setVisibility(View.VISIBLE);
                    bActivateMembership.setVisibility(View.GONE);
                    bBuyMembership.setVisibility(View.VISIBLE);
                    textNoMembership.setText(R.string.you_must_be_logged);
                    bBuyMembership.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.navigateToCreateAccountScreen();
                        }
                    });
                }
                // Ends the offer request's progress for every non-null offer, whichever branch
                // ran.
                offerDetailsViewModel.setIfShowProgress(false);
            }
        }
    };

    /**
     * Draws the stamp card. Until a customer exists and offerObserver has cleared showBuyProducts,
     * it only hides the rules. After that, a response counts only when the current time lies
     * strictly between the award's parsed start and end dates.
     */
    public Observer<AwardResponse> awardObserver = new Observer<AwardResponse>() {
        @Override
        public void onChanged(@Nullable AwardResponse awardResponse) {
            if (AxxessApplication.getInstance().getCurrentCustomer() == null || showBuyProducts){
                rulesContainer.setVisibility(View.GONE);
            } else {

                // The award's date strings must match this pattern. A string that does not match
                // throws ParseException, which is printed; the date stays null and the award is
                // treated as inactive.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSSZ a");

                if (null != awardResponse) {

                    OfferFragment.this.awardResponce = awardResponse;

                    Date awardEndDate = null;
                    Date awardStartDate = null;
                    try {
                        // getAward() must be non-null for a non-null response.
                        awardStartDate = dateFormat.parse(awardResponse.getAward().getStartDate());
                        awardEndDate = dateFormat.parse(awardResponse.getAward().getEndDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Date currentDate = new Date();
                    // after and before are strict, so a time equal to either bound counts as
                    // outside the award period.
                    if (null != awardStartDate && null != awardEndDate
                            && currentDate.after(awardStartDate) && currentDate.before(awardEndDate)) {
                        allRedeemContainer.setVisibility(View.VISIBLE);

                        OfferFragment.this.award = awardResponse.getAward();

                        // add icons
                        imageCheckBoxContainer.removeAllViews();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 20, 20);

                        // Filled stamps equal customerPoints, and the rest of the required count
                        // stays empty. For example, 7 required with 3 earned gives 3 xround and 4
                        // only_round icons in a 5-column grid with 7/5+1 = 2 rows; 10 required
                        // gives 3 rows. Points above the requirement simply fill every stamp.
                        int rewardVisitCount = award.getRequiredOfferRedemptions();
                        int customerPoints = 0;
                        // Repeats the customer check that guards this branch; getStatistic() must
                        // be non-null.
                        if (AxxessApplication.getInstance().getCurrentCustomer() != null){
                            customerPoints = awardResponse.getStatistic().getOfferRedemptionsTowardsReward();
                        }
                        int customerPointsStack = rewardVisitCount / 5;
                        String rewardTitle = awardResponse.getAward().getName();

                        textOfferHintAll.setText(rewardTitle);
                        imageCheckBoxContainer.setColumnCount(5);
                        imageCheckBoxContainer.setRowCount(customerPointsStack + 1);
                        for (int i = 0; i < rewardVisitCount; i++) {
                            if (customerPoints > i ) {
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setImageResource(R.drawable.xround);
                                imageView.setLayoutParams(params);
                                imageCheckBoxContainer.addView(imageView);
                            }else {
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setImageResource(R.drawable.only_round);
                                imageView.setLayoutParams(params);
                                imageCheckBoxContainer.addView(imageView);
                            }
                        }

                        // Until the member can redeem the award, the card asks for more visits
                        // instead of showing the redeem button.
                        if (!awardResponse.isMemberCanRedeemAward()) {
                            buttonRedeem.setVisibility(View.GONE);
                            textMoreVisits.setVisibility(View.VISIBLE);
                        } else {
                            textMoreVisits.setVisibility(View.GONE);
                            buttonRedeem.setVisibility(View.VISIBLE);
                            buttonRedeem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the card code at tap time from the current customer's
                                    // details, which must be present; the presenter turns it into
                                    // a QR code.
                                    String AwardCardCode = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getAwardCardCode();
                                    presenter.generateAwardQrCode(AwardCardCode);
                                }
                            });
                        }
                    } else {
                        // An out-of-range or unparsable award hides both the card and the
                        // no-active-awards notice.
                        allRedeemContainer.setVisibility(View.GONE);
                        noActiveAwards.setVisibility(View.GONE);
                    }
                } else {
                    allRedeemContainer.setVisibility(View.GONE);
                    noActiveAwards.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * A fetched product is added to the application's selection and turned into an order item
     * before the shop opens; a null product only ends the progress.
     */
    public Observer<Product> productObserver = new Observer<Product>() {
        @Override
        public void onChanged(@Nullable Product product) {
            offerDetailsViewModel.setIfShowProgress(false);
            if (null != product) {
                AxxessApplication.getInstance().addSelectedProduct(product);
                AxxessApplication.getInstance().createOrderItemFromProduct(product);
                presenter.navigateToShopScreen();
            }
        }
    };

    /**
     * Keeps the default URL when null arrives but still calls the bottom-sheet method, which
     * returns early unless the deeplink status is active.
     */
    public Observer<String> twismOfferDeeplinkObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String deeplinkURL) {
            offerDetailsViewModel.setIfShowProgress(false);
            if (null != deeplinkURL) {
                TwismOfferDeeplinkURL = deeplinkURL;
            }
            showTwismOfferBottomSheet(offer);
        }
    };

    /**
     * Any non-null redeem-code response opens the success dialog.
     */
    public Observer<RedeemCodeResponse> redeemObserver = new Observer<RedeemCodeResponse>() {
        @Override
        public void onChanged(@Nullable RedeemCodeResponse redeemCodeResponse) {
            offerDetailsViewModel.setIfShowProgress(false);
            if (null != redeemCodeResponse) {
                showSuccessDialog();
            }
        }
    };

    /**
     * Ends the progress, then shows the exception's message through the inherited error display;
     * the value must be non-null.
     */
    public Observer<AxxessCustomerException> errorPostObserver = new Observer<AxxessCustomerException>() {
        @Override
        public void onChanged(@Nullable AxxessCustomerException e) {
            offerDetailsViewModel.setIfShowProgress(false);
            showErrorMessage(e.getMessage());
        }
    };

    public Observer<Offer> redeemPostObserver = new Observer<Offer>() {
        @Override
        public void onChanged(@Nullable Offer offer) {
            // Values replayed to a newly registered observer are dropped unless a redemption was
            // confirmed here.
            if (!redeemPosted) {
                return;
            }
            // Cleared before the dialog opens, so a second value for the same post does not open
            // another one.
            redeemPosted = false;
            offerDetailsViewModel.setIfShowProgress(false);
            // After a redemption posted from this screen, the success dialog is shown whatever
            // value is posted, including null.
            showSuccessDialog();
        }
    };

    /**
     * Returns true when no product is a non-upgrade one, which includes an empty list. The loop
     * keeps going after the first non-upgrade product, but the answer cannot change after that.
     */
    private boolean isAllProductOnlyUpgrade(List<MembershipProduct> membershipProducts) {
        boolean test = true;
        for (final MembershipProduct membershipProduct: membershipProducts) {
            if (!membershipProduct.isUpgradeProduct()) {
                test = false;
            }
        }
        return test;
    }

    private void setGoogleFirebaseAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    /**
     * Creates the analytics instance on first use from getContext() and reuses it afterwards.
     */
    public FirebaseAnalytics getFirebaseAnalyticsForLog() {
        if (mFirebaseAnalytics == null) {
            setGoogleFirebaseAnalytics();
        }
        return mFirebaseAnalytics;
    }

    /**
     * Shows a non-cancelable bottom sheet that offers the deeplink, but only while the status
     * class reports "active" in any letter case.
     */
    private void showTwismOfferBottomSheet(Offer offer){
        if (!(TwismGetDeeplinkStatus.getStatus().equalsIgnoreCase("active"))) {
            return;
        }

        final BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
        dialog.setContentView(R.layout.activity_twism_offer_bottom_sheet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // setCancelable(false) blocks dismissal by back and by outside touch. Removing the
        // touch_outside click listener also stops taps on the dim area from closing the sheet, so
        // only the close button does.
        dialog.setCancelable(false);

        View dialogView = dialog.getWindow().getDecorView().findViewById(R.id.touch_outside);
        dialogView.setOnClickListener(null);

        Button getTwism = (Button) dialog.findViewById(R.id.get_twism);
        Button close = (Button) dialog.findViewById(R.id.close);

        FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalyticsForLog();
        // For Google analytics
        final Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.CAMPAIGN, "twism-migration");
        // Appending an empty string turns the id into text, so 42 becomes "42".
        b.putString(FirebaseAnalytics.Param.ITEM_ID, offerId+"");

        // bottomSheetDialog Button action for Twism DownLoad Button
        getTwism.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.putString("action", "get-twism-click");
                // A tap logs the modal event and the download event with the same bundle, then
                // opens the current deeplink URL with ACTION_VIEW.
                mFirebaseAnalytics.logEvent("twism_bottom_modal", b);
                //go to deeplink for twism
                mFirebaseAnalytics.logEvent("twism_download_click", b);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TwismOfferDeeplinkURL));
                startActivity(browserIntent);
            }
        });

        // bottomSheetDialog Button action Close Button
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.putString("action", "close-click");
                mFirebaseAnalytics.logEvent("twism_bottom_modal", b);
                dialog.dismiss();
                // After dismissing the sheet, the host activity's back handling runs as if back
                // had been pressed.
                Activity activity=getActivity();
                activity.onBackPressed();
            }
        });

        // The open event is logged just before the sheet appears.
        b.putString("action", "open-modal");
        mFirebaseAnalytics.logEvent("twism_bottom_modal", b);
        dialog.show();
    }
}
