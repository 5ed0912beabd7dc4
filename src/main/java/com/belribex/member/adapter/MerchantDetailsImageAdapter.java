/*
 * Shows merchant images as thumbnails and opens a tapped image full size in a dialog. The adapter
 * starts empty; addImageData replaces its contents and redraws every row. Each bind builds the
 * image URL from the server base URL, loads it with Glide into the row, and keeps that URL for the
 * row's click handler, which loads it again into a new ImageView inside an AlertDialog.
 */
package com.belribex.member.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belribex.member.R;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.MerchantDetails;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailsImageAdapter extends RecyclerView.Adapter<MerchantDetailsImageAdapter.ViewHolder> {

    private static final String TAG = MerchantDetailsImageAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Owned by the adapter and filled only through addImageData.
     */
    private List<MerchantDetails.MerchantImage> imageList;

    public MerchantDetailsImageAdapter(Context context) {

        this.imageList = new ArrayList<>();

        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        mContext = context;
    }

    @Override
    public MerchantDetailsImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_details_image_view, parent, false);
        return new MerchantDetailsImageAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MerchantDetailsImageAdapter.ViewHolder holder, final int position) {


        String imageUrl = "";
        if (imageList.size() > 0) {
            // The bound image is kept on the holder alongside its view.
            holder.imageItem = imageList.get(position);

            if (holder.imageItem != null) {
                String imagePath = holder.imageItem.resourcePath;
                if (!imagePath.isEmpty()) {
                    // Spaces become %20 before joining with the base URL, so "/a b.jpg" turns into
                    // "/a%20b.jpg".
                    imagePath = imagePath.replaceAll(" ", "%20");
                    imageUrl = ServiceGenerator.BASE_URL + imagePath;
                    // fitCenter scales the whole image into the view; the placeholder covers both
                    // loading and failure.
                    Glide.with(mContext).load(imageUrl)
                            .error(R.drawable.placeholder_logo)
                            .placeholder(R.drawable.placeholder_logo)
                            .fitCenter()
                            .into(holder.merchantImage);

                }
            } else {
                // A null entry gets the placeholder logo directly.
                Glide.with(mContext).load(R.drawable.placeholder_logo)
                        .into(holder.merchantImage);
            }
        }

        // Set onItemClickListener
        final String finalImageUrl = imageUrl;
        // The URL is copied into a final local so the anonymous listener can capture it; each
        // click builds a new dialog and a new ImageView.
        holder.merchantImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                ImageView imageView = new ImageView(mContext);
                Glide.with(mContext).load(finalImageUrl)
                        .error(R.drawable.placeholder_logo)
                        .placeholder(R.drawable.placeholder_logo)
                        .fitCenter()
                        .into(imageView);

                builder.setView(imageView);

                // "Close" only dismisses the dialog.
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Clears first and copies the given items, so the adapter keeps its own list;
     * notifyDataSetChanged then rebinds every row.
     */
    public void addImageData(List<MerchantDetails.MerchantImage> data) {
        imageList.clear();
        imageList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Custom view holder class
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView merchantImage;
        public MerchantDetails.MerchantImage imageItem;

        public ViewHolder(View itemView) {
            super(itemView);
            merchantImage = itemView.findViewById(R.id.merchant_image_view);
        }
    }
}
