/*
 * Loads a member's order history page by page and opens the details of a chosen order.
 * fetchOrderHistoryItems sends a paging filter through the interactor, which replies through
 * onOrderHistoryItemsFetchedSuccessfully or one of the onError methods. Between request and reply,
 * the loading flag blocks further requests. The last successful response records the page reached
 * and how many pages exist, so each later call asks for the following page until the last one.
 * resetfromNotification drops that state so paging starts again from page one.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.OrderHistoryInteractor;
import com.belribex.member.interactor.OrderHistoryInteractorImpl;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.OrderHistoryItem;
import com.belribex.member.model.OrderHistoryResponse;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.SearchFilter;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.view.OrderHistoryView;
import com.belribex.member.view.activity.OrderHistoryDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryPresenterImpl extends BasePresenterImpl<OrderHistoryView> implements OrderHistoryPresenter {
    private static final String TAG = OrderHistoryPresenterImpl.class.getSimpleName();
    /**
     * Page size sent with every request.
     */
    private static final int ITEMS_PER_PAGE = 30;

    private Context mContext;
    private OrderHistoryInteractor interactor;

    /**
     * Null until the first non-null reply; its paging filter supplies the current page and the
     * total page count.
     */
    private OrderHistoryResponse lastOrderHistoryResponse;
    /**
     * Set just before a request is sent and cleared by the success callback or either error
     * callback, so calls made while a reply is pending send nothing.
     */
    private boolean isLoadingHistoryItems;

    public OrderHistoryPresenterImpl(Context context) {
        super(context);
        mContext = context;

        // The interactor is given this presenter so its results come back through the callbacks
        // below.
        interactor = new OrderHistoryInteractorImpl(this);
        isLoadingHistoryItems = false;
    }

    @Override
    public void fetchOrderHistoryItems() {
        checkViewAttached();

        // Pages are numbered from 1. While the loading flag is set nothing is requested; with no
        // stored response, page one is requested.
        if (isLoadingHistoryItems) {
            return;
        }
        if (lastOrderHistoryResponse == null) {
            //make the call to get the first page
            getView().showProgressBar();
            getView().disableViews();
            isLoadingHistoryItems = true;

            JsonObject item = constructCompoundFilterJson(1, ITEMS_PER_PAGE);
            String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            interactor.fetchOrderHistoryItems(token, item);

        } else {
            int currentPage = lastOrderHistoryResponse.getPagingFilter().getPage();
            int gotAll = lastOrderHistoryResponse.getPagingFilter().getTotalPages();
            // Example: on page 2 of 3 this asks for page 3; once page 3 of 3 is stored, further
            // calls do nothing.
            if (currentPage < gotAll) {
                //fetch next page of data
                getView().showProgressBar();
                getView().disableViews();
                isLoadingHistoryItems = true;

                JsonObject item = constructCompoundFilterJson(currentPage + 1, ITEMS_PER_PAGE);
                String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
                interactor.fetchOrderHistoryItems(token, item);
            }
        }
    }

    @Override
    public void onOrderHistoryItemsFetchedSuccessfully(OrderHistoryResponse orderHistoryResponse) {
        checkViewAttached();

        getView().hideProgressBar();
        getView().enableViews();
        // The flag is cleared before the null checks, so a null reply still lets the next fetch go
        // out; because the stored response is left as it was, that fetch asks again for the same
        // page.
        isLoadingHistoryItems = false;

        if (orderHistoryResponse != null) {

            if (orderHistoryResponse.getOrderHistoryItemList() != null) {
                List<OrderHistoryItem> orderHistoryItems = orderHistoryResponse.getOrderHistoryItemList();
                // Each reply's own item list is passed, so the view receives one page per call.
                getView().setUpAdapterAndRecyclerView(orderHistoryItems);
            }

            //keep track of the last slice of Data
            this.lastOrderHistoryResponse = orderHistoryResponse;
        }
    }

    @Override
    public void navigateToOrderHistoryDetailsScreen(OrderHistoryItem orderHistoryItem) {
        checkViewAttached();

        Intent intent = new Intent(mContext, OrderHistoryDetailsActivity.class);
        // The item is put as an Intent extra, so OrderHistoryItem has to be Serializable or
        // Parcelable for this overload to apply.
        intent.putExtra("selected_order_history_item", orderHistoryItem);
        mContext.startActivity(intent);
    }

    @Override
    public void onError(int errorMessageResourceId) {
        checkViewAttached();
        // Clearing the flag lets the user retry; the stored response is untouched, so a retry asks
        // for the same page that failed.
        isLoadingHistoryItems = false;

        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessageResourceId);
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        isLoadingHistoryItems = false;

        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessage);
    }

    @Override
    public void resetfromNotification() {
        // With both cleared, the next fetch behaves like the first one and requests page 1.
        this.isLoadingHistoryItems = false;
        this.lastOrderHistoryResponse = null;
    }

    /**
     * Builds the request body: empty search fields, the given page and size, and an empty sort
     * list.
     */
    private JsonObject constructCompoundFilterJson(int pageNumber, int itemsPerPage) {
        //create the SearchFilter
        SearchFilter sf = new SearchFilter();
        sf.setFields(new ArrayList<>());

        //create the paging filter
        PagingFilter pfilter = new PagingFilter(pageNumber, itemsPerPage);

        //create the sorting filter
        ArrayList<SortingFilter> sorts = new ArrayList<>();

        //finally make the big guy
        CompoundFilter cf = new CompoundFilter(sf, pfilter, sorts);

        //gotta make sure we include null values in serialization
        GsonBuilder gson = new GsonBuilder();
        // Without serializeNulls, Gson leaves null fields out; with it they are sent as JSON null.
        gson.serializeNulls();
        Gson parser = gson.create();

        return parser.toJsonTree(cf).getAsJsonObject();
    }


}
