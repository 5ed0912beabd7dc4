/*
 * Lists featured merchant locations as cells with a gold background, the location name and a logo
 * loaded by Glide. onBindViewHolder uses the main merchant image when present and otherwise the
 * logo image, builds its URL from ServiceGenerator.BASE_URL, and wires the cell's click to the
 * listener given through setListener. addData replaces the list contents in place and refreshes
 * the whole list.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Image;
import com.belribex.member.model.Location;

import java.util.ArrayList;
import java.util.List;

public class FeaturedMerchantsAdapter extends RecyclerView.Adapter<FeaturedMerchantsAdapter.ViewHolder> {

    private static final String TAG = LocationsAdapter.class.getSimpleName();

    private List<Location> mData;
    private LocationsListener listener;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootContainer;
        public TextView locationName;
        public ImageView imageLogo;

        public View merchantItemView;

        public ViewHolder(View merchantItemView) {
            super(merchantItemView);
            this.merchantItemView = merchantItemView;
            rootContainer = merchantItemView.findViewById(R.id.root_container);
            locationName = (TextView)merchantItemView.findViewById(R.id.text_location_name);
            imageLogo = (ImageView)merchantItemView.findViewById(R.id.merchant_image_logo);
        }
    }

    public FeaturedMerchantsAdapter(Context context, List<Location> data) {
        // Both arguments are required; binding and getItemCount use them without further null
        // checks.
        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (data == null) {
            throw new NullPointerException("data list can not be NULL");
        }

        this.mContext = context;
        this.mData = data;
    }

    @Override
    public FeaturedMerchantsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View merchantItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_featured_merchants, parent, false);
        return new FeaturedMerchantsAdapter.ViewHolder(merchantItemView);
    }

    @Override
    public void onBindViewHolder(FeaturedMerchantsAdapter.ViewHolder holder, int position) {
        final Location currentLocation = mData.get(position);

        // A null entry still counts in getItemCount but leaves the holder's views as they were.
        if (currentLocation != null) {
            String name = currentLocation.getName();

            holder.rootContainer.setBackgroundColor(mContext.getResources().getColor(R.color.gold_yellow));
            holder.locationName.setText(name);

            // The main merchant image takes priority and is drawn with centerInside; without it
            // the logo image is used with fitCenter.
            if (currentLocation.getMainMerchantImage() != null) {
                /**
                 * MainImage for the location
                 */
                Image mainImage = currentLocation.getMainMerchantImage();
                if (mainImage != null) {
                    String urlOfLogo = mainImage.getResourceUrl();
                    if (!Is.empty(urlOfLogo)) {
                        // Spaces are encoded and the path is appended to BASE_URL; a resource URL
                        // "/logos/my shop.png" loads BASE_URL + "/logos/my%20shop.png". An empty
                        // URL issues no load.
                        urlOfLogo = urlOfLogo.replaceAll(" ", "%20");
                        urlOfLogo = ServiceGenerator.BASE_URL + urlOfLogo;
                        Glide.with(mContext).load(urlOfLogo)
                                .error(R.drawable.placeholder_logo)
                                .placeholder(R.drawable.placeholder_logo)
                                .centerInside()
                                .into(holder.imageLogo);
                    }
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.placeholder_logo)
                            .into(holder.imageLogo);
                }
            }
            else {
                /**
                 * LogoImage for the location
                 */
                Image logoImage = currentLocation.getLogoImage();
                if (logoImage != null) {
                    String urlOfLogo = logoImage.getResourceUrl();
                    if (!Is.empty(urlOfLogo)) {
                        urlOfLogo = urlOfLogo.replaceAll(" ", "%20");
                        urlOfLogo = ServiceGenerator.BASE_URL + urlOfLogo;
                        Glide.with(mContext).load(urlOfLogo)
                                .error(R.drawable.placeholder_logo)
                                .placeholder(R.drawable.placeholder_logo)
                                .fitCenter()
                                .into(holder.imageLogo);
                    }
                } else {
                    // With no logo image the placeholder drawable is loaded directly.
                    Glide.with(mContext)
                            .load(R.drawable.placeholder_logo)
                            .into(holder.imageLogo);
                }
            }

            holder.merchantItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setListener must have been called before a tap; the bound Location is
                    // captured, so the callback gets this row's item.
                    listener.onMerchantItemSelected(currentLocation);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Location> getmData() {
        return mData;
    }

    public void addData(List<Location> data) {

        if (data == null) {
            throw new NullPointerException("data can not be NULL");
        }

        if (mData != null) {
            // The incoming list is copied before clear, so passing the adapter's own list from
            // getmData does not empty it before addAll.
            List<Location> copy = new ArrayList<>(data);
            mData.clear();
            mData.addAll(copy);
            notifyDataSetChanged();
        } else {
            mData = data;
            notifyDataSetChanged();
        }
    }

    public void setListener(LocationsListener listener) {
        this.listener = listener;
    }
}
