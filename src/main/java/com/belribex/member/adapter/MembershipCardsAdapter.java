/*
 * Binds each membership in a caller-supplied list to a product-card row showing a logo, an end
 * date and, for auto-renewable products, an auto-renew checkbox. The date formats and timezone are
 * read once in the constructor and reused by every bind. onBindViewHolder does the work: it fills
 * only active memberships, loads the logo from the server base URL with Glide, and reformats the
 * expiry date. It also scans the current customer's memberships to set the checkbox, whose toggles
 * reach the listener set by setListener.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvelix.localization.TimeUtil;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Image;
import com.belribex.member.model.Membership;
import com.belribex.member.model.MembershipProduct;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * An adapter to attach membership cards to the list item
 */

public class MembershipCardsAdapter extends RecyclerView.Adapter<MembershipCardsAdapter.ViewHolder> {

    private static final String TAG = MembershipCardsAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The list passed in, stored without copying, so the caller's later edits show after a
     * refresh.
     */
    private List<Membership> mData;
    private MembershipCardLister listener;

    /**
     * Timezone id and two date patterns: incoming expiry strings are parsed with the
     * JavaScript-style pattern and shown with the date pattern.
     */
    private String timezone;
    private String dateFormat;
    private String javaScriptDateTimeFormat;

    /**
     * Throws NullPointerException on a null context or list; the format strings are captured here,
     * so later changes to the app's timezone info are not seen by this adapter.
     */
    public MembershipCardsAdapter(Context context, List<Membership> membershipArrayList) {

        if (context == null) {
            throw new NullPointerException("context can not be NULL");
        }

        if (membershipArrayList == null) {
            throw new NullPointerException("data list can not be NULL");
        }

        mContext = context;
        mData = membershipArrayList;
        javaScriptDateTimeFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getJavascriptFormat();
        dateFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getDateFormat();
        timezone = AxxessApplication.getInstance().getTimezoneInfo().getId();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootContainer;
        public TextView textCardNumber;
        public TextView textExpiredLabel;
        public TextView textEndDate;
        public TextView textStatus;
        public ImageView imageCardLogo;
        public CheckBox autorenewCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            rootContainer = itemView.findViewById(R.id.root_container);
            textCardNumber = itemView.findViewById(R.id.text_card_id);
            textExpiredLabel = itemView.findViewById(R.id.text_expired_label);
            textEndDate = itemView.findViewById(R.id.text_end_date);
            textStatus = itemView.findViewById(R.id.text_status);
            imageCardLogo = itemView.findViewById(R.id.image_card_logo);
            autorenewCheck = itemView.findViewById(R.id.checkbox_autorenew);
        }
    }

    @Override
    public MembershipCardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_card, parent, false);
        return new MembershipCardsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MembershipCardsAdapter.ViewHolder holder, final int position) {

        final Membership membership = mData.get(position);

        // Only active memberships are bound; for an inactive one this method sets nothing on the
        // row.
        if ( membership.getActive().isValue()) {


        // Without a product card the expiration label switches to the subscription wording; with
        // one, the label is not touched here.
        if (membership.getProductCard() == null) // if there is no card number
            holder.textExpiredLabel.setText(R.string.membership_subscription_expiration_label);

        //_____ Set card logo
        if (membership != null) {

            MembershipProduct product = membership.getMembershipProduct();

            if (product != null) {

                Image image = product.getImage();

                if (image != null) {

                    String imagePath = image.getResourceUrl();


                    if (!Is.empty(imagePath)) {

                        // Spaces are percent-encoded before joining with the base URL, so a path
                        // such as "/img/gold card.png" becomes "/img/gold%20card.png".
                        imagePath = imagePath.replaceAll(" ", "%20");
                        String imageUrl = ServiceGenerator.BASE_URL + imagePath;


                        // The placeholder logo shows while loading and stays if the load fails.
                        Glide.with(mContext).load(imageUrl)
                                .error(R.drawable.placeholder_logo)
                                .placeholder(R.drawable.placeholder_logo)
                                .into(holder.imageCardLogo);
                    }
                }
            }

            //_____ Set end date
            try {

                String expirationDate = membership.getExpireDate();
                // Parsed with the JavaScript-style pattern and rendered with the date pattern,
                // both in the app timezone; on ParseException the trace is printed and the end
                // date text is left as it was.
                Date date = TimeUtil.parseDate(mContext, expirationDate, javaScriptDateTimeFormat, timezone);
                String endDate = TimeUtil.formatDate(mContext, date, dateFormat, timezone);

                holder.textEndDate.setText(endDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            //_____ Hide status
            holder.textStatus.setVisibility(View.INVISIBLE);

            if (product != null) {

                // The checkbox state comes from the current customer's membership list, not from
                // this row: the first entry whose product id matches is used and the loop stops
                // there; if none matches, the checkbox is left as it was.
                if (product.isAutoRenewable()) {
                    CustomerDetails details = AxxessApplication.getInstance().getCurrentCustomer().getDetails();
                    List<Membership> membershipList = details.getMembershipList();
                    for (int i=0;i<membershipList.size();i++){
                        if ((membershipList.get(i).getMembershipProduct() != null) && ((membershipList.get(i).getMembershipProduct().getId()) == product.getId())){
                            // Auto-renew counts as on when that membership has a subscription
                            // whose status is anything other than "CANCELED"; no subscription
                            // means off.
                            Boolean autorenewON = membershipList.get(i).getSubscription() != null;
                            if (autorenewON)
                                autorenewON = !(membershipList.get(i).getSubscription().getStatus().equals("CANCELED"));
                            holder.autorenewCheck.setVisibility(View.VISIBLE);
                            holder.autorenewCheck.setText(R.string.autorenew_text_hint);
                            holder.autorenewCheck.setTag(position);
                            holder.autorenewCheck.setChecked(autorenewON);
                            // Attached after setChecked, so setting the initial state does not
                            // call this new listener; a user toggle passes the membership at the
                            // bind-time position.
                            holder.autorenewCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (listener != null)
                                        listener.onAutorenewToggle(mData.get(position));
                                }
                            });
                            break;
                        }
                    }

                    Log.d("123",details.toString());

                } else {
                    // Non-renewable products hide the checkbox and free its space.
                    holder.autorenewCheck.setVisibility(View.GONE);
                }
            }

        }

        }
    }


    /**
     * May be null, in which case toggles are ignored.
     */
    public void setListener(MembershipCardLister listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so rows change only after the
     * caller requests a refresh.
     */
    public void setmData(List<Membership> mData) {
        this.mData = mData;
    }
}
