/*
 * Shows the member's current beneficiary and its donation total, and lets the member choose
 * another in BeneficiaryList. onCreate binds the views and checks a launch extra to decide whether
 * the screen runs before buying a membership. When it does not, onCreate fetches member statistics
 * to fill the button label and the total. A new choice comes back through BeneficiaryHolder:
 * onResume sees the selection, setBeneficiary sends its id, clears the holder and fetches
 * statistics again so the total matches the server. In the pre-membership mode this screen makes
 * neither network call, and the next button and extra input stay visible.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.SetBeneficiaryResponse;
import com.belribex.member.util.BeneficiaryHolder;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ISupportActivity extends BaseActivity {

    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.button_next)
    Button bNext;

    @BindView(R.id.input_additional_info_layout)
    TextInputLayout inputAdditionalInfoLayout;

    @BindView(R.id.input_additional_info)
    EditText inputAdditionalInfo;

    @BindView(R.id.button_show_beneficiary)
    Button bShowBeneficiary;

    @BindView(R.id.tv_explain_beneficiary)
    TextView tvExplainBeneficiary;

    @BindView(R.id.tv_beneficiary_total_donation)
    TextView tvBeneficiaryTotalDonation;

    /**
     * Body of the last successful statistics fetch; it stays null until a fetch succeeds.
     */
    MemberStatistics memberStatistics = null;

    /**
     * Formats the donation total as US currency, for example 1234.5 becomes $1,234.50.
     */
    private NumberFormat currencyFormat;

    private int selectedBneficiaryID = -1;

    /**
     * Set when the key_show_support_for_membership extra is present; only the key's presence
     * counts, not its value.
     */
    private boolean isBeforeBuyMembership = false;

    /**
     * True while a setBeneficiary request is in flight, so that a resume during the request does
     * not send it again; both callbacks reset it.
     */
    private boolean isSettingBeneficiary = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_support);
        setTitle(R.string.nav_menu_item_isupport);
        ButterKnife.bind(this);
        setUpToolbar();
        tvExplainBeneficiary.setText(Html.fromHtml(getString(R.string.beneficiary_explain)));
        bShowBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ISupportActivity.this, BeneficiaryList.class);
                startActivity(intent);
            }
        });
        // This must run before setUpBeneficiarySpinner, which reads the flag to decide whether to
        // fetch.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_show_support_for_membership")) {
            isBeforeBuyMembership = true;
        }
        setUpBeneficiarySpinner();
        if (!isBeforeBuyMembership) {
            bNext.setVisibility(View.GONE);
            inputAdditionalInfoLayout.setVisibility(View.GONE);
            inputAdditionalInfo.setVisibility(View.GONE);
        }
        // The formatter is created after the fetch is queued, but the callback is delivered on the
        // main thread after onCreate returns, so it finds the formatter set.
        currencyFormat = java.text.NumberFormat
                .getCurrencyInstance(Locale.US);
    }

    private void didSelectBeneficiryAtIndex(int position) {
    }

    /**
     * create Toolbar
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * fetch member statistics to show beneficiary info
     */
    private void setUpBeneficiarySpinner() {
        // A current customer must exist; with a null or empty token, no fetch is started and no
        // progress bar is shown.
        String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        if (accessToken != null && !accessToken.equals("")) {
            // Builds the Authorization value, for example the token abc becomes "Bearer abc".
            String axxessToken = "Bearer " + accessToken;
            if (!isBeforeBuyMembership) {
                showProgressBar();
                fetchStatistics(axxessToken);
            }
        }
    }

    public void fetchStatistics(String token) {
        // When no device info is known, the device id is sent as an empty string.
        ServiceGenerator.createService(AxxessRestClient.class).fetchStatistics(token,
                AxxessApplication.getInstance().getDeviceInfo() != null ?
                        AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "")
                .enqueue(new Callback<MemberStatistics>() {
                    @Override
                    public void onResponse(Call<MemberStatistics> call,
                                           Response<MemberStatistics> response) {
                        // Hides the progress bar that the caller showed, on every response.
                        hideProgressBar();
                        if (response.isSuccessful()) {
                            memberStatistics = response.body();
                            // A body without a beneficiary leaves the label and the total
                            // unchanged.
                            if (memberStatistics.getBeneficiary() != null) {
                                tvBeneficiaryTotalDonation.setText(getString(R.string.total_donated,
                                        currencyFormat.format(memberStatistics.getBeneficiary().getTotalDonations())));
                                if (memberStatistics.getBeneficiary().getName() != null) {
                                    bShowBeneficiary.setText(getString(R.string.click_here, memberStatistics.getBeneficiary().getName()));
                                } else {
                                    bShowBeneficiary.setText("Select Beneficiary");
                                }
                            }
                        } else {
                            showErrorMessage(R.string.err_unknown);
                            try {
                                // After the generic error is shown, a 401 returns at once; other
                                // codes read the error body, and an IOException from that read is
                                // only printed.
                                if (response.code() == 401) {
                                    return;
                                } else {
                                    AxxessCustomerException _exception = new AxxessCustomerException(
                                            response.errorBody().string());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberStatistics> call, Throwable t) {
                        hideProgressBar();
                        // An IOException means the request never got through, so the no-connection
                        // message is shown; any other failure gets the generic error.
                        boolean isConnectivityError = t instanceof IOException;
                        showErrorMessage(isConnectivityError ? R.string.err_no_internet_active_connection : R.string.err_unknown);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from BeneficiaryList; the holder carries the
        // chosen beneficiary across the two activities.
        if (!isSettingBeneficiary && BeneficiaryHolder.getCurrent().getSelectedBeneficiary() != null) {
            setBeneficiary();
        }
    }

    /**
     * send details to set beneficiary
     */
    private void setBeneficiary() {
        // In the pre-membership mode, the choice stays in the holder and nothing is sent.
        if (!isBeforeBuyMembership) {
            showProgressBar();
            isSettingBeneficiary = true;
            String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            AxxessRestClient setBeneficiaryService = ServiceGenerator.createService(AxxessRestClient.class);
            String axxessToken = "Bearer " + accessToken;
            String deviceId = AxxessApplication.getInstance().getDeviceInfo() != null ?
                    AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
            // Requires a non-null selection in the holder, which the check in onResume ensures.
            setBeneficiaryService.setBeneficiary(axxessToken, BeneficiaryHolder.getCurrent().getSelectedBeneficiary().getId(),
                    deviceId)
                    .enqueue(new Callback<SetBeneficiaryResponse>() {
                        @Override
                        public void onResponse(Call<SetBeneficiaryResponse> call,
                                               Response<SetBeneficiaryResponse> response) {
                            isSettingBeneficiary = false;
                            if (!response.isSuccessful()) {
                                // Clearing the holder on a failed response stops the next onResume
                                // from sending the same choice again.
                                BeneficiaryHolder.getCurrent().clear();
                                hideProgressBar();
                                showErrorMessage(R.string.err_unknown);
                                return;
                            }
                            // The name is read from the holder before the holder is cleared on the
                            // next line.
                            bShowBeneficiary.setText(getString(R.string.click_here,
                                    BeneficiaryHolder.getCurrent().getSelectedBeneficiary().getName()));
                            BeneficiaryHolder.getCurrent().clear();
                            hideProgressBar();
                            // Fetching again shows the total for the new beneficiary, and it shows
                            // the progress bar again.
                            setUpBeneficiarySpinner();
                        }

                        @Override
                        public void onFailure(Call<SetBeneficiaryResponse> call, Throwable t) {
                            hideProgressBar();
                            isSettingBeneficiary = false;
                            BeneficiaryHolder.getCurrent().clear();
                            boolean isConnectivityError = t instanceof IOException;
                            showErrorMessage(isConnectivityError ? R.string.err_no_internet_active_connection : R.string.err_unknown);
                        }
                    });
        }
    }
}
