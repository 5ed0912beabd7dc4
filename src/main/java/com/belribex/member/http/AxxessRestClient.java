/*
 * Declares, as a Retrofit interface, the member app's calls to its REST backend. Each method maps
 * one HTTP verb and relative path to a Call whose JSON reply is parsed into the named model type.
 * ServiceGenerator.createService builds the implementation against BASE_URL with a Gson converter,
 * and no request leaves until the caller executes or enqueues the returned Call. Signed-in calls
 * take the whole Authorization header value as a string and add nothing to it, and most calls also
 * carry X-Device-Id. Request data goes either as form fields under @FormUrlEncoded or as a
 * caller-built Gson JsonObject body.
 */
package com.belribex.member.http;

import com.google.gson.JsonObject;
import com.belribex.member.model.ActiveMarketsResponse;
import com.belribex.member.model.AwardResponse;
import com.belribex.member.model.BackgroundResponse;
import com.belribex.member.model.CancelSubscriptionResponse;
import com.belribex.member.model.Categories;
import com.belribex.member.model.ChangePasswordResponse;
import com.belribex.member.model.CuisinesResponse;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.DeleteNotificationResponse;
import com.belribex.member.model.EmailResponse;
import com.belribex.member.model.Favorite;
import com.belribex.member.model.GetBeneficiariesResponse;
import com.belribex.member.model.GetNotificationsResponse;
import com.belribex.member.model.GetOrderPriceResponse;
import com.belribex.member.model.InterestsResponse;
import com.belribex.member.model.LocationCategoryResponse;
import com.belribex.member.model.LocationDetails;
import com.belribex.member.model.LocationOffers;
import com.belribex.member.model.LocationOffersResponse;
import com.belribex.member.model.LocationsResponse;
import com.belribex.member.model.LoyaltyAwardResponse;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.MarkersAndClustersResponse;
import com.belribex.member.model.MarketDetails;
import com.belribex.member.model.MemberRedeemStatistics;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.MembershipCardsResponse;
import com.belribex.member.model.MerchantDetails;
import com.belribex.member.model.MyTransactionsResponse;
import com.belribex.member.model.Offer;
import com.belribex.member.model.OrderHistoryResponse;
import com.belribex.member.model.OrderResponse;
import com.belribex.member.model.Product;
import com.belribex.member.model.ProductCategoriesResponse;
import com.belribex.member.model.ProductInfo;
import com.belribex.member.model.ProductsResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.model.SendFirebaseTokenResponse;
import com.belribex.member.model.SendNotificationsSeenResponse;
import com.belribex.member.model.SetBeneficiaryResponse;
import com.belribex.member.model.ShippingAddressResponse;
import com.belribex.member.model.Subscription;
import com.belribex.member.model.TimezoneInfo;
import com.belribex.member.view.activity.signature2.domain.GetPurchasesResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Retrofit Interface for REST Client.
 */
public interface AxxessRestClient {
    /**
     * Takes no parameters and sends neither X-Device-Id nor Authorization.
     */
    @GET("api/v1/public/settings/default-timezone")
    Call<TimezoneInfo> fetchTimezoneInfo();

    /**
     * The JsonObject becomes the JSON body through the Gson converter. Call<Void> reads no body
     * into a model, so only the status code reports the outcome.
     */
    @POST("api/v1/public/device/info")
    Call<Void> setDeviceInfo(@Body JsonObject deviceInfo, @Header("X-Device-Id") String deviceId);

    /**
     * Form values go as text, so createCardId is sent as true or false. Retrofit leaves a null
     * username, password or vendor out of the form rather than sending it empty.
     */
    @POST("api/v1/public/member/login")
    @FormUrlEncoded
    Call<Customer> standardSignIn(@Field("username") String username, @Field("password") String password,
                                  @Field("createCardId") boolean createCard, @Field("vendor") String vendor, @Header("X-Device-Id") String deviceId);

    /**
     * All eighteen parameters bind by position. Swapping two String arguments still compiles but
     * sends each value under the other's field name; for example, reType is the value sent as
     * rePassword. Null String fields are dropped from the form, while agree and notifyForNewOffers
     * are primitives and always sent.
     */
    @POST("api/v1/public/member/register")
    @FormUrlEncoded
    Call<Customer> registerStandard(@Field("email") String email, @Field("password") String password,
                                    @Field("rePassword") String reType, @Field("firstName") String firstName, @Field("lastName") String lastName,
                                    @Field("gender") String gender, @Field("birthDate") String birthDate, @Field("city") String city,
                                    @Field("state") String state, @Field("address") String address, @Field("zip") String zip,
                                    @Field("phone") String phone, @Field("mobilePhone") String mobilePhone, @Field("market") String market,
                                    @Field("agree") boolean agree, @Field("notifyForNewOffers") boolean notifyForNewOffers, @Field("vendor") String vendor, @Header("X-Device-Id") String deviceId);

    /**
     * openID, openIDType and auth are forwarded exactly as the caller gives them. The reply uses
     * the same Customer type as standardSignIn and registerStandard.
     */
    @POST("api/v1/public/member/register/openid")
    @FormUrlEncoded
    Call<Customer> registerWithFacebook(@Field("openID") String openID, @Field("openIDType") String openIDType,
                                        @Field("auth") String auth, @Field("firstName") String firstName, @Field("lastName") String lastName,
                                        @Field("vendor") String vendor, @Field("market") String market, @Header("X-Device-Id") String deviceId);

    /**
     * Carries no body or fields, so the Authorization and X-Device-Id headers are all the server
     * receives.
     */
    @POST("api/v1/oauth/logout")
    Call<Void> singOut(@Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * Lives under the public path and takes no Authorization header. The refresh token travels
     * inside the caller's JsonObject body, and the caller also supplies the Content-Type value.
     */
    @POST("api/v1/public/refreshtoken")
    Call<RefreshTokenResponse> refreshAccessToken(@Header("Content-Type") String contentType, @Body JsonObject refreshTokenBody, @Header("X-Device-Id") String deviceId);

    /**
     * The appName form field is filled from the parameter named system. deviceToken and vendor are
     * sent as given.
     */
    @POST("api/v1/member/push/subscribe")
    @FormUrlEncoded
    Call<SendFirebaseTokenResponse> sendFirebaseToken(@Header("Authorization") String authorization, @Field("deviceToken") String deviceToken,
                                                      @Field("vendor") String vendor, @Field("appName") String system, @Header("X-Device-Id") String deviceId);

    @POST("api/v1/member/order/price")
    Call<GetOrderPriceResponse> getOrderPrice(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                              @Body JsonObject object, @Header("X-Device-Id") String deviceId);

    @POST("api/v1/member/order")
    Call<OrderResponse> createOrder(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                    @Body JsonObject orderBody, @Header("X-Device-Id") String deviceId);

    /**
     * Takes the same parameters as createOrder and returns the same OrderResponse. The only
     * difference is the api/v2 path instead of api/v1, so the method chosen decides which server
     * version handles the order.
     */
    @POST("api/v2/member/order")
    Call<OrderResponse> createOrder2(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                     @Body JsonObject orderBody, @Header("X-Device-Id") String deviceId);

    @GET("api/v1/member/award/list")
    Call<LoyaltyAwardResponse> getLoyaltyAndRademption(@Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * Uses the same api/v1/member/details path as fetchCustomerDetails, but parses the reply into
     * GetPurchasesResponseBody and sends no X-Device-Id. The contextType argument fills the
     * Content-Type header.
     */
    @GET("api/v1/member/details")
    Call<GetPurchasesResponseBody> getOrders(@Header("Content-Type") String contextType, @Header("Authorization") String authorization);

    /**
     * A POST with no body or fields, so only the three headers reach the server.
     */
    @POST("api/v1/member/notifications/list")
    Call<GetNotificationsResponse> fetchNotifications(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * A PUT that likewise carries only the three headers.
     */
    @PUT("api/v1/member/notifications/seen")
    Call<SendNotificationsSeenResponse> sendInboxLastOpenTimestamp(@Header("Content-Type") String contentType,
                                                                   @Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * The id is a primitive long placed in the path, so a value is always present.
     */
    @DELETE("api/v1/member/notifications/{id}")
    Call<DeleteNotificationResponse> deleteNotification(@Path("id") long id, @Header("Authorization") String authorization,
                                                        @Header("X-Device-Id") String deviceId);

    /**
     * market goes as a form field. With Call<Void>, the status code is the only result.
     */
    @POST("api/v1/member/market")
    @FormUrlEncoded
    Call<Void> changeMarket(@Header("Authorization") String authorization, @Field("market") String market,
                            @Header("X-Device-Id") String deviceId);

    /**
     * currentPassword, newPassword and rePassword are sent as given. No comparison between
     * newPassword and rePassword happens in this method.
     */
    @POST("api/v1/member/change-password")
    @FormUrlEncoded
    Call<ChangePasswordResponse> changePassword(@Header("Authorization") String authorization, @Field("currentPassword") String oldPassword,
                                                @Field("newPassword") String newPassword, @Field("rePassword") String reNewPassword, @Header("X-Device-Id") String deviceId);

    /**
     * A form-encoded PUT. Retrofit drops null String arguments from the form, while
     * notifyForNewOffers, as a primitive boolean, is always included.
     */
    @PUT("api/v1/member/update")
    @FormUrlEncoded
    Call<CustomerDetails> updateProfileDetails(@Header("Authorization") String authorization, @Field("firstName") String firstName,
                                               @Field("lastName") String lastName, @Field("gender") String gender, @Field("birthDate") String birthDate,
                                               @Field("phone") String phone, @Field("mobilePhone") String mobilePhone, @Field("email") String email,
                                               @Field("zip") String zip, @Field("notifyForNewOffers") boolean notifyForNewOffers, @Header("X-Device-Id") String deviceId);

    @GET("api/v1/member/statistics")
    Call<MemberStatistics> fetchStatistics(@Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * Shares its path with getOrders. This method sends X-Device-Id and parses the reply into
     * CustomerDetails.
     */
    @GET("api/v1/member/details")
    Call<CustomerDetails> fetchCustomerDetails(@Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * Sits under the transaction path rather than the member path, but takes the same two headers
     * as fetchStatistics.
     */
    @GET("api/v1/transaction/member/redeemStats")
    Call<MemberRedeemStatistics> fetchRedeemStatistics(@Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    @GET("api/v1/member/cards")
    Call<MembershipCardsResponse> fetchMembershipCards(@Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * The path ends in a slash, and the market name follows as the URL-encoded name query value. A
     * null marketName leaves the query out, and no Authorization header is sent.
     */
    @GET("api/v1/member/browse/market/")
    Call<MarketDetails> getMarketDetails(@Query("name") String marketName, @Header("X-Device-Id") String deviceId);

    @GET("api/v1/member/browse/market/list")
    Call<ActiveMarketsResponse> getAllActiveMarkets(@Header("X-Device-Id") String deviceId);

    /**
     * Any filter values go inside the caller's JsonObject. Unlike getOrderPrice, this method takes
     * no Content-Type argument, so the header comes from the converter's body type alone.
     */
    @POST("api/v1/transaction/member/list")
    Call<MyTransactionsResponse> fetchMyTransactions(@Header("Authorization") String authorization, @Body JsonObject getMyTransactionsObject,
                                                     @Header("X-Device-Id") String deviceId);

    /**
     * Card number, CVV and expiry go as form fields. beneficiaryId and shippingId are boxed
     * Integers, so null omits them from the form, while autoRenew and includeShipping are
     * primitives and always sent. The reply uses the same MembershipCardsResponse type that
     * fetchMembershipCards returns.
     */
    @PUT("api/v1/member/addcard")
    @FormUrlEncoded
    Call<MembershipCardsResponse> addNewCard(@Header("Authorization") String authorization, @Field("cardCode") String cardCode,
                                             @Field("autoRenew") boolean autoRenew, @Field("includeShipping") boolean includeShipping,
                                             @Field("ccNo") String cardNumber, @Field("ccCvv") String cardCCV,
                                             @Field("expMonth") String cardExpiryMonth, @Field("expYear") String cardExpiryYear,
                                             @Field("beneficiaryId") Integer beneficiaryId, @Field("shippingId") Integer shippingId,
                                             @Field("additionalInfo") String additionalInfo, @Header("X-Device-Id") String deviceId);

    /**
     * The list is fetched with a POST, so any criteria go in the JsonObject body rather than in
     * query values.
     */
    @POST("api/v1/member/beneficiaries/list")
    Call<GetBeneficiariesResponse> getBeneficiaries(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                                    @Body JsonObject object, @Header("X-Device-Id") String deviceId);

    /**
     * A null beneficiaryId removes the field from the form entirely.
     */
    @PUT("api/v1/member/beneficiary")
    @FormUrlEncoded
    Call<SetBeneficiaryResponse> setBeneficiary(@Header("Authorization") String authorization,
                                                @Field("beneficiaryId") Integer beneficiaryId, @Header("X-Device-Id") String deviceId);

    /**
     * The Java names differ from the wire names, and only the annotations decide what the server
     * sees. cityId is sent as city, stateId as state, postalCode as zip, countryId as country and
     * addressTitle as shipTo.
     */
    @FormUrlEncoded
    @POST("api/v1/member/address")
    Call<ShippingAddressResponse> addNewShippingAddress(@Header("Authorization") String authorization,
                                                        @Field("city") String cityId, @Field("state") String stateId, @Field("address") String address,
                                                        @Field("zip") String postalCode, @Field("country") String countryId,
                                                        @Field("shipTo") String addressTitle, @Field("apartment") String apartment, @Header("X-Device-Id") String deviceId);

    @GET("api/v1/public/settings/cuisines")
    Call<CuisinesResponse> getCuisines(@Header("X-Device-Id") String deviceId);

    @GET("api/v1/public/settings/interests")
    Call<InterestsResponse> getInterests(@Header("X-Device-Id") String deviceId);

    /**
     * The username form field is filled from the parameter named email. Call<Void> leaves only the
     * status code to check.
     */
    @FormUrlEncoded
    @POST("api/v1/public/member/forgot-password")
    Call<Void> resetPassword(@Field("username") String email, @Header("X-Device-Id") String deviceId);

    /**
     * Sends no headers at all. The address goes URL-encoded as the email query value.
     */
    @GET("api/v1/public/member/register/check-mail")
    Call<EmailResponse> checkEmail(@Query("email") String email);

    /**
     * Sends no headers; the market id fills the path segment.
     */
    @GET("api/v1/member/browse/market/{id}/categories")
    Call<LocationCategoryResponse> fetchLocationCategories(@Path("id") long id);

    @POST("api/v2/member/browse/nearby")
    Call<LocationsResponse> fetchLocations(@Header("Content-Type") String contentType, @Body JsonObject getLocationsObject,
                                           @Header("X-Device-Id") String deviceId);

    /**
     * Overloads the method above, and Java picks the overload by argument list. The three-argument
     * form sends no Authorization header and this four-argument form does; both post to the same
     * path and return LocationsResponse.
     */
    @POST("api/v2/member/browse/nearby")
    Call<LocationsResponse> fetchLocations(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                           @Body JsonObject getLocationsObject, @Header("X-Device-Id") String deviceId);

    /**
     * The parameter named authorization is sent in the X-Device-Id header, because the annotation
     * decides the header.
     */
    @GET("api/v2/member/browse/location/{id}")
    Call<LocationDetails> fetchLocationDetails(@Path("id") long id, @Header("X-Device-Id") String authorization);

    /**
     * Hits the same path as fetchLocationDetails; only the model the reply is parsed into differs.
     */
    @GET("api/v2/member/browse/location/{id}")
    Call<MerchantDetails> fetchMerchantDetais(@Path("id") long id, @Header("X-Device-Id") String deviceId);


    /**
     * Here authorization comes before the id, while setFavoriteToggle takes the id first. Both are
     * plain long and String arguments, so a swapped order would not compile.
     */
    @GET("api/v1/member/browse/location/{id}/award")
    Call<AwardResponse> getRemainingAwards(@Header("Authorization") String authorization, @Path("id") long id,
                                           @Header("X-Device-Id") String deviceId);

    @PUT("api/v1/member/location/{id}/favorite")
    Call<Favorite> setFavoriteToggle(@Path("id") long id, @Header("Authorization") String authorization,
                                     @Header("X-Device-Id") String deviceId);

    @POST("api/v2/member/browse/featured")
    Call<LocationsResponse> fetchFeaturedLocations(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                                   @Body JsonObject getLocationsObject, @Header("X-Device-Id") String deviceId);

    /**
     * As with fetchLocations, this overload drops the Authorization header but keeps the same path
     * and reply type.
     */
    @POST("api/v2/member/browse/featured")
    Call<LocationsResponse> fetchFeaturedLocations(@Header("Content-Type") String contentType, @Body JsonObject getLocationsObject,
                                                   @Header("X-Device-Id") String deviceId);

    @POST("api/v2/member/browse/location/{id}/offers")
    Call<LocationOffers> fetchLocationOffers(@Path("id") long id, @Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                             @Body JsonObject locationId, @Header("X-Device-Id") String deviceId);

    /**
     * The overload without Authorization; the location id still fills the path alongside the JSON
     * body.
     */
    @POST("api/v2/member/browse/location/{id}/offers")
    Call<LocationOffers> fetchLocationOffers(@Path("id") long id, @Header("Content-Type") String contentType, @Body JsonObject locationId,
                                             @Header("X-Device-Id") String deviceId);

    @POST("api/v1/member/membership_subscription")
    Call<Subscription> createMembershipSubscription(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                                    @Body JsonObject subscriptionObject, @Header("X-Device-Id") String deviceId);

    /**
     * A PUT with no body; the subscription id in the path selects what to cancel.
     */
    @PUT("api/v1/member/membership_subscription/{id}/cancel")
    Call<CancelSubscriptionResponse> cancelSubscription(@Path("id") long id, @Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    @POST("api/v1/member/browse/markers")
    Call<MarkersAndClustersResponse> fetchMarkersAndClusters(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                                             @Body JsonObject getMarkersObject, @Header("X-Device-Id") String deviceId);

    /**
     * The header-free counterpart of the method above, with the same path and reply type.
     */
    @POST("api/v1/member/browse/markers")
    Call<MarkersAndClustersResponse> fetchMarkersAndClusters(@Header("Content-Type") String contentType, @Body JsonObject getMarkersObject,
                                                             @Header("X-Device-Id") String deviceId);

    /**
     * Sits under the admin path and sends no headers at all.
     */
    @GET("api/v1/admin/product/categories")
    Call<ProductCategoriesResponse> fetchProductCategories();

    @POST("api/v1/member/product/list")
    Call<ProductsResponse> fetchProducts(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                         @Body JsonObject productCategories, @Header("X-Device-Id") String deviceId);

    /**
     * Retrofit URL-encodes cardCode, so a slash in it does not split the path, and it rejects a
     * null value.
     */
    @GET("api/v1/admin/product/card-code/{cardCode}")
    Call<ProductInfo> getProductByCode(@Path("cardCode") String cardCode, @Header("Authorization") String authorization, @Header("X-Device-Id") String deviceId);

    /**
     * Sends X-Device-Id only, with no Authorization header.
     */
    @GET("api/v1/member/product/{id}")
    Call<Product> fetchProductDetails(@Path("id") long id, @Header("X-Device-Id") String deviceId);

    /**
     * Sends neither X-Device-Id nor a Content-Type argument. The reply uses the same Offer type
     * that fetchOfferDetails returns.
     */
    @POST("api/v2/transaction/redeem")
    Call<Offer> postOfferDetails(@Header("Authorization") String authorization, @Body JsonObject locationId);

    /**
     * page and rows are int path segments, so both are always present; for example, id 7, page 2
     * and rows 10 give api/v1/member/browse/location/7/offers/2/10.
     */
    @GET("api/v1/member/browse/location/{id}/offers/{page}/{rows}")
    Call<LocationOffersResponse> fetchOffers(@Path("id") long id, @Path("page") int page,
                                             @Path("rows") int rows, @Header("X-Device-Id") String deviceId);

    @GET("api/v2/member/browse/offer/{id}")
    Call<Offer> fetchOfferDetails(@Header("Authorization") String authorization, @Path("id") long id,
                                  @Header("X-Device-Id") String deviceId);

    /**
     * The body parameter is named transactionIds, but it is sent as whatever JsonObject the caller
     * builds.
     */
    @POST("api/v1/member/order/history/list")
    Call<OrderHistoryResponse> fetchOrderHistoryItems(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                                                      @Body JsonObject transactionIds, @Header("X-Device-Id") String deviceId);

    /**
     * Both flags go as true or false in the includeSubs and includeImages query values, and no
     * headers are sent.
     */
    @GET("api/v2/member/browse/categories")
    Call<Categories> fetchCategories(@Query("includeSubs") boolean includeSubcategories, @Query("includeImages") boolean includeImages);

    /**
     * Sends Authorization but no X-Device-Id.
     */
    @POST("api/v2/member/browse/background")
    Call<BackgroundResponse> fetchBackgroundIP(@Header("Authorization") String authorization, @Body JsonObject backgroundObject);

    /**
     * Posts to the same path as fetchLocationOffers without Authorization and parses the reply
     * into MapLocationDetailsAndOffersResponse, so that endpoint's JSON is read through two
     * different models.
     */
    @POST("api/v2/member/browse/location/{id}/offers")
    Call<MapLocationDetailsAndOffersResponse> fetchMapLocationDetailsAndOffers(@Path("id") long id, @Header("Content-Type") String contentType,
                                                                               @Body JsonObject locationId, @Header("X-Device-Id") String deviceId);

}
