/*
 * Binds merchant locations into list rows: the name with an optional featured label, distance,
 * favorite star, logo and up to two offers. The constructor keeps the location list by reference,
 * along with the selected category names and a flag that hides distance. It also reads membership
 * status once from the application. Taps on the star and on the row go to the LocationsListener,
 * which decides what happens next. addData appends to the shared list without redrawing, so the
 * caller has to notify the adapter afterwards.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Image;
import com.belribex.member.model.Location;
import com.belribex.member.model.LocationFilter;
import com.belribex.member.model.Offer;

import java.util.List;

public class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.ViewHolder> {
    private static final String TAG = LocationsAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list itself; addData and getmData work on this same instance.
     */
    private List<Location> mData;

    /**
     * Read once in the constructor, so later membership changes are not seen by this adapter.
     */
    private boolean hasActiveMemberships = false;
    private boolean starFlag;

    private LocationsListener listener;

    private List<String> mSelectedCategoriesNames;
    private LocationFilter myFilter = null;

    /**
     * When true, distance and its icon are hidden for every row whatever the GPS state.
     */
    private boolean mHideDistance;

    public LocationsAdapter(Context context, List<Location> data, List<String> selectedCategoriesNames, LocationFilter locationFilters, boolean hideDistance){
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (data == null) {
            throw new NullPointerException("data list can not be NULL");
        }
        this.mContext = context;
        this.mData = data;
        layoutInflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        hasActiveMemberships = AxxessApplication.getInstance().hasActiveMemberships();
        mSelectedCategoriesNames = selectedCategoriesNames;
        myFilter = locationFilters;
        mHideDistance = hideDistance;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Location currentLocation = mData.get(position);

        Log.i(TAG, "onBindViewHolder: "+currentLocation.toString());

        if(currentLocation != null) {
            // set location name
            String locationName = currentLocation.getName();

            // Set on each bind so reused rows always start from a white background.
            holder.rootContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            // If the location is a featured merchant - highlight it only if user has selected
            // either a category or sub category
            if(currentLocation.isFeatured() &&
                    ( mSelectedCategoriesNames != null &&  mSelectedCategoriesNames.size() > 0)) {

                // e.g. a featured "Shop A" shows as "Shop A - " followed by the featured label
                // string.
                locationName += " - " + mContext.getString(R.string.locations_featured_merchant_label);
            }
            holder.locationName.setText(locationName);

            // Set distance

            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // The double is printed as is with no rounding, e.g. 1.5 shows as "1.5 mi.".
            double distance = currentLocation.getDistance();

            if (mHideDistance) {
                holder.locationDistance.setVisibility(View.GONE);
                holder.locationIcon.setVisibility(View.GONE);
            } else {
                // Distance shows only while the GPS provider is on; network location alone keeps
                // it hidden.
                if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                    holder.locationDistance.setVisibility(View.VISIBLE);
                    holder.locationIcon.setVisibility(View.VISIBLE);
                    holder.locationDistance.setText(distance + " mi.");
                } else {
                    holder.locationDistance.setVisibility(View.GONE);
                    holder.locationIcon.setVisibility(View.GONE);
                }
            }

            // Set favorite
            if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
                // The star appears only when the application has a current customer; its icon is
                // the outline for non-favorites and the filled one for favorites.
                holder.starButton.setVisibility(View.VISIBLE);
                Drawable favoriteState;

                if (!currentLocation.isFavorite()) {
                    favoriteState = ContextCompat.getDrawable(mContext, R.drawable.ic_favorite_border_orange);
                } else {
                    favoriteState = ContextCompat.getDrawable(mContext, R.drawable.ic_favorite_orange_full);
                }

                holder.starButton.setImageDrawable(favoriteState);
            } else {
                holder.starButton.setVisibility(View.GONE);
            }

            // Passes the location id and the bound position; updating the row's favorite state is
            // left to the listener. With no listener set the tap does nothing.
            holder.starButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.setFavoriteToggle(currentLocation.getId(), position);
                    }
                }
            });

            // Set the image
            if (currentLocation.getMainMerchantImage() != null) {
                Image image = currentLocation.getMainMerchantImage();
                if (image != null) {
                    String imageUrl = image.getResourceUrl();
                    // Is.empty guards the URL before spaces become %20 and BASE_URL is prefixed;
                    // fitCenter keeps the whole logo visible inside the view.
                    if (!Is.empty(imageUrl)) {
                        imageUrl = imageUrl.replaceAll(" ", "%20");
                        String url = ServiceGenerator.BASE_URL + imageUrl;
                        Glide.with( mContext )
                                .load( url )
                                .error( R.drawable.placeholder_logo)
                                .placeholder(R.drawable.placeholder_logo)
                                .fitCenter()
                                .into(holder.imageLogo);
                    } else {
                        // An empty URL falls back to the placeholder.
                        Glide.with(mContext)
                                .load(R.drawable.placeholder_logo)
                                .into(holder.imageLogo);
                    }
                }
            } else {
                Glide.with(mContext)
                        .load(R.drawable.placeholder_logo)
                        .into(holder.imageLogo);
            }
        }


        // Reset offer views so recycled rows don't keep a previous location's offers
        holder.locationOffer.setVisibility(View.GONE);
        holder.iconOffer.setVisibility(View.GONE);
        holder.locationOffer2.setVisibility(View.GONE);
        holder.iconOffer2.setVisibility(View.GONE);

        // Only the first two offers are shown, so with three offers the third is ignored; a null
        // entry at index 0 or 1 just leaves that slot hidden.
        if(currentLocation.getOfferList() != null) {
            List<Offer> offers = currentLocation.getOfferList();
            if(offers.size() > 0) {
                if(offers.get(0) != null) {
                    holder.locationOffer.setText(offers.get(0).getDescription());
                    holder.locationOffer.setVisibility(View.VISIBLE);
                    holder.iconOffer.setVisibility(View.VISIBLE);
                }

                if (offers.size() > 1){
                    if(offers.get(1) != null) {
                        holder.locationOffer2.setText(offers.get(1).getDescription());
                        holder.locationOffer2.setVisibility(View.VISIBLE);
                        holder.iconOffer2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Row taps hand the bound location to the listener; setListener must run before any row is
        // tapped.
        holder.merchantItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMerchantItemSelected(currentLocation);
            }
        });
    }

    /**
     * Joins items with delim between them and none at the end, e.g. ["A", "B", "C"] with ", "
     * gives "A, B, C"; null or empty input gives "".
     */
    private static String join(String delim, List<String> data) {
        if (data == null || data.size() <= 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for(int i=0; i<data.size(); i++) {
                sb.append(data.get(i));
                if (i != data.size() - 1) {
                    sb.append(delim);
                }
            }
            return sb.toString();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live list, not a copy, so changes made through it change what the adapter shows.
     */
    public List<Location> getmData() {
        return mData;
    }

    /**
     * Appends to the shared list without notifying, so the caller must notify the adapter for new
     * rows to appear; a null list throws.
     */
    public void addData(List<Location> data) {
        if (data == null) {
            throw new NullPointerException("data can not be NULL");
        }

        if (mData != null) {
            mData.addAll(data);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View merchantItemView;

        public ConstraintLayout rootContainer;

        public TextView locationName;
        public TextView locationDistance;
        public TextView locationOffer;
        public TextView locationOffer2;
        public ImageView starButton;

        public ImageView imageLogo;
        public ImageView locationIcon;
        public ImageView iconOffer;
        public ImageView iconOffer2;

        /**
         * Starts false for each holder; only the accessors below read or change it.
         */
        public boolean offersSet;

        public ViewHolder(View itemView) {
            super(itemView);
            merchantItemView = itemView;

            rootContainer = (ConstraintLayout) itemView.findViewById(R.id.root_container);

            locationName = (TextView) itemView.findViewById(R.id.text_location_name);
            locationDistance = (TextView) itemView.findViewById(R.id.text_location_distance);
            starButton = (ImageView) itemView.findViewById(R.id.icon_star_favotite);
            locationIcon = (ImageView) itemView.findViewById(R.id.icon_location);
            this.imageLogo = (ImageView) itemView.findViewById(R.id.merchant_image_logo);
            offersSet = false;
            this.locationOffer = (TextView) itemView.findViewById(R.id.text_location_offer);
            this.locationOffer2 = (TextView) itemView.findViewById(R.id.text_location_offer2);
            iconOffer = (ImageView) itemView.findViewById(R.id.icon_offer);
            iconOffer2 = (ImageView) itemView.findViewById(R.id.icon_offer2);
        }

        public boolean isOffersSet() {
            return offersSet;
        }

        public void setOffersSet(boolean offersSet) {
            this.offersSet = offersSet;
        }
    }

    public void setListener(LocationsListener listener) {
        this.listener = listener;
    }
}
