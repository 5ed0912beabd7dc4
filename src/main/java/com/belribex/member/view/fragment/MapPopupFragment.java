/*
 * Shows a popup card for one map marker: the location's name, address and merchant image. A tap on
 * the card and a tap on the close button are each reported to a LocationsListener. newInstance
 * puts the marker, context, listener and a Location built from the CustomMapItem id into plain
 * fields rather than arguments, so a copy rebuilt by the system arrives without them. The marker's
 * tag must hold a MapLocationDetailsAndOffersResponse. onCreateView reads that tag, inflates the
 * card, loads the image and then fills in the text and click handlers.
 */
package com.belribex.member.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.Marker;
import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.adapter.LocationsListener;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Address;
import com.belribex.member.model.CustomMapItem;
import com.belribex.member.model.Image;
import com.belribex.member.model.Location;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;

import java.util.ArrayList;
import java.util.List;

public class MapPopupFragment extends Fragment {
    /**
     * Set only by newInstance; a null value here is the sign that the instance was rebuilt.
     */
    public Marker marker;
    public Context mContext;
    private View mView;

    private LocationsListener listener;

    private MapLocationDetailsAndOffersResponse details;
    private Location location;
    private LinearLayout offersContainer;

    public MapPopupFragment() {}

    /**
     * customMapItem must be non-null, because its id is read straight away to build the Location.
     */
    public static MapPopupFragment newInstance(Marker marker, Context context, CustomMapItem customMapItem, LocationsListener listener){
        MapPopupFragment fragment = new MapPopupFragment();
        fragment.marker = marker;
        fragment.mContext = context;
        fragment.location = new Location(customMapItem.getId());
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A copy rebuilt by the system has no marker to show, so it removes itself.
        if (marker == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return null;
        }
        // The tag must be non-null and of this type, since setLogoImage dereferences details on
        // its first line.
        details = (MapLocationDetailsAndOffersResponse) marker.getTag();
        mView = inflater.inflate(R.layout.item_map_window, null);

        // Runs before displayView, which reads the marker tag into details again.
        setLogoImage();

        displayView(marker, inflater);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Chooses the main merchant image when one exists, otherwise the merchant logo, otherwise the
     * placeholder drawable. A non-empty resource URL has its spaces replaced with %20 and is
     * prefixed with ServiceGenerator.BASE_URL, so "img/my logo.png" becomes BASE_URL +
     * "img/my%20logo.png". The main image is center-cropped and the logo fit-centered; both show
     * the placeholder while loading and on error. An empty URL loads nothing, leaving whatever the
     * layout shows.
     */
    private void setLogoImage() {

        int placeholderID = R.drawable.placeholder_logo;

        if (details.getMainMerchantImage() != null) {
            if (details.getMainMerchantImage() != null) {
                String imageUrl = details.getMainMerchantImage().getResourceUrl();
                if (!Is.empty(imageUrl)) {
                    imageUrl = imageUrl.replaceAll(" ", "%20");
                    imageUrl = ServiceGenerator.BASE_URL + imageUrl;
                    Glide.with(mContext).load(imageUrl).error(R.drawable.placeholder_logo).placeholder(R.drawable.placeholder_logo).centerCrop().into((ImageView) mView.findViewById(R.id.merchant_image_logo));
                }
            } else {
                Glide.with(mContext).load(placeholderID).into((ImageView) mView.findViewById(R.id.merchant_image_logo));
            }
        } else {
            Image imageMerchant = details.getMerchantLogo();
            if (imageMerchant != null) {
                String imageUrl = imageMerchant.getResourceUrl();
                if (!Is.empty(imageUrl)) {
                    imageUrl = imageUrl.replaceAll(" ", "%20");
                    imageUrl = ServiceGenerator.BASE_URL + imageUrl;
                    Glide.with(mContext).load(imageUrl).error(R.drawable.placeholder_logo).placeholder(R.drawable.placeholder_logo).fitCenter().into((ImageView) mView.findViewById(R.id.merchant_image_logo));
                }
            } else {
                Glide.with(mContext).load(placeholderID).into((ImageView) mView.findViewById(R.id.merchant_image_logo));
            }
        }
    }

    /**
     * Fills in the name and, only when details has an Address, the address line. The non-empty
     * street, zip and city are joined with ", ". For example, street "Main St 1", no zip and city
     * "Springfield" give "Main St 1, Springfield". When all three are null or empty the text
     * becomes "Address: N/A". Without an Address the view keeps its layout text.
     */
    private void displayView(final Marker marker, LayoutInflater inflater) {

        details = (MapLocationDetailsAndOffersResponse) marker.getTag();

        ((TextView) mView.findViewById(R.id.text_location_name)).setText(details.getName());

        ImageButton closeButton = mView.findViewById(R.id.closeButton);

        if (details.getAddress() != null) {
            List<String> addressList = new ArrayList<>();
            Address address = details.getAddress();
            if (address.getStreet() != null && !address.getStreet().isEmpty()) {
                addressList.add(address.getStreet());
            }
            if (address.getZip() != null && !address.getZip().isEmpty()) {
                addressList.add(address.getZip());
            }
            if (address.getCity() != null && !address.getCity().isEmpty()) {
                addressList.add(address.getCity());
            }
            if (addressList.size() > 0) {
                TextUtils.join(", ", addressList);
            }
            if (addressList.size() > 0) {
                ((TextView) mView.findViewById(R.id.text_location_address)).setText(TextUtils.join(", ", addressList));
            } else
                ((TextView) mView.findViewById(R.id.text_location_address)).setText("Address: N/A");
        }

        // A tap anywhere on the card passes the whole details object to the listener. With no
        // listener set, the tap does nothing.
        mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMapMerchantItemSelected(details);
                    Location location = MapPopupFragment.this.location;
                }
            }
        });

        // The fragment does not remove itself here; closing is handed to the listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.closeInfoWindowFragment();
                }
            }
        });
    }

    /**
     * Both click handlers read the listener field at click time, so a replacement takes effect on
     * the next tap.
     */
    public void setListener(LocationsListener listener) {
        this.listener = listener;
    }
}
