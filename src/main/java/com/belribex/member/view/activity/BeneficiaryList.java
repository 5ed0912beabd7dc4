/*
 * Shows the beneficiaries loaded from the server as a list that can be searched by name and
 * filtered by market and organization type, and stores the chosen one in BeneficiaryHolder.
 * onCreate sets up the toolbar, starts the first fetch, then installs the two spinners and the
 * search watcher. Only the market spinner fetches again, through setUpBeneficiarySpinner. The type
 * spinner and the search box rebuild beneficiaryList from the loaded beneficiaries, and that list
 * feeds shippingMethodAdapter. With the key_show_support_for_membership extra, a pick or the Next
 * button goes on to ShippingDetailsActivity; otherwise a pick just closes the screen.
 */
package com.belribex.member.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.MarketDropDownAdapter;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.Beneficiar;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.Field;
import com.belribex.member.model.FieldOperation;
import com.belribex.member.model.GetBeneficiariesResponse;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.OrderItem;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.ProductDelivery;
import com.belribex.member.model.SearchFilter;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.util.BeneficiaryHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryList extends BaseActivity {
    private static final String TAG = BeneficiaryList.class.getSimpleName();
    @BindView(R.id.list_view_bene)
    ListView tableView;
    @BindView(R.id.button_next)
    Button bNext;
    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.filter_by_market)
    Spinner marketFilterSpinner;
    @BindView(R.id.et_search)
    EditText editTextSearch;
    @BindView(R.id.filter_by_type)
    Spinner typeFilterSpinner;
    /**
     * Built anew on each successful fetch around the beneficiaryList instance of that moment, and
     * null before the first success. Later filtering swaps its rows with clear and addAll.
     * Meanwhile the field beneficiaryList points to a new list with the same names in the same
     * order, which the click handler depends on.
     */
    private ArrayAdapter<String> shippingMethodAdapter;

    /**
     * Set only from the presence of the extra key. It decides whether the Next button shows and
     * whether a pick continues to shipping or only closes the screen.
     */
    private boolean isBeforeBuyMembership = false;

    /**
     * Full server result sorted by name, replaced on every successful fetch. Every local filter
     * starts from it, and a clicked name is mapped back to a Beneficiar through it.
     */
    List<Beneficiar> beneficiaries = new ArrayList<>();
    /**
     * Names currently shown, in row order, so a row position indexes straight into it.
     */
    List<String> beneficiaryList = new ArrayList<>();
    MemberStatistics memberStatistics = null;
    private int selectedBneficiaryID = -1;
    private int buttonFilterSelect = 0;
    /**
     * Null until the market spinner reports a selection. While null, the request carries no market
     * filter.
     */
    private ActiveMarket marketSpinnerItem = null;
    /**
     * Kept so that a newer fetch can cancel one still pending.
     */
    private Call<GetBeneficiariesResponse> beneficiariesCall = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        setTitle(R.string.select_schools_org);
        ButterKnife.bind(this);

        setUpToolbar();
        // This first fetch runs before the market spinner exists, so marketSpinnerItem is still
        // null and the request has no search filter.
        setUpBeneficiarySpinner();

        // Only the presence of the key matters; its value is never read.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_show_support_for_membership")) {
            isBeforeBuyMembership = true;
        }

        if (isBeforeBuyMembership) {
            bNext.setVisibility(View.VISIBLE);
            bNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueShopping();
                }
            });
        } else {
            bNext.setVisibility(View.GONE);
        }

        // Android spinners report their initial selection once laid out, so the market spinner
        // soon fetches again with the ALL entry and cancels this first request if it is still
        // pending.
        showAllMarkets();
        showAllTypes();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Matching uses case-insensitive substrings, both sides lowercased with
                // Locale.ROOT so the device language has no effect. Typing "EL" keeps "Belmont"
                // because "belmont" contains "el".
                beneficiaryList = new ArrayList<>();

                for (int j = 0; j<beneficiaries.size(); j++){
                    if (beneficiaries.get(j).getName().toLowerCase(Locale.ROOT).contains(charSequence.toString().toLowerCase(Locale.ROOT))){
                        beneficiaryList.add(beneficiaries.get(j).getName());
                    }
                }

                // The adapter is null until the first successful response; typing before that only
                // rebuilds beneficiaryList.
                if (shippingMethodAdapter != null) {
                    shippingMethodAdapter.clear();
                    shippingMethodAdapter.addAll(beneficiaryList);
                    shippingMethodAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Shows a synthetic "ALL" entry with id 0 at index 0, followed by the application's active
     * markets. Id 0 is the value setUpBeneficiarySpinner reads as "every active market".
     */
    public void showAllMarkets() {
        List<ActiveMarket> listActiveMarkets = new ArrayList<>();
            listActiveMarkets.add(0,new ActiveMarket(0L,"ALL",0.0,0.0));
            listActiveMarkets.addAll(AxxessApplication.getInstance().getActiveMarketList());

        MarketDropDownAdapter marketSpinnerAdapter = new MarketDropDownAdapter(this,
                    R.layout.item_shipping_to, listActiveMarkets);
            marketSpinnerAdapter.setDropDownViewResource(R.layout.item_shipping_to);

            marketFilterSpinner.setAdapter(marketSpinnerAdapter);
        marketFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemSelected: " + position);

                ActiveMarket activeMarket = (ActiveMarket) parent.getItemAtPosition(position);
                marketSpinnerItem = activeMarket;
                // The fetch reads marketSpinnerItem, so the field has to be assigned before this
                // call.
                setUpBeneficiarySpinner();
            }
        });
    }


    /**
     * Uses ActiveMarket objects only as labeled entries with ids 0, 1 and 2. A choice here filters
     * the loaded list locally and makes no network call.
     */
    public void showAllTypes() {
        List<ActiveMarket> listActiveMarkets = new ArrayList<>();
        ActiveMarket allActiveMarket = new ActiveMarket(0L,"ALL",0.0,0.0);
        ActiveMarket schoolMarket = new ActiveMarket(1L,"SCHOOLS",0.0,0.0);
        ActiveMarket nonProfitsMarket = new ActiveMarket(2L,"NON-PROFITS",0.0,0.0);
        listActiveMarkets.add(0,allActiveMarket);
        listActiveMarkets.add(1,schoolMarket);
        listActiveMarkets.add(2,nonProfitsMarket);

        MarketDropDownAdapter marketSpinnerAdapter = new MarketDropDownAdapter(this,
                R.layout.item_shipping_to, listActiveMarkets);
        marketSpinnerAdapter.setDropDownViewResource(R.layout.item_shipping_to);

        typeFilterSpinner.setAdapter(marketSpinnerAdapter);
        typeFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemSelected: " + position);
                // Indexes the captured local list directly, since it matches the adapter's order.
                ActiveMarket activeMarket = listActiveMarkets.get(position);
                String id_market = activeMarket.getName();

                // The three labels are distinct, so at most one branch runs. Position 1 gives
                // "SCHOOLS", which keeps only entries whose organization is "SCHOOL". Position 2
                // keeps "NONPROFIT" entries.
                if(id_market.equals("ALL")){
                    beneficiaryList = new ArrayList<>();

                    for (int j = 0; j<beneficiaries.size(); j++){
                        beneficiaryList.add(beneficiaries.get(j).getName());
                    }
                    if (shippingMethodAdapter != null) {
                        shippingMethodAdapter.clear();
                        shippingMethodAdapter.addAll(beneficiaryList);
                        shippingMethodAdapter.notifyDataSetChanged();
                    }
                }

                if(id_market.equals("SCHOOLS")){
                    beneficiaryList = new ArrayList<>();

                    for (int j = 0; j<beneficiaries.size(); j++){
                        if(beneficiaries.get(j).getOrganization().equals("SCHOOL"))
                            beneficiaryList.add(beneficiaries.get(j).getName());
                    }
                    if (shippingMethodAdapter != null) {
                        shippingMethodAdapter.clear();
                        shippingMethodAdapter.addAll(beneficiaryList);
                        shippingMethodAdapter.notifyDataSetChanged();
                    }
                }

                if(id_market.equals("NON-PROFITS")){
                    beneficiaryList = new ArrayList<>();

                    for (int j = 0; j<beneficiaries.size(); j++){
                        if(beneficiaries.get(j).getOrganization().equals("NONPROFIT"))
                            beneficiaryList.add(beneficiaries.get(j).getName());
                    }
                    if (shippingMethodAdapter != null) {
                        shippingMethodAdapter.clear();
                        shippingMethodAdapter.addAll(beneficiaryList);
                        shippingMethodAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }
    /**
     * Reached from the Next button, a list click and both dialog buttons. The Next path may find
     * no selection, in which case supportBeneficiary keeps its previous value.
     */
    private void continueShopping() {
        if (BeneficiaryHolder.getCurrent().getSelectedBeneficiary() != null) {
            AxxessApplication.getInstance().supportBeneficiary = BeneficiaryHolder.getCurrent().getSelectedBeneficiary().getId();
        }
        if (BeneficiaryHolder.getCurrent().getAdditionalText() != null) {
            AxxessApplication.getInstance().additionalInfo = BeneficiaryHolder.getCurrent().getAdditionalText();
        }
        Intent intent = new Intent(BeneficiaryList.this, ShippingDetailsActivity.class);
        ProductDelivery prodDelivery = determineDeliveryMethod(AxxessApplication.getInstance().getOrderItemList());

        // add the delivery method to the intent for the shipping details screen.
        intent.putExtra("shipping_method", prodDelivery);
        // The holder is cleared only after its values are copied into the application; clearing
        // earlier would lose them.
        BeneficiaryHolder.getCurrent().clear();
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from shipping details
        // skips it.
        finish();
    }

    /**
     * Determine the delivery method (Shipped, Pickup, Both) for Membership Order
     * If there are any orders in the market cart with "Pickup" selected,
     * it will override the other "ship" setting
     *
     * @param marketOrderItems items of the current order
     * @return Shipped, Pickup, Both
     */
    private ProductDelivery determineDeliveryMethod(List<OrderItem> marketOrderItems) {
        ProductDelivery prodDelivery = ProductDelivery.CUSTOMER_SHIP_OR_PICKUP;

        if (marketOrderItems != null && marketOrderItems.size() > 0) {

            int pickup = 0;
            int ship = 0;
            int shipOrPickup = 0;
            for (int i = 0; i < marketOrderItems.size(); i++) {

                if (marketOrderItems.get(i).getProductDelivery() == ProductDelivery.CUSTOMER_PICKUP) {
                    pickup++;
                } else if (marketOrderItems.get(i).getProductDelivery() == ProductDelivery.SHIPPED) {
                    ship++;
                } else {
                    shipOrPickup++;
                }
            }

            // Pickup wins over everything. For example, [PICKUP, SHIPPED] gives pickup=1 and so
            // CUSTOMER_PICKUP, [SHIPPED, SHIPPED] gives SHIPPED, and [SHIPPED, SHIP_OR_PICKUP] is
            // mixed and falls to SHIPPED. Any delivery value other than pickup or shipped counts
            // as shipOrPickup. A null or empty list keeps the initial CUSTOMER_SHIP_OR_PICKUP.
            if (pickup > 0) {
                prodDelivery = ProductDelivery.CUSTOMER_PICKUP;
            } else if (ship == marketOrderItems.size()) {
                prodDelivery = ProductDelivery.SHIPPED;
            } else if (shipOrPickup == marketOrderItems.size()) {
                prodDelivery = ProductDelivery.CUSTOMER_SHIP_OR_PICKUP;
            } else {
                // default to shipped if there is a mixture of types.
                prodDelivery = ProductDelivery.SHIPPED;
            }

        }
        return prodDelivery;
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Clearing before finish keeps a half-made choice from reaching the next visit to this
            // screen.
            BeneficiaryHolder.getCurrent().clear();

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs a current customer with a non-empty access token. Otherwise it returns quietly without
     * showing the progress bar.
     */
    private void setUpBeneficiarySpinner() {

        if (AxxessApplication.getInstance().getCurrentCustomer() == null) {
            return;
        } else {
            String currentAuthToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

            if (currentAuthToken == null || currentAuthToken.equals(""))
                return;

            showProgressBar();
            PagingFilter paging_data = new PagingFilter(1, 0);
            List<SortingFilter> sorting_data = new ArrayList<>();
            SearchFilter search_data = null;
            ActiveMarket market = marketSpinnerItem;

            // There are three cases. Null sends no search filter, a real market such as id 7 sends
            // Field("market", [7], IN), and the ALL entry (id 0) sends the ids of every active
            // market.
            if(market != null){
               if(market.getId() != 0){
                   List<Long> marketList = new ArrayList<>();
                   marketList.add(market.id);
                   Field market_field = new Field("market", marketList, FieldOperation.IN);
                   List<Field> fields = new ArrayList<>();
                   fields.add(market_field);
                   search_data = new SearchFilter();
                   search_data.setFields(fields);
               }
               else{
                   // "ALL" selected: filter by every active market
                   List<Long> marketList = new ArrayList<>();
                   List<ActiveMarket> markets = AxxessApplication.getInstance().getActiveMarketList();
                   for(ActiveMarket activeMarket : markets){
                       marketList.add(activeMarket.getId());
                   }
                   Field market_field = new Field("market", marketList, FieldOperation.IN);
                   List<Field> fields = new ArrayList<>();
                   fields.add(market_field);
                   search_data = new SearchFilter();
                   search_data.setFields(fields);
               }
            }

            CompoundFilter filter = new CompoundFilter(search_data, paging_data, sorting_data);
            GsonBuilder builder = new GsonBuilder();
            // Without serializeNulls, a null search filter would be left out of the JSON instead
            // of sent as an explicit null.
            builder.serializeNulls();
            Gson gson = builder.create();
            JsonObject obj = gson.toJsonTree(filter).getAsJsonObject();
            AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
            // An empty string is sent when no device info is available.
            String device_id = "";
            if (AxxessApplication.getInstance().getDeviceInfo() != null) {
                device_id = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
            }
            // Only the latest request may fill the list; an earlier one still pending is dropped.
            if (beneficiariesCall != null) {
                beneficiariesCall.cancel();
            }
            beneficiariesCall = axxessRestClient.getBeneficiaries("application/json", "Bearer " + currentAuthToken, obj, device_id);
            beneficiariesCall.enqueue(new Callback<GetBeneficiariesResponse>() {
                @Override
                public void onResponse(Call<GetBeneficiariesResponse> call, Response<GetBeneficiariesResponse> response) {
                    // A successful response, even an empty one, replaces the previous list and
                    // adapter.
                    if (response.isSuccessful()) {
                        // The sort uses String.compareTo, which is case-sensitive, so "Zeta" sorts
                        // before "alpha".
                        beneficiaries = response.body().getBeneficiaries();
                        Collections.sort(beneficiaries, new Comparator<Beneficiar>() {
                            @Override
                            public int compare(Beneficiar beneficiar, Beneficiar t1) {

                                return beneficiar.getName().compareTo(t1.getName());
                            }
                        });

                        beneficiaryList=new ArrayList<>();

                        for (int index = 0; index < beneficiaries.size(); index++) {
                            beneficiaryList.add(beneficiaries.get(index).getName());
                        }

                        shippingMethodAdapter = new ArrayAdapter<>(BeneficiaryList.this, R.layout.item_shipping_to, beneficiaryList);

                        // The progress bar is hidden here and in onFailure, but not for a
                        // cancelled call. A cancelled call was replaced by a newer request that
                        // showed its own bar and will hide it.
                        hideProgressBar();
                        tableView.setAdapter(shippingMethodAdapter);
                        tableView.setClickable(true);

                        tableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                                // Maps the row back to the first beneficiary whose name equals the
                                // row text. This still works after filtering because
                                // beneficiaryList stays in row order.
                                for (int index1 = 0; index1 < beneficiaries.size(); index1++) {
                                    if (beneficiaries.get(index1).getName().equals(beneficiaryList.get(index))) {
                                        BeneficiaryHolder.getCurrent().setSelectedBeneficiary(beneficiaries.get(index1));
                                        break;
                                    }
                                }
                                if (isBeforeBuyMembership) {

                                    // In the membership flow, a school first gets the extra-info
                                    // dialog, and either of its buttons then continues.
                                    if(BeneficiaryHolder.getCurrent().getSelectedBeneficiary().getOrganization().equals("SCHOOL")){
                                        ShowDialog();
                                    }
                                    else {
                                        continueShopping();
                                    }
                                } else
                                    finish();
                            }
                        });
                    } else {
                        hideProgressBar();
                    }
                }

                @Override
                public void onFailure(Call<GetBeneficiariesResponse> call, Throwable t) {
                    // Retrofit reports a cancelled call through onFailure. It is ignored because
                    // it was replaced on purpose.
                    if (call.isCanceled()) {
                        return;
                    }
                    hideProgressBar();
                    // An IOException points to a network problem on the device; any other
                    // throwable gets the server-connectivity message.
                    if (t instanceof IOException) {
                        showErrorMessage(R.string.err_no_internet_active_connection);
                    } else {
                        showErrorMessage(R.string.err_no_connectivity_to_server);
                    }
                }
            });
        }
    }

    /**
     * Asks for optional extra text. OK stores it in BeneficiaryHolder and Cancel stores nothing,
     * but both go on to continueShopping.
     */
    private void ShowDialog(){

        EditText txtUrl = new EditText(this);

        txtUrl.setHint("Additional info");

        txtUrl.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });

        new AlertDialog.Builder(this)
                .setTitle("Thank you for your Support!")
                .setMessage("If you have a specific student(s) or group to support please enter it here.")

                // Set the EditText view to get user input
                .setView(txtUrl)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String url = txtUrl.getText().toString();

                        // An untouched field stores "", not null, so continueShopping still copies
                        // it into additionalInfo.
                        BeneficiaryHolder.getCurrent().setAdditionalText(url);

                        continueShopping();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        continueShopping();
                    }

                })
                .show();

    }
}
