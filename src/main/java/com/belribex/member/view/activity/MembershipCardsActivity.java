/*
 * Shows the signed-in customer's membership cards in a list and lets the user add a card by typed
 * or scanned number, look up a scanned card, switch auto-renew on or off, and subscribe. Clicks
 * are passed to a presenter, which calls back through the view methods such as
 * setUpAdapterAndRecyclerView, updateRecyclerViewData, additionalUISettings and setWidgetError.
 * The product lookup and the subscription cancel and create requests are sent directly from here,
 * each with a "Bearer " header built from the current customer's access token. Auto-renew state is
 * shared through the AutoRenewHolder singleton: onAutorenewToggle stores a membership there before
 * opening the shipping screen, and onResume sends the subscription request while one is still
 * held. An EventBus subscription, registered in onStart, redraws the list after a card is
 * activated.
 */
package com.belribex.member.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.MembershipCardLister;
import com.belribex.member.adapter.MembershipCardsAdapter;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Address;
import com.belribex.member.model.CancelSubscriptionResponse;
import com.belribex.member.model.CreateMembershipSubscriptionRequest;
import com.belribex.member.model.CreditCard;
import com.belribex.member.model.DidActivateCardEvent;
import com.belribex.member.model.DidSelectAddressEvent;
import com.belribex.member.model.Membership;
import com.belribex.member.model.MembershipCardsResponse;
import com.belribex.member.model.MembershipCardsWidgetType;
import com.belribex.member.model.ProductDelivery;
import com.belribex.member.model.ProductInfo;
import com.belribex.member.model.Subscription;
import com.belribex.member.presenter.MembershipCardsPresenter;
import com.belribex.member.presenter.MembershipCardsPresenterImpl;
import com.belribex.member.util.AutoRenewHolder;
import com.belribex.member.view.MembershipCardsView;
import com.belribex.member.view.activity.signature2.SignatureActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for user's membership cards
 */
public class MembershipCardsActivity extends BaseActivity implements MembershipCardsView, MembershipCardLister {


    @BindView(R.id.recycler_view_membership_cards)
    RecyclerView recyclerView;

    @BindView(R.id.text_no_membership_cards)
    TextView textNoMembershipCards;

    /**
     * Card number last typed or scanned. requestCardInfo sends this field rather than taking an
     * argument, so it must be set before that call. It starts empty and can become null after a
     * scan.
     */
    String selectedCardNumber = "";

    @BindView(R.id.input_card_number_layout)
    TextInputLayout inputCardNumberLayout;

    @BindView(R.id.input_card_number)
    EditText inputCardNumber;

    @BindView(R.id.button_add_card)
    Button bAddCard;

    @BindView(R.id.button_scan_card)
    Button bScanCard;

    @BindView(R.id.button_subscribe)
    Button bSubscribe;

    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.membership_cards)
    TextView membershipCards;

    /**
     * Compared in onActivityResult to recognise the result of the scan screen.
     */
    public static final int REQUEST_CODE = 1001;

    /**
     * Null until the first list arrives. updateRecyclerViewData creates it once and then reuses
     * it, while setUpAdapterAndRecyclerView replaces it on every call.
     */
    private MembershipCardsAdapter adapter;

    private MembershipCardsPresenter presenter;

    private static final String TAG = MembershipCardsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cards);
        setTitle(R.string.nav_menu_membership_cards);
        // Binding must follow setContentView so that the annotated fields find their views, and it
        // must come before any of those fields is used below.
        ButterKnife.bind(this);
        presenter = new MembershipCardsPresenterImpl(this);
        presenter.attachView(this);
        // The tag is how setWidgetError finds this layout, through findViewWithTag with the same
        // enum value.
        inputCardNumberLayout.setTag(MembershipCardsWidgetType.CARD_NUMBER);


        bAddCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String cardNumber = inputCardNumber.getText().toString().trim();
                // The trimmed number is stored even when the checks below stop the request.
                selectedCardNumber = cardNumber;
                // Adding a card needs the customer, their details and their membership list to be
                // loaded. If any of the three is null, no request is sent and the connectivity
                // error is shown instead.
                if (AxxessApplication.getInstance().getCurrentCustomer() != null){
                    if (AxxessApplication.getInstance().getCurrentCustomer().getDetails() != null){
                        if (AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList() !=null){
                            presenter.addNewCard(cardNumber);
                        }else {
                            showSnackbarMessage(R.string.err_no_connectivity_to_server);
                        }
                    }else {
                        showSnackbarMessage(R.string.err_no_connectivity_to_server);
                    }
                }else {
                    showSnackbarMessage(R.string.err_no_connectivity_to_server);
                }
            }
        });

        presenter.fetchMembershipCards();

        bScanCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.navigateToScanQrScreen();
            }
        });

        bSubscribe.setOnClickListener(view -> presenter.onSubscribeClicked());

        // Drops any auto-renew selection left over from an earlier visit, so that onResume does
        // not send a subscription for it on this new launch.
        AutoRenewHolder.getCurrent().clear();

        setUpToolbar();

    }

    /**
     * The dialog can be cancelled, so the card lookup in requestCardInfo runs only when OK is
     * pressed. It uses whatever selectedCardNumber holds at that moment.
     */
    public void showMessageAlreadySubscribed(String msg) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setMessage(msg);
        alert.setCancelable(true);
        alert.setPositiveButton(android.R.string.ok, (dialog, id) -> requestCardInfo());
        android.app.AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back from the shipping flow with a membership still held, the
        // subscription request is sent instead of a plain refresh. If no credit card is held, that
        // request returns early and the list is not refetched.
        if (AutoRenewHolder.getCurrent().getMembership() != null) {
            sendCreateMembershipSubscriptionRequest();
        } else {
            refreshPage();
        }
    }

    public void refreshPage()  {
        presenter.fetchMembershipCards();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity unregisters only in onDestroy, so onStart can run again while it is still
        // registered. EventBus throws if the same subscriber registers twice, which this check
        // prevents.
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
        // Unregistering first stops events from reaching views that are being destroyed. The
        // presenter is detached last.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan result is handled. The number comes from the "scan_result" extra
        // and is then looked up at once.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                selectedCardNumber = data.getExtras().getString("scan_result", null);
                requestCardInfo();
            }
        }
    }

    @Override
    public void clearViews() {
        inputCardNumber.setText("");
    }

    @Override
    public void enableViews() {
        inputCardNumberLayout.setEnabled(true);
        inputCardNumber.setEnabled(true);
        bAddCard.setEnabled(true);
        bScanCard.setEnabled(true);
        recyclerView.setEnabled(true);
    }

    @Override
    public void disableViews() {
        inputCardNumberLayout.setEnabled(false);
        inputCardNumber.setEnabled(false);
        bAddCard.setEnabled(false);
        bScanCard.setEnabled(false);
        recyclerView.setEnabled(false);
    }

    /**
     * Hides the progress bar and sets the count header. For example, 3 gives the plural count
     * string with 3, 1 gives the singular label, and 0 hides the header. A negative size leaves
     * the header visible with its earlier text.
     */
    @Override
    public void additionalUISettings(int membershipSize) {
        hideProgressBar();

        membershipCards.setVisibility(View.VISIBLE);

        if (membershipSize >1){
            membershipCards.setText(getString(R.string.membership_cards_count_active, membershipSize));
        }else if (membershipSize == 1){
            membershipCards.setText(R.string.membership_card);
        }else if (membershipSize == 0){
            membershipCards.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRecyclerViewData(List<Membership> membershipList) {
        // A null list is ignored, so the current rows stay on screen.
        if (membershipList != null) {
            // Only memberships whose active flag is present and true are shown.
            List<Membership> activeList = filterMemberships(membershipList);
            // The first non-null list builds the adapter and layout manager. Later lists only swap
            // the adapter's data, which keeps the scroll setup.
            if (adapter == null) {
                adapter = new MembershipCardsAdapter(this, activeList);
                adapter.setListener(this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setmData(activeList);
            }

            // Needed in both branches, because setmData on its own does not redraw the rows.
            adapter.notifyDataSetChanged();

            // Switches from the empty-state text to the list only when the text is showing. This
            // covers the case where the screen first loaded with no cards and one was activated
            // later.
            if (textNoMembershipCards.getVisibility() == View.VISIBLE) {
                textNoMembershipCards.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUpAdapterAndRecyclerView(List<Membership> membershipList) {

        // Null or empty input shows the empty-state text and leaves the adapter unchanged.
        // Otherwise a new adapter is built from the list as given, without the active filter that
        // updateRecyclerViewData applies.
        if (membershipList != null && membershipList.size()>0) {
            if (membershipList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textNoMembershipCards.setVisibility(View.GONE);

                adapter = new MembershipCardsAdapter(this, membershipList);
                adapter.setListener(this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                textNoMembershipCards.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }else {
            textNoMembershipCards.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new list and leaves the input unchanged, keeping the original order. For example,
     * three memberships whose active flags are true, null and false give a list holding only the
     * first.
     */
    List<Membership> filterMemberships(List<Membership> memberships) {
        List<Membership> filteredMemberships = new ArrayList<>();
        for (Membership membership: memberships) {
            if (membership.getActive() != null && membership.getActive().isValue()) {
                filteredMemberships.add(membership);
            }
        }
        return filteredMemberships;
    }

    @Override
    public void setWidgetError(MembershipCardsWidgetType widgetType, int messageId, Object... params) {
        // The message comes from a string resource. A call with no extra arguments passes an empty
        // array rather than null, so MessageFormat still runs; note that single quotes in the
        // string are then treated as quoting characters.
        String message = getString(messageId);

        if (params != null) {
            message = MessageFormat.format(message, params);
        }

        // Searches the whole content view for the view tagged with this widget type. Only the card
        // number layout is tagged, in onCreate.
        View view = findViewById(android.R.id.content).findViewWithTag(widgetType);

        if (view instanceof TextInputLayout) {
            final TextInputLayout textInputLayout = (TextInputLayout) view;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(message);

            // Each call adds one watcher. It clears the error on the first edit and then removes
            // itself, so watchers do not pile up across repeated errors.
            textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    textInputLayout.setErrorEnabled(false);
                    textInputLayout.setError(null);
                    textInputLayout.getEditText().removeTextChangedListener(this);
                }
            });
        } else {
            // Any tagged view that is not a TextInputLayout is treated as a TextView, which gets
            // the error on itself.
            TextView textView = (TextView) view;
            textView.setError(message);
        }

        // Focus moves to the widget with the error so that the user sees it.
        view.requestFocus();

    }

    /**
     * Looks up the product for selectedCardNumber and returns without a request if the access
     * token is null or empty. A successful response goes to presenter.showActivateCardScreen with
     * the same number. A 401 maps to the credentials error, and any other error body is parsed
     * into an exception whose message is passed to the presenter.
     */
    @Override
    public void requestCardInfo() {
        String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

        if(accessToken == null || accessToken.equals("")) {
            return;
        }
        showProgressBar();

        AxxessRestClient mAxxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        // An empty device id is sent when no device info is available.
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }
        String bearerToken = "Bearer " + accessToken;
        mAxxessRestClient.getProductByCode(selectedCardNumber, bearerToken, deviceId).enqueue(new Callback<ProductInfo>() {
            @Override
            public void onResponse(Call<ProductInfo> call, Response<ProductInfo> rawResponse) {
                hideProgressBar();

                if (rawResponse.isSuccessful()) {

                        presenter.showActivateCardScreen(rawResponse.body(),selectedCardNumber);

                }
                else {
                    try {
                        if (rawResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            presenter.onError(R.string.login_error_credentials);
                        } else {
                            AxxessCustomerException exception = new AxxessCustomerException(rawResponse.errorBody().string());
                            presenter.onError(exception.getMessage());
                        }
                    } catch (IOException e) {
                        // If the error body cannot be read, the error is only printed and the user
                        // sees nothing, although the progress bar was already hidden above.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductInfo> call, Throwable t) {
                hideProgressBar();
                // A Retrofit Call can run only once, so a clone and this callback are handed over
                // to allow a retry. The code from checkConnection is passed along as well.
                presenter.onError(call.clone(), this, checkConnection());
            }

        });
    }

    private void setUpToolbar()
    {
        // Finds the toolbar again and installs it as the action bar, with the up arrow enabled.
        // Pressing the arrow reaches onOptionsItemSelected and onSupportNavigateUp, and both
        // finish the activity.
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Delivered on the main thread because it touches views. It redraws the list from the
     * application's cached membership list, and the header gets that list's full size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didActivateCard(DidActivateCardEvent event){
        if (AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList() != null){
            updateRecyclerViewData(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList());
            additionalUISettings(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList().size());
        }

    }

    /**
     * Returns 0 without an active network, 1 if the probe request answers 200,
     * 2 if the probe request fails, and 0 otherwise.
     */
    public int checkConnection(){
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without an active network the method returns 0 and makes no request.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        if (activeNetwork != null) {
            try {
                HttpURLConnection urlc = (HttpURLConnection)
                        (new URL("https://www.google.com").openConnection());
                // The 300 ms connect timeout keeps the probe short. A timeout throws, which gives
                // 2.
                urlc.setConnectTimeout(300);
                urlc.connect();
                isConnected = (urlc.getResponseCode() == 200);

                // Any answer other than 200, such as a redirect, gives 0.
                return isConnected ? 1 : 0;
            } catch (Exception e) {
                return 2;
            }
        }
        return 0;
    }


    /**
     * A membership with id 0 is ignored. With no subscription, or with a subscription whose status
     * is "CANCELED", the membership is held and the shipping screen opens to set up renewal. Any
     * other status cancels the existing subscription by its id.
     */
    @Override
    public void onAutorenewToggle(Membership membership){
        Membership mem;

        mem = membership;
        if (mem.getId() ==0){return;}
        if (mem.getSubscription() != null){
            if (mem.getSubscription().getStatus().equals("CANCELED")){
                // onResume reads this back when the user returns from the shipping flow.
                AutoRenewHolder.getCurrent().setMembership(mem);

                Intent intent = new Intent(this, ShippingDetailsActivity.class);
                intent.putExtra("shipping_method", ProductDelivery.CUSTOMER_SHIP_OR_PICKUP);
                intent.putExtra("screen_type", "screen_type_card_activation_flow");
                // The activation price is sent without shipping. For example, a total of 50.0 with
                // a shipping cost of 10.0 sends 40.0 as the price and 10.0 as the shipping.
                intent.putExtra("card_activation_price", mem.getMembershipProduct().getTotalPrice() - mem.getMembershipProduct().getShippingCost() );
                intent.putExtra("card_activation_shipping_price", mem.getMembershipProduct().getShippingCost());
                startActivity(intent);
            }
            else {
                cancelSubscriptionWithID(mem.getSubscription().getId());
            }
        }
        else {

                // Same path as the "CANCELED" case above: hold the membership, then open the
                // shipping screen with the price split out.
                AutoRenewHolder.getCurrent().setMembership(mem);

            Intent intent = new Intent(this, ShippingDetailsActivity.class);
            intent.putExtra("shipping_method", ProductDelivery.CUSTOMER_SHIP_OR_PICKUP);
            intent.putExtra("screen_type", "screen_type_card_activation_flow");
            intent.putExtra("card_activation_price", mem.getMembershipProduct().getTotalPrice() - mem.getMembershipProduct().getShippingCost() );
            intent.putExtra("card_activation_shipping_price", mem.getMembershipProduct().getShippingCost());
            startActivity(intent);

        }

    }

    /**
     * Stops without a request if there is no access token. Any HTTP response, successful or not,
     * reloads the customer details and refetches the card list. A failed call only hides the
     * progress bar.
     */
    void cancelSubscriptionWithID(long id) {
            final String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

            if(accessToken == null || accessToken.equals("")) {
                return;
            }
        showProgressBar();

            AxxessRestClient mAxxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
            String deviceId = "";
            if (AxxessApplication.getInstance().getDeviceInfo() != null){
                deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
            }
            String bearerToken = "Bearer " + accessToken;
            mAxxessRestClient.cancelSubscription(id, bearerToken,deviceId).enqueue(new Callback<CancelSubscriptionResponse>() {
                @Override
                public void onResponse(Call<CancelSubscriptionResponse> call, Response<CancelSubscriptionResponse> response) {

                    // Uses the access token captured before the request to reload the customer's
                    // cached details.
                    AxxessApplication.getInstance().fetchCustomerDetails(accessToken);
                    hideProgressBar();
                    presenter.fetchMembershipCards();
                }

                @Override
                public void onFailure(Call<CancelSubscriptionResponse> call, Throwable t) {
                    hideProgressBar();
                }
            });
    }

    /**
     * Posts the card number to add-card with both flags false and every optional field null. On
     * success it replaces the cached product card list and posts DidActivateCardEvent, which
     * didActivateCard above receives to redraw the list, then shows the success dialog.
     */
    private void addCardToAccount(ProductInfo card, String cardNumber){
        showProgressBar();

        final String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);
        restClient.addNewCard("Bearer " + accessToken,
                cardNumber,
                false,
                false,
                null,
                null,
                null,
                null,null,null,
                null,
                AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : ""
        ).enqueue(new Callback<MembershipCardsResponse>() {
            @Override
            public void onResponse(Call<MembershipCardsResponse> call, Response<MembershipCardsResponse> response) {
                hideProgressBar();
                if (response.isSuccessful()) {
                    AxxessApplication.getInstance().getCurrentCustomer().getDetails().setProductCardList(response.body().getProductCards());

                    EventBus.getDefault().post(new DidActivateCardEvent());
                    showSuccessfulPaymentDialog("Activation Successful. Enjoy!");
                }
                else {
                    try {
                        AxxessCustomerException exception = new AxxessCustomerException(response.errorBody().string());
                        showErrorMessage(exception.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MembershipCardsResponse> call, Throwable t) {
                hideProgressBar();

                if (t instanceof IOException) {
                    // Network IOExceptions are shown together with the call and this callback so
                    // that a retry can be offered. Any other failure shows the generic error.
                    showNetworkErrorMessage(R.string.err_no_connectivity_to_server, call, this);
                } else {
                    showErrorMessage(R.string.err_unknown);
                }
            }
        });
    }

    public void showSuccessfulPaymentDialog(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg);
        // The dialog cannot be cancelled, so the user has to press OK. That opens HomeActivity
        // with CLEAR_TOP and SINGLE_TOP, which removes the activities above an existing home
        // screen and reuses that screen.
        alert.setCancelable(false);
        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MembershipCardsActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void sendCreateMembershipSubscriptionRequest(){
        Membership finalSelectedMembership = AutoRenewHolder.getCurrent().getMembership();
        CreditCard card = AutoRenewHolder.getCurrent().getSelectedCreditCard();
        Address address = AutoRenewHolder.getCurrent().getSelectedAddress();
        Double selectedShipping = AutoRenewHolder.getCurrent().getSelectedShipping();
        // Nothing is sent unless both a membership and a credit card are held. The address and
        // shipping choice are optional parts of the request.
        if (finalSelectedMembership == null || card == null) {
            return;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Null fields in the request are written out as explicit JSON nulls instead of being left
        // out.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();

        // Shipping is flagged true only when the selected shipping cost is above 0. The address id
        // falls back to 0L when no address was chosen.
        CreateMembershipSubscriptionRequest request = new CreateMembershipSubscriptionRequest(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getId(),
                finalSelectedMembership.getMembershipProduct().getId(),card, selectedShipping > 0  ?  true : false, address != null  ? address.getId() : 0L);

        final String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        JsonObject asJsonObject = gson.toJsonTree(request).getAsJsonObject();
        AxxessRestClient mAxxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }
        mAxxessRestClient.createMembershipSubscription("application/json","Bearer " + accessToken, asJsonObject,deviceId).enqueue(new Callback<Subscription>() {
            @Override
            public void onResponse(Call<Subscription> call, Response<Subscription> response) {

                // Only an "ACTIVE" subscription clears the holder and refetches the cards. In
                // every other outcome the membership stays held, so the next onResume sends the
                // same request again.
                if(response.body()!=null && response.body().getStatus().equals("ACTIVE"))
                {
                    AutoRenewHolder.getCurrent().clear();

                    presenter.fetchMembershipCards();

                    showSnackbarMessage("Autorenew for " + finalSelectedMembership.getMembershipProduct().getName() + " added successfully");
                }
                else {
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(Call<Subscription> call, Throwable t) {
                hideProgressBar();

                boolean isNetworkError = (t instanceof IOException);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDidSelectAddressEvent(DidSelectAddressEvent event) {
        // Only logs the selected address, under the tag "123".
        Log.d("123", event.address.toString());
    }

    @Override
    public void callSubscribeScreen() {
        // Opens SignatureActivity, which is where the subscribe flow continues.
        startActivity(new Intent(this, SignatureActivity.class));
    }

    @Override
    public void showPopUpAlreadySubscribe(String msg) {
        // The given text is put into the "already subscribed" string and shown in a snackbar,
        // unlike showMessageAlreadySubscribed, which uses a dialog.
        showSnackbarMessage(getString(R.string.already_subscribe_on, msg));
    }
}
