/*
 * Shows one merchant location with its images, description, address, offers, contact buttons and
 * an opening-hours popup. onCreate reads which location to show from the intent extras, registers
 * two LiveData observers on the view model, then builds the lists and the popup. onResume fetches
 * the details and the offers on every resume. The details observer fills the images, description
 * and address and wires the hours, phone, map and social clicks from that result. The offers
 * observer sorts and fills the offer list and wires the website button. Selecting an offer opens
 * LocationActivity for that location and offer.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvelix.util.CommonUtils;
import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.adapter.MerchantDetailsImageAdapter;
import com.belribex.member.adapter.MerchantDetailsOffersAdapter;
import com.belribex.member.adapter.MerchantOffersListener;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.DayOfOperation;
import com.belribex.member.model.HoursOfOperation;
import com.belribex.member.model.HoursOfOperationStatus;
import com.belribex.member.model.Location;
import com.belribex.member.model.LocationOffers;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.MerchantDetails;
import com.belribex.member.model.Offer;
import com.belribex.member.viewmodel.MerchantDetailsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MerchantDetailsActivity extends BaseActivity implements MerchantOffersListener {

    private static final String TAG = MerchantDetailsActivity.class.getSimpleName();

    /**
     * The popup and its two child views are built once in initViews and reused by every tap on the
     * hours button.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView textNotesHours;
    private Button closeButton;

    private MerchantDetailsViewModel merchantDetailsViewModel;

    private MerchantDetailsImageAdapter imageAdapter;
    private MerchantDetailsOffersAdapter offersAdapter;

    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.merchant_image_list_recycler_view)
    RecyclerView imageListRecyclerView;
    @BindView(R.id.merchant_offer_list_recycler_view)
    RecyclerView offerListRecyclerView;
    @BindView(R.id.merchant_address)
    TextView merchantAddress;
    @BindView(R.id.merchant_description_text)
    TextView merchantDescription;

    @BindView(R.id.tap_offer_text)
    TextView tapOfferText;

    @BindView(R.id.merchant_image_no_items)
    TextView noImageAvailableLayout;
    @BindView(R.id.merchant_offer_no_items)
    TextView noOffersAvailableLayout;

    @BindView(R.id.button_open)
    ImageButton openContainer;
    @BindView(R.id.button_call)
    ImageButton phoneContainer;
    @BindView(R.id.button_address)
    ImageButton addressContainer;
    @BindView(R.id.button_web)
    ImageButton websiteContainer;

    @BindView(R.id.facebook_logo)
    ImageView facebookIcon;
    @BindView(R.id.instagram_logo)
    ImageView instagramIcon;

    @BindView(R.id.details_icon_container)
    LinearLayout detailsIconContainer;

    /**
     * A location can come from three extras: a Location, a bare id, or a map response. onResume
     * prefers location_id and falls back to location's id.
     */
    private Location location;
    private Long location_id;
    /**
     * Set by the offers observer and read by the website click handler, so the link always comes
     * from the latest offers delivery.
     */
    private LocationOffers merchantOffers;
    private MerchantDetails merchantDetailsData;

    private MapLocationDetailsAndOffersResponse mapLocationResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_details);

        merchantDetailsViewModel = ViewModelProviders.of(this).get(MerchantDetailsViewModel.class);

        ButterKnife.bind(this);

        // These observers can be registered before initViews because LiveData delivers only once
        // the activity is started, and by then the adapters and popup exist.
        merchantDetailsViewModel.onDetailsFetchedSuccessfully().observe(this, merchantDetailsObserver);
        merchantDetailsViewModel.onLocationOffersFetchedSuccessfully().observe(this, locationOffersObserver);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("selected_location")) {
                location = bundle.getParcelable("selected_location");
                if (location != null) {
                    // The title from the extra is shown at once and is replaced by the fetched
                    // merchant name when details arrive.
                    setTitle(location.getName());
                } else {
                    location = new Location(bundle.getLong("selected_location"));
                }
            }
            if (bundle.containsKey("selected_location_id")) {
                location_id = bundle.getLong("selected_location_id");
            }
            // This key is checked after the explicit id, so the map response's id is used only
            // when no selected_location_id was given.
            if (bundle.containsKey("selected_location_map")) {
                mapLocationResponse = (MapLocationDetailsAndOffersResponse) bundle.getParcelable("selected_location_map");
                if (location_id == null) {
                    location_id = mapLocationResponse.getId();
                }
            }
        }

        // The analytics event is logged only when a Location object is available, not when the
        // screen was opened with just an id.
        if (location!=null){
            FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalyticsForLog();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, location.getMerchantName());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
        }

        setUpToolbar();

        initViews();
    }

    /**
     * A null delivery is ignored, so the current list and website handler stay as they were.
     */
    private Observer<LocationOffers> locationOffersObserver = new Observer<LocationOffers>() {
        @Override
        public void onChanged(LocationOffers locationOffers) {
            if (locationOffers != null) {
                merchantOffers = locationOffers;
                setOfferList(locationOffers);
                setWebsite();
            }
        }
    };

    private void setOfferList(LocationOffers locationOffers) {
        if (locationOffers.offers != null && locationOffers.offers.size() > 0) {
            // One-time offers come first
            Collections.sort(locationOffers.offers, new Comparator<Offer>() {
                @Override
                public int compare(Offer o1, Offer o2) {
                    final boolean isFirstOneTime = o1.getOfferType().toString().toLowerCase().equals("One-Time Offer".toLowerCase());
                    final boolean isSecondOneTime = o2.getOfferType().toString().toLowerCase().equals("One-Time Offer".toLowerCase());
                    return Boolean.compare(isSecondOneTime, isFirstOneTime);
                }
            });

            noOffersAvailableLayout.setVisibility(View.GONE);
            offerListRecyclerView.setVisibility(View.VISIBLE);
            // Setting this activity as the listener routes offer taps to onMerchantOfferSelected.
            offersAdapter.setListener(this);
            offersAdapter.addOfferList(locationOffers.offers);
        } else {
            offerListRecyclerView.setVisibility(View.GONE);
            noOffersAvailableLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setAddress(MerchantDetails.Address address) {
        // A private address is blanked just like a missing one, so the text never shows it.
        if (address == null || address.privateAddress) {
            merchantAddress.setText("");
        } else {
            // Parts are joined in the order street, city, state, zip, and any part that is null or
            // empty is skipped. For example, street "1 Main St", no city or state, and zip "12345"
            // give "1 Main St, 12345". Inserting the street at index 0 is the same as appending,
            // because the list is still empty.
            List<String> printedStuff = new ArrayList<>();
            if (address.street != null && !Is.empty(address.street)) {
                printedStuff.add(0, address.street);
            }
            if (address.city != null && !Is.empty(address.city)) {
                printedStuff.add(address.city);
            }
            if (address.state != null && !Is.empty(address.state)) {
                printedStuff.add(address.state);
            }
            if (address.zip != null && !Is.empty(address.zip)) {
                printedStuff.add(address.zip);
            }
            if (printedStuff.size() > 0) {
                merchantAddress.setText(TextUtils.join(", ", printedStuff));
                merchantAddress.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                merchantAddress.setText("");
            }
        }
    }

    private void setDetailsIcons(MerchantDetails merchantDetails) {

        // These click listeners capture the merchantDetails of this delivery. A later delivery
        // replaces them, so the buttons always act on the latest details.
        detailsIconContainer.setVisibility(View.VISIBLE);

        openContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HoursOfOperation hoursOfOperation = merchantDetails.getHoursOfOperation();
                // When there are no hours, the popup still opens but keeps whatever text it showed
                // last time.
                if (hoursOfOperation != null) {
                    HoursOfOperationStatus status = hoursOfOperation.getStatus();
                    // Only selectedhours builds a day-by-day schedule. The other listed statuses
                    // show the enum's own text.
                    switch(status) {
                        case selectedhours:
                            String noteTxt = constructHoursOfOperationStr(hoursOfOperation);
                            textNotesHours.setText(noteTxt);
                            break;
                        case nohours:
                        case always:
                        case oob:
                        case tclosed:
                            String statusTxt = status.toString();
                            textNotesHours.setText(statusTxt);
                            break;
                        default:
                            break;
                    }
                }
                popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

                // The close listener is attached again on every open, and each time it replaces
                // the previous one on the same button.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });

        phoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Is.empty(merchantDetails.phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in. It does not
                    // place the call. The trimmed phone text is passed through
                    // CommonUtils.stripNumericChars before "tel:" is added.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + CommonUtils.stripNumericChars(merchantDetails.phone.trim())));
                    startActivity(intent);
                } else {
                    showErrorMessage("The phone information is not available !");
                }
            }
        });

        addressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNavigation(merchantDetails);
            }
        });

        // Tapping the address text does the same as the address button.
        merchantAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNavigation(merchantDetails);
            }
        });
    }

    /**
     * Needs a non-private address with a latitude. Coordinates are used when both are non-zero;
     * otherwise street plus city are used, and if neither works an error is shown.
     */
    public void launchNavigation(MerchantDetails merchantDetails) {
        if (merchantDetails == null) {
            return;
        }
        if (merchantDetails.address != null && !merchantDetails.address.privateAddress && merchantDetails.address.lat != null) {
            MerchantDetails.Address address = merchantDetails.address;
            double triedLat = address.lat;
            double triedLng = address.lng;
            String triedStreet = address.street;
            String triedCity = address.city;

            String mapQuery = "";

            // Coordinates are used only when both are non-zero. For example, lat 40.5 and lng
            // -73.2 give "google.navigation:q=40.5,-73.2". If either one is 0, the street-and-city
            // text is used instead.
            if (triedLat != 0d && triedLng != 0d) {
                mapQuery = "google.navigation:q=" + triedLat + "," + triedLng;
            } else if (!Is.empty(triedStreet) && !Is.empty(triedCity)) {
                mapQuery = "google.navigation:q=" + triedStreet + ", " + triedCity;
            }

            if (!Is.empty(mapQuery)) {
                final String mapWithMode = mapQuery + "&mode=d";
                // "&mode=d" asks for driving directions. Spaces become '+' in the URI. For
                // example, street "1 Main St" and city "Springfield" become
                // "google.navigation:q=1+Main+St,+Springfield&mode=d".
                Uri mapUri = Uri.parse(mapWithMode.replace(" ", "+"));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                // The intent is limited to the Google Maps package. resolveActivity returns null
                // when nothing can handle it, and then a snackbar is shown instead of starting the
                // intent.
                mapIntent.setPackage("com.google.android.apps.maps");
                PackageManager packageManager = getPackageManager();
                if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent);
                } else {
                    this.showSnackbarMessage(R.string.location_details_no_available_navigation_app);
                }
            } else {
                // If there are neither usable coordinates nor both street and city, the user sees
                // the same message as for a private address.
                showErrorMessage(R.string.location_private_adress);
            }
        } else {
            showErrorMessage(R.string.location_private_adress);
        }
    }

    public void startFollowFacebook(String fbURL) {
        // The stored page value is appended to the Facebook base path as is.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + fbURL)));
    }

    public void startFollowInstagram(String igURL) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + igURL)));
    }

    private void setWebsite() {
        websiteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Is.empty(merchantOffers.website)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    String triedWebsite = merchantOffers.website.trim();
                    if (!triedWebsite.startsWith("https://") && !triedWebsite.startsWith("http://")) {
                        triedWebsite = "http://" + triedWebsite;
                    }
                    intent.setData(Uri.parse(triedWebsite));
                    startActivity(intent);
                } else {
                    showErrorMessage("The website information is not available !");
                }
            }
        });
    }

    private void setSocial(MerchantDetails merchantDetails) {
        // Each icon is only made visible here, never hidden, so once a delivery has shown an icon
        // it stays visible.
        if (merchantDetails.facebookPage != null && !merchantDetails.facebookPage.isEmpty()) {
            facebookIcon.setVisibility(View.VISIBLE);
            facebookIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFollowFacebook(merchantDetails.facebookPage);
                }
            });
        }

        if (merchantDetails.instagramUsername != null && !merchantDetails.instagramUsername.isEmpty()) {
            instagramIcon.setVisibility(View.VISIBLE);
            instagramIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFollowInstagram(merchantDetails.instagramUsername);
                }
            });
        }
    }

    /**
     * Each enabled day gives its label and a colon, then up to two "start - end" lines, then a
     * newline. A range is shown only when both ends are non-empty. A second day adds one more
     * newline, which leaves a blank line: "D1:\n9:00 - 17:00\n\nD2:\n10:00 - 14:00\n". A day with
     * no complete range shows only its label. The location details page shows the same text.
     */
    public static String constructHoursOfOperationStr(HoursOfOperation hoursOfOperation) {
        // The result is empty when the day list is null or no day is enabled, and the popup then
        // shows blank text.
        String noteTxt = "";
        List<DayOfOperation> daysOfOperation = hoursOfOperation.getDayOfOperationList();
        if (daysOfOperation != null) {
            for (DayOfOperation dayOfOperation : daysOfOperation) {
                if (dayOfOperation.isEnabled()) {
                    // The extra newline goes before every enabled day after the first. This
                    // produces the blank line between days.
                    if (!Is.empty(noteTxt)) {
                        noteTxt = noteTxt + "\n";
                    }
                    noteTxt = noteTxt + dayOfOperation.getDayOfWeek().toString() + ":";
                    String startOne = dayOfOperation.getFirstStartTime();
                    String endOne = dayOfOperation.getFirstEndTime();
                    if (!Is.empty(startOne) && !Is.empty(endOne)) {
                        noteTxt = noteTxt + "\n" + startOne + " - " + endOne;
                    }
                    String startTwo = dayOfOperation.getSecondStartTime();
                    String endTwo = dayOfOperation.getSecondEndTime();
                    if (!Is.empty(startTwo) && !Is.empty(endTwo)) {
                        noteTxt = noteTxt + "\n" + startTwo + " - " + endTwo;
                    }

                    noteTxt = noteTxt + "\n";
                }
            }
        }
        return noteTxt;
    }

    @Override
    protected void onResume() {
        // The progress bar is hidden again by the details observer. The offers result does not
        // hide it.
        showProgressBar();


        // Both requests run on every resume, so returning to the screen refreshes the details and
        // the offers. The explicit id wins over the Location's id.
        if (location_id == null) {
            merchantDetailsViewModel.fetchMerchantDetails(location.getId());
            merchantDetailsViewModel.fetchLocationOffers(location.getId());
        } else {
            merchantDetailsViewModel.fetchMerchantDetails(location_id);
            merchantDetailsViewModel.fetchLocationOffers(location_id);
        }

        super.onResume();
    }

    private Observer<MerchantDetails> merchantDetailsObserver = new Observer<MerchantDetails>() {
        @Override
        public void onChanged(MerchantDetails merchantDetails) {
            hideProgressBar();

            // A result carrying a message is treated as an error and only that message is shown. A
            // null result changes nothing except hiding the progress bar.
            if (merchantDetails != null && merchantDetails.message == null) {
                merchantDetailsData = merchantDetails;

                if (merchantDetails.name != null && !merchantDetails.name.isEmpty())
                    setTitle(merchantDetails.name);

                // A null image list and an empty one both swap the list for the "no images"
                // placeholder.
                if (merchantDetails.images != null) {
                    if (!merchantDetails.images.isEmpty()) {
                        noImageAvailableLayout.setVisibility(View.GONE);
                        imageListRecyclerView.setVisibility(View.VISIBLE);
                        imageAdapter.addImageData(merchantDetails.images);
                    } else {
                        imageListRecyclerView.setVisibility(View.GONE);
                        noImageAvailableLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageListRecyclerView.setVisibility(View.GONE);
                    noImageAvailableLayout.setVisibility(View.VISIBLE);
                }

                if (merchantDetails.description != null) {
                    if (!merchantDetails.description.isEmpty()) {
                        merchantDescription.setText(merchantDetails.description);
                        merchantDescription.setVisibility(View.VISIBLE);
                    } else {
                        merchantDescription.setVisibility(View.GONE);
                    }
                } else {
                    merchantDescription.setVisibility(View.GONE);
                }

                // The "tap an offer" hint appears once details load, whether or not any offers
                // exist.
                tapOfferText.setVisibility(View.VISIBLE);

                setAddress(merchantDetails.address);

                setDetailsIcons(merchantDetails);

                setSocial(merchantDetails);

                Log.i(TAG, "onChanged: " + merchantDetails.toString());
            } else if (merchantDetails != null) {
                showErrorDialog(merchantDetails.message);
            }
        }
    };

    private void initViews() {
        // Images scroll horizontally and offers vertically, each in its own list.
        LinearLayoutManager imageHLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager offerVLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        imageListRecyclerView.setLayoutManager(imageHLayoutManager);
        offerListRecyclerView.setLayoutManager(offerVLayoutManager);

        imageAdapter = new MerchantDetailsImageAdapter(this);
        // The offers adapter gets the Location from the extras. This may be null when the screen
        // was opened with only an id, which is the case onMerchantOfferSelected covers.
        offersAdapter = new MerchantDetailsOffersAdapter(this, location);

        imageListRecyclerView.setAdapter(imageAdapter);
        offerListRecyclerView.setAdapter(offersAdapter);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The popup layout is inflated without a parent. It is sized full width and as tall as its
        // content, and its text and close button are looked up inside the popup view, not the
        // activity.
        popupView = inflater.inflate(R.layout.hours_of_operation_popup, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textNotesHours = popupView.findViewById(R.id.text_popup_hours);
        closeButton = popupView.findViewById(R.id.closePopupBtn);
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // This shows the up arrow in the toolbar, and onSupportNavigateUp turns a tap on it
            // into a back press.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onMerchantOfferSelected(Location location, Offer offer) {
        Intent intent = new Intent(this, LocationActivity.class);
        Location location1 = location;

        // When the adapter passes no location and the screen came from the map, a Location is
        // built from the map response's id and name so that LocationActivity still receives one.
        if (location1 == null && mapLocationResponse != null) {
            location1 = new Location(mapLocationResponse.getId(), mapLocationResponse.getName());
        }

        intent.putExtra("selected_location", location1);
        intent.putExtra("selected_offer_id", offer.getId());

        // LocationActivity is started with FLAG_ACTIVITY_NEW_TASK, with the location under
        // "selected_location" and the offer id under "selected_offer_id".
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showErrorDialog(String message) {
        // Passes the server's message to showErrorMessage, the same call the other error paths
        // here use.
        showErrorMessage(message);
    }

}
