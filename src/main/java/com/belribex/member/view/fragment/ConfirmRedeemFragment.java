/*
 * Shows a confirmation for redeeming one offer: the merchant name, the offer description, the
 * current time and the offer's average discount as US currency. The offer travels in the arguments
 * bundle from newInstance and is read back in onCreate. initView fills the views after ButterKnife
 * has bound them in onCreateView. Its button hides the host activity's fragment_dialog view and
 * then sends a back press.
 */
package com.belribex.member.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belribex.member.R;
import com.belribex.member.base.BaseFragment;
import com.belribex.member.model.Offer;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConfirmRedeemFragment extends BaseFragment {
    @BindView(R.id.header_text_merchant_name)
    TextView headerTextMerchantName;
    @BindView(R.id.header_text_offer_name)
    TextView headerTextOfferName;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.confirmPopupBtn)
    Button confirmPopupBtn;
    @BindView(R.id.text_vg_discounts)
    TextView textVgDiscounts;


    private Offer offer;

    // View lifecycle
    private View rootView;
    private Unbinder unbinder;

    /**
     * The only path that puts the offer in the arguments; initView dereferences it with no null
     * check, so a fragment built another way fails when its view is created.
     */
    public static ConfirmRedeemFragment newInstance(Offer offer) {
        Bundle args = new Bundle();
        ConfirmRedeemFragment fragment = new ConfirmRedeemFragment();
        args.putParcelable("offer", offer);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     *  Lifecycle methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            offer = getArguments().getParcelable("offer");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.confirm_redeem_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {
        SimpleDateFormat sdfHH = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.getDefault());

        String merchantName = offer.getMerchant().name;
        headerTextMerchantName.setText(merchantName);

        String offerName = offer.getDescription();
        headerTextOfferName.setText(offerName);

        Date date = new Date();
        // GMT-8 is a fixed offset with no daylight saving shift, so the shown time is eight hours
        // behind GMT all year whatever the device's zone; only the AM/PM marker and digits follow
        // the device locale.
        sdfHH.setTimeZone(TimeZone.getTimeZone("GMT-8"));
        String strDate = sdfHH.format(date);
        textDate.setText(getString(R.string.redeem_at, strDate));

        double vgDiscounts = offer.getAvgDiscount();
        String strVgDiscount;
        // Locale.US fixes the format regardless of the device, so 12.5 is shown as $12.50.
        strVgDiscount = convertToCurrency(Locale.US, vgDiscounts);
        textVgDiscounts.setText(getString(R.string.savings_vg, strVgDiscount));

        confirmPopupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().findViewById(R.id.fragment_dialog).setVisibility(View.GONE);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * The parameter is a boxed Double so null can be passed; null is formatted as zero, giving
     * $0.00 for Locale.US.
     */
    public String convertToCurrency(Locale locale, Double currency) {
        if (currency == null) {
            currency = 0.00;
        }
        return NumberFormat.getCurrencyInstance(locale).format(currency);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
