/*
 * Lets the signed-in customer switch auto-renewal on or off for each membership and choose a
 * beneficiary. Checkboxes are built from the cached customer's membership list. Checking one
 * stores its position and opens the shipping-details flow. Unchecking one cancels that
 * membership's subscription. A credit card that arrives by EventBus, or is still held on resume,
 * triggers a subscription-creation request that finds the membership again by that stored
 * position. The beneficiary spinner is filled by a beneficiaries call followed by a statistics
 * call that preselects the current choice. Each later selection is sent straight back to the
 * server.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Address;
import com.belribex.member.model.Beneficiar;
import com.belribex.member.model.CancelSubscriptionResponse;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.CreateMembershipSubscriptionRequest;
import com.belribex.member.model.CreditCard;
import com.belribex.member.model.DidRecieveNewCustomerDetailsEvent;
import com.belribex.member.model.DidSelectAddressEvent;
import com.belribex.member.model.DidSelectCreditCardInfoEvent;
import com.belribex.member.model.GetBeneficiariesResponse;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.Membership;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.ProductDelivery;
import com.belribex.member.model.SetBeneficiaryResponse;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.model.Subscription;
import com.belribex.member.view.PreferencesView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferencesActivity extends BaseActivity implements PreferencesView {

    private static final String TAG = PreferencesActivity.class.getSimpleName();

    /**
     * Filled by DidSelectAddressEvent and used only as a yes/no shipping flag (greater than zero)
     * in the creation request. It is reset to 0 after an ACTIVE subscription comes back.
     */
    private double selectedShipping = 0;
    /**
     * Holds the tag of the last toggled checkbox, which is its position among the displayed
     * auto-renewable memberships, not an index into the membership list. -1 means none, and
     * sendCreateMembershipSubscriptionRequest then finds no match and sends nothing.
     */
    private int selectedMembershipIndex = -1;

    /**
     * Set by DidSelectCreditCardInfoEvent and cleared only after an ACTIVE response, so while it
     * is non-null every onResume sends the creation request again.
     */
    private CreditCard selectedCreditCard;
    private Address selectedAddress;
    @BindView(R.id.auto_renew_layout)
    LinearLayout autoRenewLayout;

    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.settings_autorenews_container)
    LinearLayout autorenewsContainer;

    @BindView(R.id.spinner_choose_beneficiary)
    Spinner chooseBeneficiarySpinner;

    /**
     * Replaced by the sorted server list once loaded. Spinner position p maps to
     * beneficiaries.get(p - 1), because position 0 is the extra "None" entry.
     */
    List<Beneficiar> beneficiaries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        ButterKnife.bind(this);
        setUpToolbar();
        setTitle(getResources().getString(R.string.pref_activity_title));
        // Checkboxes are built here and again in onResume when no card is pending;
        // updateMembershipViews clears the container first, so this does not duplicate them.
        updateMembershipViews();
        setUpBeneficiarySpinner();
    }

    @Override
    public void disableViews() {

    }

    @Override
    public void enableViews() {

    }

    @Override
    public void clearViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A held card means a creation request is still outstanding, so it is re-sent instead of
        // rebuilding the checkboxes.
        if (selectedCreditCard != null){
            sendCreateMembershipSubscriptionRequest();
        }else {
            updateMembershipViews();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground but unregistering happens only in
        // onDestroy, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Unregistering here rather than in onStop keeps events arriving while later screens, such
        // as the card and address flow, are on top of this one.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finishing, it still falls through to the superclass, whose return value is
                // used.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Helpers
    private void setUpToolbar() {
        // Looks up the same nav_bar view that ButterKnife already bound, then makes it the action
        // bar with an up arrow that onOptionsItemSelected handles.
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    //endregion

    //region UI helpers
    void updateMembershipViews() {
        // Cleared first because this runs from onCreate, onResume and the customer-details event,
        // and each run adds a fresh checkbox for every qualifying membership.
        autorenewsContainer.removeAllViews();

        List<Membership> membershipList = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList();

        if (membershipList != null && membershipList.size() > 0) {
            // Counts only the memberships that get a checkbox and becomes that checkbox's tag. For
            // example, if only the first and third of three memberships qualify, their tags are 0
            // and 1.
            int autorenewIndex = 0;
            for (int i = 0 ; i < membershipList.size() ; i++) {
                Membership membership = membershipList.get(i);

                // A checkbox appears only for memberships that are auto-renewable, not expired and
                // active.
                if (membership.getMembershipProduct().isAutoRenewable() && !membership.isSubscriptionExpired()
                        && membership.getActive().isValue()) {
                    // Checked only when the subscription status is exactly "ACTIVE"; a missing
                    // subscription or a null status shows it unchecked.
                    boolean isActive = membership.getSubscription() != null &&
                            membership.getSubscription().getStatus() != null && membership.getSubscription().getStatus().equals("ACTIVE");
                    addAutorenewSubview(membership.getMarketName() + " Membership - your card will be charged annually on Sept. 1",
                            autorenewIndex, isActive, membership);
                    autorenewIndex++;
                }
            }
        }
    }
    //endregion

    //region subview methods
    private void addAutorenewSubview(String title, int tag, boolean isActive, final Membership membership) {
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly below.
        View autorenewSubview = LayoutInflater.from(this).inflate(R.layout.item_autorenewable_view, autorenewsContainer, false);
        CheckBox checkBox = (CheckBox) autorenewSubview.findViewById(R.id.checkbox_autorenew);

        checkBox.setText(title);
        checkBox.setTag(tag);

        // The initial state is set before the listener is attached, so building the list does not
        // start navigation or a cancel request.
        checkBox.setChecked(isActive);

        autorenewsContainer.addView(autorenewSubview);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        Membership membershipSelected = null;

            // Each toggle records the membership's checkbox tag so the later creation request can
            // find the same membership again.
            if (membership != null && membership.getMembershipProduct().isAutoRenewable()
                    && !membership.isSubscriptionExpired()) {
                membershipSelected = membership;
                selectedMembershipIndex = tag;
            }

            if (b) {
                Intent intent = new Intent(PreferencesActivity.this, ShippingDetailsActivity.class);
                intent.putExtra("shipping_method", ProductDelivery.CUSTOMER_SHIP_OR_PICKUP);
                intent.putExtra("screen_type", "screen_type_card_activation_flow");
                // Price excludes shipping; for example, a total price of 60.0 with 10.0 shipping
                // cost passes 50.0.
                intent.putExtra("card_activation_price",
                        membershipSelected.getMembershipProduct().getTotalPrice() - membershipSelected.getMembershipProduct().getShippingCost());
                intent.putExtra("show_change_pass_screen", true);
                intent.putExtra("card_activation_market", membership.getMarketName());
                startActivity(intent);
            }else {
                // Unchecking cancels the membership's current subscription by its id.
                long subscriptionId = membershipSelected.getSubscription().getId();
                cancelSubscriptionWithID(subscriptionId);
            }
            }
        });
    }
    //endregion

    //region Networking
    void cancelSubscriptionWithID(long subscriptionID) {
        final String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

        // Without a token nothing is sent and the progress bar is never shown.
        if (accessToken == null || accessToken.equals("")) return;

        showProgressBar();
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<CancelSubscriptionResponse> call = client.cancelSubscription(subscriptionID,
                "Bearer " + accessToken, deviceId);
        call.enqueue(new Callback<CancelSubscriptionResponse>() {
            @Override
            public void onResponse(Call<CancelSubscriptionResponse> call, Response<CancelSubscriptionResponse> response) {
                // Any HTTP response, including an error status, triggers a customer-details
                // refresh. This callback leaves the progress bar up;
                // onDidUpdateCustomerDetailsEvent hides it and rebuilds the checkboxes.
                AxxessApplication.getInstance().fetchCustomerDetails(accessToken);
            }

            @Override
            public void onFailure(Call<CancelSubscriptionResponse> call, Throwable t) {

                if (t instanceof IOException) {

                }

                hideProgressBar();
            }
        });
    }

    private void setUpBeneficiarySpinner() {
        final String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

        // Without a token the spinner is left without an adapter and no beneficiary can be chosen.
        if (accessToken == null || accessToken.equals("")) return;

        showProgressBar();
        PagingFilter pagingFilter = new PagingFilter(1, 1000);
        ArrayList<SortingFilter> sortingFilters = new ArrayList<>();

        // There is no filter and an empty sort list; serializeNulls makes Gson write the null
        // filter as an explicit JSON null instead of dropping the key.
        CompoundFilter compoundFilter = new CompoundFilter(null, pagingFilter,
                sortingFilters);

        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        Gson gson = builder.create();
        JsonObject params = gson.toJsonTree(compoundFilter).getAsJsonObject();

        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        String fullAccessToken = "Bearer " + accessToken;
        Call<GetBeneficiariesResponse> call = client.getBeneficiaries("application/json",
                fullAccessToken, params, deviceId);
        call.enqueue(new Callback<GetBeneficiariesResponse>() {
            @Override
            public void onResponse(Call<GetBeneficiariesResponse> call, Response<GetBeneficiariesResponse> response) {
                if (response.body() != null && response.body().getBeneficiaries()!=null){
                    beneficiaries = response.body().getBeneficiaries();
                    // Sorted by name so spinner order matches this list. fetchStatistics and
                    // didSelectBeneficiryAtIndex both index into it with an offset of one.
                    Collections.sort(beneficiaries, new Comparator<Beneficiar>() {
                        @Override
                        public int compare(Beneficiar beneficiar, Beneficiar beneficiar2) {
                            return beneficiar.getName().compareTo(beneficiar2.getName());
                        }
                    });
                    List<String> names = new ArrayList<>();
                    // Position 0 stands for no beneficiary, and selecting it sends a null id.
                    names.add("None");
                    for (int i =0 ;i < response.body().getBeneficiaries().size();i++){
                        names.add(response.body().getBeneficiaries().get(i).getName());
                    }

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(PreferencesActivity.this, R.layout.item_shipping_to, names);
                    chooseBeneficiarySpinner.setAdapter(arrayAdapter);

                    // Statistics are requested only after the adapter is set, so the preselection
                    // has items to choose from. The progress bar stays up until that call ends.
                    fetchStatistics(fullAccessToken);
                }
            }

            @Override
            public void onFailure(Call<GetBeneficiariesResponse> call, Throwable t) {
                hideProgressBar();
                if (t instanceof IOException) {

                }

            }
        });
    }

    public void fetchStatistics(String fullAccessToken){

        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }
        Call<MemberStatistics> call = client.fetchStatistics(fullAccessToken, deviceId);
        call.enqueue(new Callback<MemberStatistics>() {
            @Override
            public void onResponse(Call<MemberStatistics> call, Response<MemberStatistics> response) {
               hideProgressBar();

                if (response.isSuccessful()){

                   MemberStatistics memberStatistics = response.body();

                   // No beneficiary or no name on the server selects "None".
                   if (memberStatistics.getBeneficiary() == null || memberStatistics.getBeneficiary().getName() == null){
                       chooseBeneficiarySpinner.setSelection(0);
                   }else{
                       // Position 0 of the spinner is "None", so beneficiaries are shifted by one
                       for (int i =0; i<beneficiaries.size();i++){
                           // Matching is by name; if no name matches, the spinner keeps its
                           // current selection.
                           if(memberStatistics.getBeneficiary().getName().equals(beneficiaries.get(i).getName())){
                               chooseBeneficiarySpinner.setSelection(i+1);
                               break;
                           }
                       }
                   }
                   // The listener is attached only after the preselection, so later user picks are
                   // what reach didSelectBeneficiryAtIndex.
                   chooseBeneficiarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                       @Override
                       public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                           didSelectBeneficiryAtIndex(position);
                       }

                       @Override
                       public void onNothingSelected(AdapterView<?> adapterView) {

                       }

                   });
                }else{
                    try {
                        String errorMessage;
                        // A 401 ends handling silently; the progress bar was already hidden above.
                        if (response.code()==401){
                            return;
                        }else {
                            errorMessage = response.errorBody().string();
                            AxxessCustomerException exception = new AxxessCustomerException(errorMessage);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberStatistics> call, Throwable t) {
                hideProgressBar();
                if (t instanceof IOException) {

                }
            }
        });


    }

    private void didSelectBeneficiryAtIndex(int position) {
        int beneficiaryId;
        // -1 marks "None" and becomes a null id in the request. For example, position 3 selects
        // beneficiaries.get(2).
        if (position == 0){
            beneficiaryId = -1;
        }else{
            beneficiaryId = beneficiaries.get(position -1).getId();
        }

        String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }
        Call<SetBeneficiaryResponse> call = client.setBeneficiary("Bearer " + accessToken, beneficiaryId==-1?null:beneficiaryId,deviceId);
        call.enqueue(new Callback<SetBeneficiaryResponse>() {
            @Override
            public void onResponse(Call<SetBeneficiaryResponse> call, Response<SetBeneficiaryResponse> response) {
                // Hides the progress bar although this method never shows it, so it also clears
                // one left from an earlier call.
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<SetBeneficiaryResponse> call, Throwable t) {
                hideProgressBar();
                if (t instanceof IOException) {

                }

            }
        });
    }

    //endregion

    //region Event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDidSelectCreditCardInfoEvent(DidSelectCreditCardInfoEvent event) {
        // The address and shipping values are read when the request is built, so
        // DidSelectAddressEvent must arrive before this event to be included.
        selectedCreditCard = event.creditCardInfo;

        if (selectedCreditCard != null) {
            sendCreateMembershipSubscriptionRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDidSelectAddressEvent(DidSelectAddressEvent event) {
        selectedAddress = event.address;
        selectedShipping = event.shipping;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDidUpdateCustomerDetailsEvent (DidRecieveNewCustomerDetailsEvent event){
        // Rebuilds the checkboxes from the refreshed customer details and ends the progress shown
        // by the cancel or create flow.
        updateMembershipViews();
        hideProgressBar();
    }
    //endregion

    //region Send request

    private void sendCreateMembershipSubscriptionRequest() {
        Membership membershipSelected = null;

        List<Membership> membershipList = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList();

        if (membershipList != null && membershipList.size() > 0) {
            // Recounts the auto-renewable, non-expired memberships to find the one whose position
            // equals selectedMembershipIndex. For example, an index of 1 picks the second such
            // membership.
            int autorenewIndex = 0;
            for (int i = 0; i < membershipList.size(); i++) {
                Membership membership = membershipList.get(i);

                if (membership.getMembershipProduct().isAutoRenewable() && !membership.isSubscriptionExpired()) {
                    if (selectedMembershipIndex == autorenewIndex) {
                        membershipSelected = membership;
                        break;
                    }
                    autorenewIndex++;
                }
            }
        }

        if (membershipSelected != null) {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            Gson gson = builder.create();
            CreateMembershipSubscriptionRequest request = new CreateMembershipSubscriptionRequest(AxxessApplication.getInstance()
                    .getCurrentCustomer().getDetails().getId(), membershipSelected.getMembershipProduct().getId(),
                    selectedCreditCard, selectedShipping > 0, selectedAddress != null ? selectedAddress.getId() : 0L);
        final String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        JsonObject params = gson.toJsonTree(request).getAsJsonObject();

        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
            String deviceId = "";
            if (AxxessApplication.getInstance().getDeviceInfo() != null) {
                deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
            }

            Call<Subscription> call = client.createMembershipSubscription("application/json",
                    "Bearer " + accessToken, params, deviceId);

            call.enqueue(new Callback<Subscription>() {
                @Override
                public void onResponse(Call<Subscription> call, Response<Subscription> response) {

                    // Only an ACTIVE subscription clears the pending selection and refreshes the
                    // customer. Any other result keeps the card, so the next onResume sends the
                    // request again.
                    if (response.body() != null && response.body().getStatus().equals("ACTIVE")) {
                        selectedCreditCard = null;
                        selectedAddress = null;
                        selectedShipping = 0;
                        selectedMembershipIndex = -1;
                    AxxessApplication.getInstance().fetchCustomerDetails(accessToken);
                    }else{
                        hideProgressBar();
                    }
                }

                @Override
                public void onFailure(Call<Subscription> call, Throwable t) {
                    hideProgressBar();
                    if (t instanceof IOException) {

                    }

                }
            });
        }
    }
    //endregion
}
