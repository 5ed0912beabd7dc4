/*
 * Attaches a card number to the signed-in customer's account, optionally with a beneficiary,
 * auto-renewal, a payment card and a ship-to address. onCreate reads the product info and card
 * number from the intent extras, wires the buttons, then starts loading beneficiaries. A
 * successful beneficiary load chains into fetchStatistics, which preselects the member's current
 * beneficiary and only then installs the spinner listener that records selectedBeneficiaryIndex.
 * Checking auto-renew opens a shipping-details screen, and the card and address picked there
 * arrive as EventBus events that fill selectedCreditCard and selectedAddress. addCardToAccount
 * sends all of this in one REST call and, on success, replaces the cached card list, posts
 * DidActivateCardEvent and shows a dialog that leads back home.
 */
package com.belribex.member.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Address;
import com.belribex.member.model.Beneficiar;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.CreditCard;
import com.belribex.member.model.DidActivateCardEvent;
import com.belribex.member.model.DidSelectAddressEvent;
import com.belribex.member.model.DidSelectCreditCardInfoEvent;
import com.belribex.member.model.GetBeneficiariesResponse;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.Membership;
import com.belribex.member.model.MembershipCardsResponse;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.ProductDelivery;
import com.belribex.member.model.ProductInfo;
import com.belribex.member.model.SortingFilter;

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

public class ActivateCardActivity extends BaseActivity {

  private static final String TAG = ActivateCardActivity.class.getSimpleName();
  @BindView(R.id.nav_bar) Toolbar toolbar;
  @BindView(R.id.spinner_choose_beneficiary_activate_card) Spinner chooseBeneficiarySpinner;
  @BindView(R.id.input_additional_info_layout) TextInputLayout inputAdditionalInfoLayout;
  @BindView(R.id.input_additional_info) EditText inputAdditionalInfo;
  @BindView(R.id.autorenew_container_activate_card) LinearLayout autorenewsContainer;
  @BindView(R.id.autorenew_checkbox_activate_card) CheckBox autorenewCheckBox;
  @BindView(R.id.membership_rules_button) Button buttonMembershipRules;
  @BindView(R.id.button_activate_card) Button buttonActivateCard;
  /**
   * Comes from the "card_activation_product_info" extra; onCreate and setupAutorenewContainer
   * dereference it without a null check, so the intent must carry that extra.
   */
  ProductInfo productInfo;
  /**
   * Holds beneficiaries sorted by name. Spinner position p above 0 stands for beneficiaries.get(p
   * - 1), because position 0 is the "None" label.
   */
  List<Beneficiar> beneficiaries = new ArrayList<>();
  /**
   * Holds the raw spinner position. It stays -1 until the spinner listener fires, and while it is
   * 0 or -1 no beneficiary id is sent.
   */
  int selectedBeneficiaryIndex = -1;
  /**
   * Set only by onDidSelectCreditCardInfoEvent. While it is null, the card fields of the
   * activation request stay null and onResume clears the auto-renew box.
   */
  private CreditCard selectedCreditCard;
  private String accessToken = "";
  private double selectedShipping;
  /**
   * Stays empty when the intent has no "card_activation_card_number" extra, and is sent unchanged
   * as the card to add.
   */
  String cardNumber = "";
  private Address selectedAddress;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_activate_card);
    setTitle(getString(R.string.activate_card_title));
    ButterKnife.bind(this);

    if (getIntent().getExtras() != null) {
      if (getIntent().getExtras().containsKey("card_activation_product_info")){
        productInfo = (ProductInfo) getIntent().getExtras().getSerializable("card_activation_product_info");
      }
      if(getIntent().getExtras().containsKey("card_activation_card_number")){
        cardNumber = (String) getIntent().getExtras().get("card_activation_card_number");
      }
    }


    buttonMembershipRules.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(ActivateCardActivity.this, TermsOfUseActivity.class);
        intent.putExtra("show_controls", false);
        startActivity(intent);
      }
    });

    buttonActivateCard.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        addCardToAccount();
      }
    });

    // Builds the checkbox label, for example market "SANTA_BARBARA_MARKET" gives "Auto Renew Your
    // Santa Barbara Membership!".
    String firstTextBeforeSpin = "Auto Renew Your ";
    firstTextBeforeSpin += getMarketNameString(productInfo.getMarket());
    firstTextBeforeSpin += " Membership!";
    autorenewCheckBox.setText(firstTextBeforeSpin);

    // Only checking the box reacts: it opens the shipping screen with the price minus shipping,
    // for example total 110 and shipping 10 pass 100 and 10. Unchecking does nothing here.
    autorenewCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

          Intent intent = new Intent(ActivateCardActivity.this, ShippingDetailsActivity.class);
          intent.putExtra("shipping_method", ProductDelivery.CUSTOMER_SHIP_OR_PICKUP);
          intent.putExtra("screen_type", "screen_type_card_activation_flow");
          intent.putExtra("card_activation_price", productInfo.getTotalPrice() - productInfo.getShippingCost());
          intent.putExtra("card_activation_shipping_price", productInfo.getShippingCost());
          startActivity(intent);
        }
      }
    });
    // Beneficiary loading and the auto-renew visibility check both read the current customer, so
    // they run after the views and product info are ready.
    setUpToolbar();
    setUpBeneficiarySpinner();
    setupAutorenewContainer();
  }

  /**
   * Matches the two known market codes case-insensitively and returns any other value unchanged. A
   * null marketName throws NullPointerException.
   */
  public String getMarketNameString(String marketName){
    if (marketName.equalsIgnoreCase("SANTA_BARBARA_MARKET")) {
      return "Santa Barbara";

    } else if (marketName.equalsIgnoreCase("VENTURA_MARKET")) {
      return "Ventura";
    }

    return marketName;
  }

  @Override protected void onStart() {
    super.onStart();
    // onStart runs again every time the screen returns to the front, so the isRegistered check
    // avoids a second registration. Unregistering only in onDestroy lets card and address events
    // reach this screen while the shipping screen covers it.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override protected void onResume() {
    super.onResume();

    // If the user comes back from the shipping screen without picking a card, the box is reset.
    // The change listener ignores unchecking, so this does not reopen that screen.
    if (selectedCreditCard == null) {
      autorenewCheckBox.setChecked(false);
    }
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      // The home arrow closes this screen, and the item still goes on to the superclass handler.
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.nav_bar));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  //Flow for activating card:
  private void addCardToAccount() {

    // The progress bar is hidden again in both callbacks of the activation call.
    showProgressBar();

    //1. Get the access token
    accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

    //2. Start REST call
    AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);

    // The device id falls back to an empty string when the application has no device info.
    String deviceId =
            AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance()
                    .getDeviceInfo()
                    .getDeviceId() : "";
    String authToken = "Bearer " + accessToken;
    boolean autoRenew = autorenewCheckBox.isChecked();
    boolean shipToAddressIsSelected = selectedAddress != null;
    String creditCardNumber = null;
    String cvvNumber = null;
    String expirationMonth = null;
    String expirationYear = null;
    Integer selectedBeneficiaryId = null;
    Integer shipToAddressId = null;

    if (selectedCreditCard != null) {
      creditCardNumber = selectedCreditCard.getCreditCardNumber();
      cvvNumber = selectedCreditCard.getCvv();
      expirationMonth = Integer.toString(selectedCreditCard.getExpirationMonth());
      expirationYear = Integer.toString(selectedCreditCard.getExpirationYear());
    }

    // Spinner index 0 is "None", so beneficiaries are offset by one
    if (selectedBeneficiaryIndex > 0) {
      selectedBeneficiaryId = beneficiaries.get(selectedBeneficiaryIndex - 1).getId();
    }
    if (selectedAddress != null) {
      // The address id is narrowed to int before boxing, because the request takes an Integer.
      shipToAddressId = new Integer((int) selectedAddress.getId());
    }
    String additionalInfo = inputAdditionalInfo.getText().toString();

    Call<MembershipCardsResponse> call = axxessRestClient.addNewCard(authToken,
            cardNumber,
            autoRenew,
            shipToAddressIsSelected,
            creditCardNumber,
            cvvNumber,
            expirationMonth,
            expirationYear,
            selectedBeneficiaryId,
            shipToAddressId,
            additionalInfo,
            deviceId);
    call.enqueue(new Callback<MembershipCardsResponse>() {
      @Override public void onResponse(Call<MembershipCardsResponse> call,
          Response<MembershipCardsResponse> response) {
        hideProgressBar();
        if (response.isSuccessful()) {
          // On success the server's card list replaces the cached one on the current customer
          // before the event is posted, so subscribers that react to DidActivateCardEvent read the
          // updated list.
          AxxessApplication.getInstance().getCurrentCustomer().getDetails()
              .setProductCardList(response.body().getProductCards());
          EventBus.getDefault().post(new DidActivateCardEvent());
          showSuccessfulPaymentDialog("Activation Successful. Enjoy!");
        } else {
          try {
            // The error body is turned into a customer message. If reading the body fails, the
            // exception is logged and a generic error message is shown.
            AxxessCustomerException ex = new AxxessCustomerException(response.errorBody().string());
            ActivateCardActivity.this.showErrorMessage(ex.getMessage());
          } catch (IOException ex) {
            ex.printStackTrace();
            ActivateCardActivity.this.showErrorMessage(R.string.err_unknown);
          }
        }
      }

      @Override public void onFailure(Call<MembershipCardsResponse> call, Throwable t) {
        hideProgressBar();
        // An IOException from Retrofit means the request did not reach the server or got no
        // answer, so the connectivity message is shown with the call and this callback passed
        // along. Every other throwable gets the generic error.
        if (t instanceof IOException) {
          ActivateCardActivity.this.showNetworkErrorMessage(R.string.err_no_connectivity_to_server,
              call, this);
        } else {
          ActivateCardActivity.this.showErrorMessage(R.string.err_unknown);
        }
      }
    });
  }

  /**
   * The dialog can't be dismissed by back or an outside tap, so OK is the only way out. CLEAR_TOP
   * with SINGLE_TOP brings an existing HomeActivity to the front and removes the activities above
   * it, this one included.
   */
  public void showSuccessfulPaymentDialog(String successMsg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(ActivateCardActivity.this);
    builder.setMessage(successMsg);
    builder.setCancelable(false);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        final Intent intent = new Intent(ActivateCardActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivateCardActivity.this.startActivity(intent);
      }
    });
    AlertDialog alert = builder.create();
    alert.show();
  }

  private void setupAutorenewContainer() {
    // When returning is "product", auto-renew is hidden. INVISIBLE keeps the container's space in
    // the layout.
    if (productInfo.getReturning().equals("product")) {
      autorenewsContainer.setVisibility(View.INVISIBLE);
    } else {
      List<Membership> membershipList =
          AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList();
      // With a null or empty membership list the container keeps the visibility it had in the
      // layout.
      if (membershipList != null && membershipList.size() > 0) {
        boolean hasSubscribedWithSameMarket = false;
        for (Membership membership : membershipList) {
          // Auto-renew is hidden only when an ACTIVE subscription already exists for the same
          // product id and the same market.
          if (membership.getSubscription() != null
              && membership.getSubscription().getStatus().equals("ACTIVE")
              && membership.getMembershipProduct().getId() == productInfo.getId()
              && membership.getMarket().equals(productInfo.getMarket())) {
            hasSubscribedWithSameMarket = true;
            break;
          }
        }
        autorenewsContainer.setVisibility(
            hasSubscribedWithSameMarket ? View.INVISIBLE : View.VISIBLE);
      }
    }
  }

  private void setUpBeneficiarySpinner() {
    accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

    String deviceId =
        AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance()
            .getDeviceInfo()
            .getDeviceId() : "";

    // Without an access token nothing is loaded. The spinner stays empty, no listener is set, and
    // selectedBeneficiaryIndex stays -1.
    if (accessToken != null && !accessToken.equals("")) {
      showProgressBar();
      // The request asks for page 1 with up to 1000 entries. serializeNulls writes the null field
      // of the filter as JSON null instead of leaving it out.
      PagingFilter pagingFilter = new PagingFilter(1, 1000);
      ArrayList<SortingFilter> sorting = new ArrayList<>();
      CompoundFilter filter = new CompoundFilter(null, pagingFilter, sorting);
      GsonBuilder builder = new GsonBuilder();
      builder.serializeNulls();
      Gson gson = builder.create();
      JsonElement filterElement = gson.toJsonTree(filter);
      JsonObject filterObject = filterElement.getAsJsonObject();
      String authToken = "Bearer " + accessToken;
      AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
      Call<GetBeneficiariesResponse> getBeneficiariesCall =
          axxessRestClient.getBeneficiaries("application/json", authToken, filterObject, deviceId);
      getBeneficiariesCall.enqueue(new Callback<GetBeneficiariesResponse>() {
        @Override
        public void onResponse(Call<GetBeneficiariesResponse> call, Response<GetBeneficiariesResponse> response) {

          if (response.isSuccessful() && response.body() != null
              && response.body().getBeneficiaries() != null) {
            beneficiaries = response.body().getBeneficiaries();
            // Sorts in place by name. A beneficiary with a null name throws NullPointerException
            // here.
            Collections.sort(beneficiaries, new Comparator<Beneficiar>() {
              @Override public int compare(Beneficiar o1, Beneficiar o2) {
                return o1.getName().compareTo(o2.getName());
              }
            });

            List<String> beneficiariesNameAndId = new ArrayList<>();
            beneficiariesNameAndId.add("None");
            // The labels are read back through the response getter, so label p names
            // beneficiaries.get(p - 1) only as long as that getter returns the list sorted above.
            for (int i = 0; i < response.body().getBeneficiaries().size(); i++) {
              beneficiariesNameAndId.add(response.body().getBeneficiaries().get(i).getName());
            }

            ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(ActivateCardActivity.this, R.layout.item_shipping_to,
                    beneficiariesNameAndId);
            chooseBeneficiarySpinner.setAdapter(adapter);
            // The progress bar stays visible until fetchStatistics finishes, because only the
            // failure paths of this call hide it.
            fetchStatistics(accessToken);
          } else {
            hideProgressBar();
          }
        }

        @Override public void onFailure(Call<GetBeneficiariesResponse> call, Throwable t) {
          hideProgressBar();
        }
      });
    }
  }

  public void fetchStatistics(String accessToken) {
    AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
    String deviceId =
        AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance()
            .getDeviceInfo()
            .getDeviceId() : "";

    String authToken = "Bearer " + accessToken;
    //Do REST call to get statistics
    Call<MemberStatistics> call = axxessRestClient.fetchStatistics(authToken, deviceId);
    call.enqueue(new Callback<MemberStatistics>() {
      @Override public void onResponse(Call<MemberStatistics> call,
          Response<MemberStatistics> response) {
        hideProgressBar();
        if (response.isSuccessful()) {
          MemberStatistics memberStatistics = response.body();

          // Preselects the first beneficiary whose name equals the member's current one, shifted
          // by one for "None". If no name matches, the spinner keeps its default position.
          if (memberStatistics.getBeneficiary() != null && memberStatistics.getBeneficiary().getName() != null) {
            for (int i = 0; i < beneficiaries.size(); i++) {
              if (memberStatistics.getBeneficiary().getName().equals(beneficiaries.get(i).getName())) {
                chooseBeneficiarySpinner.setSelection(i + 1);
                break;
              }
            }
          } else {
            chooseBeneficiarySpinner.setSelection(0);
          }
          // The listener is installed only after a successful statistics response. If that call
          // fails, no selection is ever recorded and activation sends no beneficiary.
          chooseBeneficiarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              didSelectBeneficiryAtIndex(position);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
          });
        }
      }

      @Override public void onFailure(Call<MemberStatistics> call, Throwable t) {
        hideProgressBar();
      }
    });
  }

  /**
   * Keeps the position including the "None" offset, and addCardToAccount subtracts one when it
   * reads the list.
   */
  private void didSelectBeneficiryAtIndex(int index) {
    selectedBeneficiaryIndex = index;
  }

  /**
   * ThreadMode.MAIN delivers the event on the main thread, so the field is written on the same
   * thread that addCardToAccount and onResume use.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onDidSelectCreditCardInfoEvent(
      DidSelectCreditCardInfoEvent event) {
    selectedCreditCard = event.creditCardInfo;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onDidSelectAddressEvent(DidSelectAddressEvent event) {
    // Replaces any earlier address. A non-null address sets the ship-to flag and the address id on
    // the next activation request.
    selectedAddress = event.address;
    selectedShipping = event.shipping;
  }
}
