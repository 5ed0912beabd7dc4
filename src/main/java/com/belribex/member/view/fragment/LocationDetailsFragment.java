/*
 * Shows one location's details: an address line, a description, phone and website buttons, an
 * hours-of-operation popup, and either an embedded Instagram page or the hours text. The location
 * comes from the arguments. Its id is sent to the activity-scoped OfferDetailsViewModel once, when
 * the fragment is first both created and visible. The view model's LiveData then drives the
 * progress indicator and delivers LocationDetails to populateDetailsViews. That method caches the
 * details, phone and website in fields that the button click handlers read later, while
 * LocationDetailsPresenter formats hours, launches navigation and reports errors.
 */
package com.belribex.member.view.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.zalvelix.util.CommonUtils;
import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.base.BaseFragment;
import com.belribex.member.model.HoursOfOperation;
import com.belribex.member.model.HoursOfOperationStatus;
import com.belribex.member.model.Location;
import com.belribex.member.model.LocationAddress;
import com.belribex.member.model.LocationDetails;
import com.belribex.member.presenter.LocationDetailsPresenter;
import com.belribex.member.presenter.LocationDetailsPresenterImpl;
import com.belribex.member.view.LocationDetailsView;
import com.belribex.member.viewmodel.OfferDetailsViewModel;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class LocationDetailsFragment extends BaseFragment implements LocationDetailsView {
    private static final String TAG = LocationDetailsFragment.class.getSimpleName();

    private static final int MAP_ZOOM_LEVEL = 15;
    private static final LatLng SANTA_BARBARA_LAT_LNG = new LatLng(34.426531, -119.700900);
    private static final LatLng VENTURA_LAT_LNG = new LatLng(34.265428, -119.212725);


    @BindView(R.id.button_address)
    ImageButton addressContainer;
    @BindView(R.id.button_call)
    ImageButton phoneContainer;
    @BindView(R.id.button_open)
    ImageButton openContainer;
    @BindView(R.id.button_web)
    ImageButton websiteContainer;
    @BindView(R.id.instagram_webview)
    WebView instagramWebView;
    @BindView(R.id.container_hours_of_operation)
    LinearLayout hoursOfOperationContainer;
    @BindView(R.id.text_notes)
    TextView textNotes;
    @BindView(R.id.empty_instagram_or_hours)
    TextView emptyDetails;
    @BindView(R.id.text_city_address)
    TextView textCityAddress;
    @BindView(R.id.text_description)
    TextView textDescription;
    /**
     * textNotesHours and closeButton are looked up by hand in the popup layout in onCreateView,
     * not bound by ButterKnife, so unbind does not clear them.
     */
    TextView textNotesHours;
    LinearLayout linearLayout1;
    Button closeButton;
    LocationAddress locationAddress;
    /**
     * Copied from the latest details by populateDetailsViews; null until then.
     */
    String phone;
    String website;
    PopupWindow popupWindow;
    View popupView;

    private OfferDetailsViewModel offerDetailsViewModel;
    private Location location;
    /**
     * Last details delivered by the observer; stays null until the first delivery, so the hours
     * button does nothing before that.
     */
    private LocationDetails locDetails;
    private LocationDetailsPresenter presenter;
    String instagramUsername = null;
    /**
     * Makes the fetch happen at most once per fragment instance, whichever of onCreate and
     * setUserVisibleHint sees the fragment visible first.
     */
    private Boolean isDetailsFetched = false;
    // View lifecycle
    private Unbinder unbinder;

    /**
     * Sets no arguments, so location stays null and this fragment never fetches details.
     */
    public static LocationDetailsFragment newInstance() {

        LocationDetailsFragment fragment = new LocationDetailsFragment();
        return fragment;
    }

    public static LocationDetailsFragment newInstance(Location location) {
        LocationDetailsFragment fragment = new LocationDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_location", location);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so every fragment of that activity gets the same view model
        // instance and its LiveData.
        offerDetailsViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(OfferDetailsViewModel.class);

        if (getArguments() != null && getArguments().containsKey("selected_location")) {
            location = getArguments().getParcelable("selected_location");
        }

        // Covers a fragment that is already visible when created; a later visibility hint is
        // handled by setUserVisibleHint.
        if (getUserVisibleHint() && !isDetailsFetched && location != null) {
            offerDetailsViewModel.fetchLocationDetails(location.getId());
            isDetailsFetched = true;
        }

        presenter = new LocationDetailsPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view model is null until onCreate runs, so a hint arriving before that is skipped
        // here and picked up by onCreate's own getUserVisibleHint check.
        if (isVisibleToUser && !isDetailsFetched && offerDetailsViewModel != null && location != null) {
            offerDetailsViewModel.fetchLocationDetails(location.getId());
            isDetailsFetched = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        rootView = inflater.inflate(R.layout.fragment_location_details, container, false);

        // The popup layout is inflated with no parent, so the PopupWindow sizes it: full width,
        // with height wrapping its content.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.hours_of_operation_popup, null);
        popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textNotesHours = (TextView) popupView.findViewById(R.id.text_popup_hours);
        closeButton = (Button) popupView.findViewById(R.id.closePopupBtn);

        unbinder = ButterKnife.bind(this, rootView);

        // Null values are ignored; true shows the progress bar, false hides both the connecting
        // indicator and the progress bar. locationDetailsObserver posts false after each delivery,
        // which is what hides them.
        offerDetailsViewModel.ifMustShowProgress().observe((FragmentActivity) getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean mustShowProgressBar) {
                if (mustShowProgressBar != null) {
                    if (mustShowProgressBar) {
                        showProgressBar();
                    } else {
                        hideConnecting();
                        hideProgressBar();
                    }
                }
            }
        });

        offerDetailsViewModel.onLocationDetailsFetchedSuccessfully().observe((FragmentActivity) getActivity(), locationDetailsObserver);
        phoneContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The trimmed number goes through CommonUtils.stripNumericChars before it is put
                // in a tel: URI; ACTION_DIAL only opens the dialer and does not place the call.
                if (!Is.empty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + CommonUtils.stripNumericChars(phone.trim())));
                    startActivity(intent);
                } else {
                    presenter.onError("The phone information is not available !");
                }
            }
        });
        openContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locDetails == null) {
                    return;
                }
                HoursOfOperation hoursOfOperation = locDetails.getHoursOfOperation();
                if (hoursOfOperation != null) {
                    HoursOfOperationStatus status = hoursOfOperation.getStatus();
                    // Four statuses show the enum constant's own text, while selectedhours asks
                    // the presenter to build the hours string; with no HoursOfOperation the popup
                    // still opens, showing whatever text it held before.
                    switch (status) {
                        case nohours:
                        case oob:
                        case always:
                        case tclosed:
                            String strStatus = status.toString();
                            textNotesHours.setText(strStatus);
                            break;
                        case selectedhours:
                            String strHours = presenter.constructHoursOfOperationStr(hoursOfOperation);
                            textNotesHours.setText(strHours);
                            break;
                    }
                }
               popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
               // The close listener is set anew on each opening; it only dismisses the popup.
               closeButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       popupWindow.dismiss();
                   }
               });
            }
        });

        websiteContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!Is.empty(website)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String url = website.trim();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    presenter.onError("The website information is not available !");
                }
            }
        });

        addressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the details as last delivered, which are null if the observer has not
                // fired yet.
                presenter.launchNavigation(locDetails);
            }
        });


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter attached in onCreate, pairing the two lifecycle calls.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Each delivery fills the views and then sets the progress flag to false, which the progress
     * observer in onCreateView turns into hiding the indicators.
     */
    public Observer<LocationDetails> locationDetailsObserver = new Observer<LocationDetails>() {
        @Override
        public void onChanged(LocationDetails locDetails) {
            populateDetailsViews(locDetails);
            offerDetailsViewModel.setIfShowProgress(false);
        }
    };

    // Set content details
    public void populateDetailsViews(LocationDetails locDetails) {
        // A null delivery changes nothing, leaving the previous details and views as they were.
        if (locDetails != null) {
            this.locDetails = locDetails;

            // Street, city and state are kept in that order, each only when non-empty, and joined
            // with a bare comma; with street A and state B but no city the text is A,B, and with
            // none of them the line is hidden.
            List<String> cityAddressList = new ArrayList<>();
            if (!Is.empty(locDetails.getAddress().getStreet()) && locDetails.getAddress().getStreet() != null) {
                cityAddressList.add(locDetails.getAddress().getStreet());
            }
            if (!Is.empty(locDetails.getAddress().getCity()) && locDetails.getAddress().getCity() != null) {
                cityAddressList.add(locDetails.getAddress().getCity());
            }
            if (!Is.empty(locDetails.getAddress().getState()) && locDetails.getAddress().getState() != null) {
                cityAddressList.add(locDetails.getAddress().getState());
            }

            if (cityAddressList.size() > 0) {
                textCityAddress.setVisibility(View.VISIBLE);
                textCityAddress.setText(TextUtils.join(",", cityAddressList));
                textCityAddress.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textCityAddress.setVisibility(View.GONE);
            }

            if (!Is.empty(locDetails.getDescription())) {
                textDescription.setVisibility(View.VISIBLE);
                textDescription.setText(locDetails.getDescription());
            } else {
                textDescription.setVisibility(View.GONE);
            }

            // Cached for the call and website buttons, which read them at click time.
            phone = locDetails.getPhone();
            website = locDetails.getWebsite();

            // Reflects the latest details, cleared when they carry no username.
            if (locDetails.getInstagramUsername() != null && !locDetails.getInstagramUsername().equals("")) {
                instagramUsername = locDetails.getInstagramUsername();
            } else {
                instagramUsername = null;
            }

            //Setting WebViewClient()
            instagramWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // intent: URIs are turned into Android intents instead of being loaded; every
                    // other URL is loaded in this same WebView, and returning true tells the
                    // WebView the client has handled it.
                    String url = request.getUrl().toString().trim();
                    if (url.startsWith("intent://")) {
                        PackageManager packageManager = getActivity().getPackageManager();
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // Web content may only reach browsable activities, not a chosen component
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intent);
                                return true;
                            }

                            // When no activity can take the intent, a browser_fallback_url extra
                            // is loaded in the WebView if the URI carries one; otherwise a market
                            // details link for the intent's package is opened when something can
                            // handle it.
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null) {
                                instagramWebView.loadUrl(fallbackUrl);
                                return true;
                            }

                            Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://details?id=" + intent.getPackage()));
                            if (marketIntent.resolveActivity(packageManager) != null) {
                                getActivity().startActivity(marketIntent);
                            }
                            // true is returned in every intent: case, even when nothing was
                            // started or the URI could not be parsed, so the WebView never loads
                            // the raw intent: URL.
                            return true;
                        } catch (URISyntaxException e) {
                        }
                        return true;
                    }
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            });

            //Enabling JavaScript
            instagramWebView.getSettings().setJavaScriptEnabled(true);

            // The embedded page and the hours container are shown one at a time: a username shows
            // the page and hides the hours, and no username shows the hours text instead.
            if (instagramUsername != null) {
                // Display the Instagram web view
                instagramWebView.setVisibility(View.VISIBLE);
                hoursOfOperationContainer.setVisibility(View.GONE);
                instagramWebView.loadUrl("https://instagram.com/" + instagramUsername);
            } else {
                instagramWebView.setVisibility(View.GONE);
                hoursOfOperationContainer.setVisibility(View.VISIBLE);

                // Same status handling as the hours popup, but written into textNotes; with no
                // HoursOfOperation, textNotes keeps its earlier text.
                HoursOfOperation hoursOfOperation = locDetails.getHoursOfOperation();
                if (hoursOfOperation != null) {
                    HoursOfOperationStatus status = hoursOfOperation.getStatus();
                    switch (status) {
                        case nohours:
                        case oob:
                        case always:
                        case tclosed:
                            String strStatus = status.toString();
                            textNotes.setText(strStatus);
                            break;
                        case selectedhours:
                            String strHours = presenter.constructHoursOfOperationStr(hoursOfOperation);
                            textNotes.setText(strHours);
                            break;
                    }
                }
            }
        }
    }

}
