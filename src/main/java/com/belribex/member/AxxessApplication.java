/*
 * Keeps the member app's process-wide state in one Application subclass reached through
 * getInstance: the signed-in customer, the order being built and its cart lists, the promo code
 * result, cached categories, location, device info and the active activity. Chosen products go
 * into selectedProductList and become OrderItems in orderItemList through
 * createOrderItemFromProduct, which also turns matching upgrade Products into OrderItems.
 * calculateTotalPriceSelectedProducts sums those items, and requestPromoCodeDiscountedPrice sends
 * them to the server for a discounted total. Setting the current customer triggers a push-token
 * upload, and fetchCustomerDetails refreshes that customer's details. Retrofit callbacks write
 * results back into these shared fields later, and clearOrder and clearSessionData reset the cart.
 */
package com.belribex.member;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.interactor.ClassificationDataInteractor;
import com.belribex.member.interactor.ClassificationDataInteractorImpl;
import com.belribex.member.interactor.TimezoneInfoInteractor;
import com.belribex.member.interactor.TimezoneInfoInteractorImpl;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.Categories;
import com.belribex.member.model.CategoryItem;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.DeviceInfo;
import com.belribex.member.model.DidRecieveNewCustomerDetailsEvent;
import com.belribex.member.model.GetOrderPriceResponse;
import com.belribex.member.model.LocationCategory;
import com.belribex.member.model.Market;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.Membership;
import com.belribex.member.model.Order;
import com.belribex.member.model.OrderItem;
import com.belribex.member.model.Product;
import com.belribex.member.model.ProductCategory;
import com.belribex.member.model.ProductDelivery;
import com.belribex.member.model.ProductInventoryType;
import com.belribex.member.model.SendFirebaseTokenResponse;
import com.belribex.member.model.TimezoneInfo;
import com.belribex.member.util.MathUtil;
import com.belribex.member.util.completions.RequestPromoCodeCompletionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AxxessApplication extends Application {

    private Context appContext;

    /**
     * Set only inside getInstance, the single point through which this class reaches its own
     * shared state.
     */
    private static AxxessApplication instance;

    /**
     * Created on demand by getOrder and set to null by clearOrder and clearSessionData, so the
     * next getOrder starts a fresh Order.
     */
    private Order order;

    /**
     * Replaced by reference in setProductCategoryList after zero-count entries are stripped.
     */
    private List<ProductCategory> productCategoryList = new ArrayList<ProductCategory>();

    /**
     * Unlike the product list, this list object is kept and refilled in place by
     * setLocationCategoryList, so references handed out by the getter see new contents.
     */
    private List<LocationCategory> locationCategoryList = new ArrayList<LocationCategory>();

    /**
     * Candidate upgrade Products; each one whose parentId equals an added product's id is turned
     * into an OrderItem when that product enters the order.
     */
    private List<Product> orderItemUpgradeList = new ArrayList<>();
    /**
     * The order's main line items, at most one per product id, built by createOrderItemFromProduct
     * and summed by calculateTotalPriceSelectedProducts.
     */
    private List<OrderItem> orderItemList = new ArrayList<>();
    /**
     * OrderItems made from upgrades, tied to their base product through parentId so
     * removeUpgradeOrderItem can drop them together with it.
     */
    private List<OrderItem> orderUpgradeItemList = new ArrayList<>();

    private Customer currentCustomer;

    private MemberStatistics memberStatistics;

    private TimezoneInfo timezoneInfo = new TimezoneInfo();

    private ClassificationDataInteractor classificationDataInteractor;

    private TimezoneInfoInteractor timezoneInfoInteractor;

    /**
     * Set to true when updateFirebaseToken runs before any customer is set.
     */
    private boolean shouldUpdateFirebaseToken = false;

    /**
     * Total price from the last successful promo-code price request; clearOrder and
     * removePromoCode reset it to 0 together with currentPromoCode.
     */
    private float promoCodeDiscountedPrice;
    private String currentPromoCode;

    /**
     * Products picked by the user; addSelectedProduct keeps at most one entry per id.
     */
    private List<Product> selectedProductList = new ArrayList<>();

    private double lastKnownLat;
    private double lastKnownLng;

    private DeviceInfo deviceInfo;

    private boolean accSuspend = false;

    private Activity activeActivity;

    public String additionalInfo = "";

    public int supportBeneficiary = -1;

    public boolean alreadyHasSignatureActivated = false;

    private List<Categories.Category> appCategories;

    private List<CategoryItem> categoryItems;

    public Context getAppContext() {

        return getApplicationContext();
    }

    /**
     * The first call creates the instance with the plain constructor and starts the timezone and
     * product-category fetches on it; later calls return that same object and fetch nothing.
     */
    public static AxxessApplication getInstance() {

        if(instance == null) {
            instance = new AxxessApplication();
            instance.fetchTimezoneInfo();
            instance.fetchQuestions();
        }

        return instance;
    }


    public Order getOrder() {

        if(order == null) {

            order = new Order();
        }

        return order;
    }

    public boolean isAlreadyHasSignatureActivated() {
        return alreadyHasSignatureActivated;
    }

    public void setAlreadyHasSignatureActivated(boolean alreadyHasSignatureActivated) {
        this.alreadyHasSignatureActivated = alreadyHasSignatureActivated;
    }

    /**
     * Resets everything tied to one order, including the promo code and its price, while leaving
     * the current customer signed in.
     */
    public void clearOrder() {
        order = null;
        selectedProductList.clear();
        orderItemList.clear();
        orderItemUpgradeList.clear();
        orderUpgradeItemList.clear();
        promoCodeDiscountedPrice = 0;
        currentPromoCode = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen is created, so code relying on the default locale uses US
        // conventions from the start.
        setCurrentLocale();
    }

    private void setCurrentLocale() {
        // Locale.US becomes both the JVM default and the base context's resource locale, whatever
        // language the device is set to.
        Locale locale = Locale.US;
        Locale.setDefault(locale);

        Configuration config = getBaseContext().getResources().getConfiguration();

        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    private void fetchTimezoneInfo(){
        timezoneInfoInteractor = new TimezoneInfoInteractorImpl();
        timezoneInfoInteractor.fetchTimezoneInfo();
    }

    public void fetchQuestions() {
        classificationDataInteractor = new ClassificationDataInteractorImpl();
        classificationDataInteractor.fetchProductCategories();
    }

    public MemberStatistics getMemberStatistics() {
        return memberStatistics;
    }

    public void setMemberStatistics(MemberStatistics memberStatistics) {
        this.memberStatistics = memberStatistics;
    }

    public Customer getCurrentCustomer() {
        return currentCustomer;
    }

    /**
     * The customer is stored before the upload because updateFirebaseToken reads its access token
     * and sends nothing without a customer.
     */
    public void setCurrentCustomer(Customer currentCustomer) {
        this.currentCustomer = currentCustomer;

        updateFirebaseToken();
    }

    private List<ActiveMarket> allActiveMarkets = new ArrayList<>();

    public void setAllActiveMarkets(List<ActiveMarket> allActiveMarkets) {
        this.allActiveMarkets = allActiveMarkets;
    }

    public List<ActiveMarket> getActiveMarketList() {
        return allActiveMarkets;
    }

    public List<LocationCategory> getLocationCategoryList() {
        return locationCategoryList;
    }

    public void setLocationCategoryList(List<LocationCategory> locationCategoryList) {
        // Copying into the existing list keeps earlier references valid and leaves the caller's
        // list unaliased.
        this.locationCategoryList.clear();
        this.locationCategoryList.addAll(locationCategoryList);
    }

    public void fetchLocationCategories(long id) {
    }

    public List<ProductCategory> getProductCategoryList() {
        return productCategoryList;
    }

    /**
     * Zero-count categories are removed from the caller's own list, which is then kept as is;
     * categories whose count is null stay.
     */
    public void setProductCategoryList(List<ProductCategory> productCategoryList) {

        // Walking backward means removing index i never shifts entries not yet checked; for counts
        // [3, 0, 0], index 2 then index 1 are removed, leaving [3].
        for (int i = productCategoryList.size() - 1; i >= 0; i--) {

            if (productCategoryList.get(i).getCount() != null && productCategoryList.get(i).getCount() == 0) {
                productCategoryList.remove(i);
            }
        }

        this.productCategoryList = productCategoryList;
    }

    /**
     * Signs the customer out and empties the cart lists; unlike clearOrder it leaves
     * currentPromoCode and promoCodeDiscountedPrice as they were.
     */
    public void clearSessionData() {
        currentCustomer = null;
        order = null;
        selectedProductList.clear();
        orderItemList.clear();
        orderItemUpgradeList.clear();
        orderUpgradeItemList.clear();
    }

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItem> orderItemList) {
        // Stored by reference, so later adds and removals through this class change the caller's
        // list too, and clear calls empty it.
        this.orderItemList = orderItemList;
    }

    public List<Product> getOrderItemUpgradeList() {
        return orderItemUpgradeList;
    }

    public void setOrderItemUpgradeList(List<Product> orderItemUpgradeList) {
        this.orderItemUpgradeList = orderItemUpgradeList;
    }

    public List<OrderItem> getOrderUpgradeItemList() {
        return orderUpgradeItemList;
    }

    public void setOrderUpgradeItemList(List<OrderItem> orderUpgradeItemList) {
        this.orderUpgradeItemList = orderUpgradeItemList;
    }

    public double getLastKnownLat() {
        return lastKnownLat;
    }

    public void setLastKnownLat(double lastKnownLat) {
        this.lastKnownLat = lastKnownLat;
    }

    public double getLastKnownLng() {
        return lastKnownLng;
    }

    public void setLastKnownLng(double lastKnownLng) {
        this.lastKnownLng = lastKnownLng;
    }

    public float getPromoCodeDiscountedPrice() {
        return promoCodeDiscountedPrice;
    }

    public String getCurrentPromoCode() {
        return currentPromoCode;
    }

    public List<Product> getSelectedProductList() {
        return selectedProductList;
    }

    public void setSelectedProductList(List<Product> selectedProductList) {
        this.selectedProductList = selectedProductList;
    }

    public TimezoneInfo getTimezoneInfo() {
        return timezoneInfo;
    }

    public void setTimezoneInfo(TimezoneInfo timezoneInfo) {
        this.timezoneInfo = timezoneInfo;
    }

    public boolean hasActiveMemberships() {
        // Returns true at the first membership reporting active; false when there is no customer,
        // no details, no membership list or no active entry.
        if (currentCustomer != null && currentCustomer.getDetails() != null && currentCustomer.getDetails().getMembershipList() != null) {
            for (Membership membership : currentCustomer.getDetails().getMembershipList()) {
                if(membership.getActive().isValue()){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Matches by id rather than object identity; a null selectedProductList counts as already
     * selected.
     */
    public boolean checkIfProductAlreadySelected(Product product){

        if(selectedProductList != null){
            for(Product selectedProduct : selectedProductList){
                if(selectedProduct.getId() == product.getId()){
                    return true;
                }
            }
        }else {
            return true;
        }

        return false;
    }

    /**
     * Sums price times quantity over every order item, adds 7.5% tax on taxable ones and, only
     * when useShipping is true, shipping.
     */
    public double calculateTotalPriceSelectedProducts(Boolean useShipping){

        double total = 0.0;

        double totalTax = 0.0;

        double totalShipping = 0.0;

        if(orderItemList != null){

            for(OrderItem product : orderItemList){

                total += product.getPrice() * product.getQuantity();

                // 7.5% tax on taxable items
                if(product.isTaxable()) {
                    totalTax += (product.getPrice() * 0.075) * product.getQuantity();
                }

                // membership shipping is charged per unit, other products once
                if(useShipping) {
                    // Upper-casing first lets the membership code match in any letter case.
                    totalShipping += product.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP") ? (product.getShipping() * product.getQuantity()) : product.getShipping();
                }
            }
        }

        // For example one taxable item priced 10, quantity 2, shipping 5: subtotal 20, tax 1.5,
        // shipping 10 for AXXESS_MEMBERSHIP or 5 otherwise, giving 31.5 or 26.5.
        return total + totalTax + totalShipping;
    }

    public void addSelectedProduct(Product product){
        // Null products and ids already in the list are ignored.
        if(product != null) {
            for (Product selectedProduct : selectedProductList) {
                if(selectedProduct.getId() == product.getId()){
                    return;
                }
            }
            selectedProductList.add(product);
        }
    }

    public void createOrderItemFromProduct(Product product){

        if(product != null) {

            // A product already in the order returns here, before upgrade items are made, so its
            // upgrades are never added twice.
            for (OrderItem orderItem : orderItemList) {
                if (orderItem.getProductId() == product.getId()) {
                    return;
                }
            }

            OrderItem item;
            // Upgrade items go into orderUpgradeItemList before the base item is appended to
            // orderItemList.
            createUpgradeOrderIfExist(product);

            double salePrice = product.getSalePrice();
            String name = product.getName();
            long id = product.getId();
            double shipping = product.getShippingCost();
            String productCode = product.getCategoryCode();
            boolean isTaxable = product.isTaxable();
            Market market = new Market(product.getMarket());
            String productType = product.getProductType();
            long parentId = product.getParentId();
            ProductDelivery delivery = product.getProductDelivery();
            boolean autoRenewable = product.isAutoRenewable();
            String autoRenewStartDate = product.getAutoRenewStartDate();

            int productInventory;

            // An UNLIMITED product is given the inventory value 99; any other type takes its own
            // inventory count.
            if (product.getProductInventoryType() == ProductInventoryType.UNLIMITED)
                productInventory = 99;
            else
                productInventory = product.getProductInventory();

            // A positive sale price wins, otherwise the retail price is used, and the chosen price
            // fills both price arguments; with sale 0 and retail 25 the item costs 25. Quantity
            // starts at 1.
            if(salePrice > 0){
                item = new OrderItem(id, parentId, name, 1, productInventory, market, productType ,delivery, salePrice, salePrice, shipping, productCode, isTaxable, autoRenewable, autoRenewStartDate);
            }else {
                item = new OrderItem(id, parentId, name, 1, productInventory, market, productType, delivery, product.getRetailPrice(), product.getRetailPrice(), shipping, productCode, isTaxable, autoRenewable, autoRenewStartDate);
            }

            orderItemList.add(item);
        }
    }

    private void createUpgradeOrderIfExist(Product product){

        OrderItem item;
        // Every upgrade whose parentId equals the product's id adds its own OrderItem, priced and
        // stocked the same way as a base item; no match adds nothing.
        if(!orderItemUpgradeList.isEmpty()){

            for(Product upgradeProduct : orderItemUpgradeList){

                if(upgradeProduct.getParentId() == product.getId()){

                    double salePrice = upgradeProduct.getSalePrice();
                    String name = upgradeProduct.getName();
                    long id = upgradeProduct.getId();
                    double shipping = upgradeProduct.getShippingCost();
                    String productCode = upgradeProduct.getCategoryCode();
                    boolean isTaxable = upgradeProduct.isTaxable();
                    Market market = new Market(upgradeProduct.getMarket());
                    String productType = upgradeProduct.getProductType();
                    long parentId = upgradeProduct.getParentId();
                    ProductDelivery delivery = upgradeProduct.getProductDelivery();
                    boolean autoRenewable = upgradeProduct.isAutoRenewable();
                    String autoRenewStartDate = upgradeProduct.getAutoRenewStartDate();

                    int productInventory;

                    if (upgradeProduct.getProductInventoryType() == ProductInventoryType.UNLIMITED)
                        productInventory = 99;
                    else
                        productInventory = upgradeProduct.getProductInventory();

                    if(salePrice > 0){
                        item = new OrderItem(id, parentId, name, 1, productInventory, market, productType ,delivery, salePrice, salePrice, shipping, productCode, isTaxable, autoRenewable, autoRenewStartDate);
                    }else {
                        item = new OrderItem(id, parentId, name, 1, productInventory, market, productType, delivery, upgradeProduct.getRetailPrice(), upgradeProduct.getRetailPrice(), shipping, productCode, isTaxable, autoRenewable, autoRenewStartDate);
                    }
                    orderUpgradeItemList.add(item);
                }
            }

        }
    }

    public boolean removeSelectedProduct(Product product){

        if(selectedProductList != null){

            for(Product selectedProduct : selectedProductList){
                if(selectedProduct.getId() == product.getId()){
                    // Returning right after the removal stops the for-each before it advances over
                    // the changed list, which would throw ConcurrentModificationException.
                    selectedProductList.remove(selectedProduct);
                    return true;
                }
            }
        }

        return false;
    }

    public boolean removeOrderItem(Product product){

        if(product != null){
            // Upgrade items for the product are dropped first, even when no base item matches; the
            // result is true only if a base item was found and removed.
            removeUpgradeOrderItem(product);

            for(OrderItem orderItem : orderItemList){
                if(orderItem.getProductId() == product.getId()){
                    orderItemList.remove(orderItem);
                    return true;
                }
            }
        }

        return false;
    }

    public void removeUpgradeOrderItem(Product product){

        if(!orderUpgradeItemList.isEmpty()){
            // The Iterator lets every upgrade with this parent be removed during the loop without
            // ConcurrentModificationException.
            Iterator<OrderItem> iterator = orderUpgradeItemList.iterator();
            while(iterator.hasNext()){
                OrderItem item = iterator.next();
                if((product.getId() == item.getParentId())){
                    iterator.remove();
                }
            }
        }
    }

    public void updateFirebaseToken() {


        if (currentCustomer != null) {

            String token = null;
            try {
                // Any exception from fetching the token, building the client or enqueuing the call
                // is caught below and logged, so setCurrentCustomer never fails because of it.
                token = FirebaseInstanceId.getInstance().getToken();

                String accessToken = getInstance().getCurrentCustomer().getAccessToken();

                // Without both a push token and an access token no request is made.
                if (token == null || token.equals("") ||
                        accessToken == null || accessToken.equals("")) {
                    return;
                }

                AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

                // An empty device id is sent when no DeviceInfo has been set yet.
                String deviceId = getInstance().getDeviceInfo() != null ? getInstance().getDeviceInfo().getDeviceId() : "";
                Call<SendFirebaseTokenResponse> callback = restClient.sendFirebaseToken("Bearer " + accessToken, token, "android", "Axxess Client", deviceId);

                // The server's reply and any failure are ignored; the upload is not retried here.
                callback.enqueue(new Callback<SendFirebaseTokenResponse>() {
                    @Override
                    public void onResponse(Call<SendFirebaseTokenResponse> call, Response<SendFirebaseTokenResponse> response) {

                    }

                    @Override
                    public void onFailure(Call<SendFirebaseTokenResponse> call, Throwable t) {
                    }
                });

            } catch (Exception e) {
                Log.d("AxxessApplication", e.getLocalizedMessage());
            }
        } else {
            // No customer means no access token, so only this flag is recorded.
            shouldUpdateFirebaseToken = true;
        }
    }

    public void removePromoCode() {

        currentPromoCode = null;
        promoCodeDiscountedPrice = 0;
    }

    public void requestPromoCodeDiscountedPrice(final String promoCode, final RequestPromoCodeCompletionHandler completion) {

        // Expects a current customer; with an empty access token it returns without ever calling
        // completion.
        String accessToken = getInstance().getCurrentCustomer().getAccessToken();

        if(accessToken == null || accessToken.equals("")){
            return;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls writes null Order fields as explicit JSON nulls in the request body.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();

        // A separate Order is built for pricing, so the cart's own Order from getOrder is not
        // changed.
        Order order = new Order();

        order.setShipping(0);
        // The tax alone: the total without shipping, less the items.
        double items = 0;
        for (OrderItem item : orderItemList) {
            items += item.getPrice() * item.getQuantity();
        }
        // With items totalling 20 and tax 1.5, the pre-shipping total 21.5 minus 20 leaves 1.5,
        // passed through MathUtil.round with 2.
        order.setTax(MathUtil.round(calculateTotalPriceSelectedProducts(false) - items, 2));
        order.setPromoCode(promoCode);
        // The live orderItemList is passed, so the request carries the cart's items as they are at
        // this moment.
        order.setOrderItems(orderItemList);
        order.setMarket(new Market(getInstance().getCurrentCustomer().getDetails().getMarket()).getName());

        JsonObject orderJson = gson.toJsonTree(order).getAsJsonObject();

        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = getInstance().getDeviceInfo() != null ? getInstance().getDeviceInfo().getDeviceId() : "";
        Call<GetOrderPriceResponse> call = client.getOrderPrice("application/json", "Bearer " + accessToken, orderJson, deviceId);
        call.enqueue(new Callback<GetOrderPriceResponse>() {
            @Override
            public void onResponse(Call<GetOrderPriceResponse> call, Response<GetOrderPriceResponse> response) {

                if (response.isSuccessful()) {
                    GetOrderPriceResponse data = response.body();
                    // Only a successful response stores the code and its price, so
                    // hasValidPromoCode turns true only after the server accepts the code.
                    promoCodeDiscountedPrice = data.getTotalPrice();
                    currentPromoCode = promoCode;
                    completion.handle(true, data, null);

                } else {

                    try {
                        // The raw error body text is handed to AxxessCustomerException, whose
                        // message goes to completion.
                        String error = response.errorBody().string();
                        AxxessCustomerException customerException = new AxxessCustomerException(error);
                        completion.handle(false, null, customerException.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No message: the screen shows its generic error.
                        completion.handle(false, null, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetOrderPriceResponse> call, Throwable t) {
                // Network failures report false with neither data nor a message.
                completion.handle(false, null, null);
            }
        });
    }

    public boolean hasValidPromoCode() {
        // True from a successful promo request until clearOrder or removePromoCode clears the
        // code.
        return currentPromoCode != null;
    }

    /**
     * A successful response replaces the current customer's details and posts
     * DidRecieveNewCustomerDetailsEvent. Failed or unsuccessful responses change nothing, and so
     * does a reply that arrives when no current customer is set.
     */
    public void fetchCustomerDetails(String accessToken) {

        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        // The device id is empty when no DeviceInfo has been set.
        Call<CustomerDetails> callback = client.fetchCustomerDetails("Bearer " + accessToken, getInstance().getDeviceInfo() != null ? getInstance().getDeviceInfo().getDeviceId() : "");
        callback.enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {

                if(response.isSuccessful() && currentCustomer != null) {
                    CustomerDetails customerDetails = response.body();
                    currentCustomer.setDetails(customerDetails);
                    // Screens listening on the default EventBus learn here that currentCustomer
                    // now holds fresh details.
                    EventBus.getDefault().post(new DidRecieveNewCustomerDetailsEvent());
                }
            }

            @Override
            public void onFailure(Call<CustomerDetails> call, Throwable t) {

            }
        });
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Activity getActiveActivity() {
        return activeActivity;
    }

    public void setActiveActivity(Activity activeActivity) {
        this.activeActivity = activeActivity;
    }

    public void setAccSuspend(boolean accSuspendStatus){
        accSuspend = accSuspendStatus;
    }

    public boolean getAccSuspend(){
        return accSuspend;
    }

    public void setCategories(List<CategoryItem> categories) {
        categoryItems = categories;
    }

    public List<CategoryItem> getCategories() {
        return categoryItems;
    }

    public List<Categories.Category> getAppCategories() {
        return appCategories;
    }

    public void setAppCategories(List<Categories.Category> appCategories) {
        this.appCategories = appCategories;
    }
}
