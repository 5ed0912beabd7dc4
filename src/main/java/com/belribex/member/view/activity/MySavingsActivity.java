/*
 * Shows the member's savings screen: a savings total and a raised-donations total, both formatted
 * as currency, and a paged, searchable list of redeem transactions. onCreate builds a presenter
 * and asks it for both statistics and the background IP, then wires the search view. Each search
 * requests page 1 through constructCompoundFilterJson, and loadMoreOffers requests the following
 * page. The presenter answers through setUpAdapterAndRecyclerView and the two show methods. The
 * fields currentPage, totalPages and addToAdapter carry paging state between these calls: a new
 * search resets them, and loading more makes the next result append to the list instead of
 * replacing it.
 */
package com.belribex.member.view.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.adapter.MySavingsAdapter;
import com.belribex.member.adapter.MySavingsListener;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.Field;
import com.belribex.member.model.FieldOperation;
import com.belribex.member.model.MemberRedeemStatistics;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.MyTransactionsResponse;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.SearchFilter;
import com.belribex.member.model.SortingDirection;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.presenter.MySavingsPresenter;
import com.belribex.member.presenter.MySavingsPresenterImpl;
import com.belribex.member.view.MySavingsView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MySavingsActivity extends BaseActivity implements MySavingsView, MySavingsListener {

    @BindView(R.id.text_my_savings_main_title)
    TextView textMainTitle;
    @BindView(R.id.text_my_savings_inner_title)
    TextView textInnerTitle;
    @BindView(R.id.text_my_savings_inner_raised)
    TextView textInnerRaised;
    @BindView(R.id.text_my_savings_sub_title)
    TextView textSubTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.sectionHolder)
    RelativeLayout sectionHolder;
    @BindView(R.id.empty_tv)
    TextView textViewNoItems;
    @BindView(R.id.search)
    SearchView searchView;

    private static final String TAG = MySavingsActivity.class.getSimpleName();


    private MySavingsPresenter presenter;
    private MySavingsAdapter adapter;
    /**
     * This same listener is handed to every adapter the screen builds.
     */
    private MySavingsListener listener = this;
    /**
     * Formats amounts as currency in the device's default locale.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance();

    /**
     * When true, the next non-empty result is appended to the existing adapter. Only
     * loadMoreOffers sets it, and each new search clears it.
     */
    private boolean addToAdapter = false;
    /**
     * Pages are numbered from 1. totalPages is refreshed from every non-empty response, and each
     * request asks for 20 items.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private int itemsPerPage = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_savings);
        setTitle(R.string.my_saving);
        // The toolbar must be set up before ButterKnife.bind, so setUpToolbar looks the toolbar up
        // itself.
        setUpToolbar();
        ButterKnife.bind(this);



        // The empty-state text stays visible until a non-empty result calls enableViews.
        textViewNoItems.setVisibility(View.VISIBLE);
        presenter = new MySavingsPresenterImpl(this);
        presenter.attachView(this);
        presenter.fetchStatistics();
        presenter.fetchRedeemStatistics();
        presenter.fetchBackgroundIP();
        searchSettings();

    }

    /**
     * Method to give settings to the Search Dialog of the app
     */
    private void searchSettings() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Connects the search view to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Dropping the adapter and resetting paging makes the next response build a fresh
                // list starting from page 1, instead of adding to the previous search's results.
                adapter = null;
                addToAdapter = false;
                currentPage = 1;
                // The request reads the search view's current text, which is also the submitted
                // query.
                presenter.fetchMyTransactions(constructCompoundFilterJson(
                        currentPage, itemsPerPage, searchView.getQuery().toString()));
                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Runs only while the search field is expanded: clearing the text reloads the
                // unfiltered list. For example, deleting "pizza" down to "" fetches page 1 with an
                // empty global search.
                if (!searchView.isIconified()) {
                    if (Is.empty(newText)) {
                        onQueryTextSubmit(newText);
                    }
                }

                return true;
            }
        });
        // Empties any leftover query text and collapses the field to its icon.
        searchView.setQuery("", true);
        searchView.setIconified(true);
    }

    /**
     * Method used to set the Toolbar and the back button
     *
     */
    private void setUpToolbar(){

        // The toolbar is found directly because view binding has not happened yet;
        // ButterKnife.bind later reassigns the same view.
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);

        // The action bar can be null, so the up arrow is enabled only once one is present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Closes this screen when the back button in the Tool Bar is pressed.
     *
     * @param item MenuItem - To check if home is pressed;
     * @return the result of the superclass handling
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow closes the screen; the superclass result is still returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Navigates up to the parent activity when the back button is pressed.
     * Note: DO NOT call super.onBackPressed !!!
     */
    @Override
    public void onBackPressed() {
        // Needs a parent activity declared for this activity; without one, up navigation cannot
        // build its intent.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void enableViews() {
        // The opposite of disableViews: it hides the empty-state text and shows every part of the
        // savings content.
        textViewNoItems.setVisibility(View.GONE);
        textInnerTitle.setVisibility(View.VISIBLE);
        textInnerRaised.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        sectionHolder.setVisibility(View.VISIBLE);
        textMainTitle.setVisibility(View.VISIBLE);
        textSubTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableViews() {
        // Used when a response has a null or empty transaction list.
        textViewNoItems.setVisibility(View.VISIBLE);
        textInnerTitle.setVisibility(View.GONE);
        textInnerRaised.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        sectionHolder.setVisibility(View.GONE);
        textMainTitle.setVisibility(View.GONE);
        textSubTitle.setVisibility(View.GONE);
    }

    @Override
    public void setUpAdapterAndRecyclerView(MyTransactionsResponse searchResult) {
        // Clearing focus dismisses the keyboard once results arrive.
        searchView.clearFocus();
        if (searchResult.getMyTransactions() != null && searchResult.getMyTransactions().size() > 0) {
            enableViews();
            // Stores the page count that loadMoreOffers checks before asking for more.
            totalPages = searchResult.getPagingFilter().getTotalPages();
            // Append path: new rows are added to the current adapter, and the return skips
            // building a replacement.
            if (addToAdapter && adapter != null) {
                adapter.addData(searchResult.getMyTransactions());
                adapter.notifyDataSetChanged();
                return;
            }
            // In every other case a new adapter and layout manager replace the list entirely.
            adapter = new MySavingsAdapter(this, searchResult.getMyTransactions());
            adapter.setListener(listener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            disableViews();
        }
    }

    @Override
    public void loadMoreOffers() {
        // Stops at the last page. For example, with totalPages 3 and currentPage 3, no request is
        // made.
        if (currentPage < totalPages) {
            addToAdapter = true;
            currentPage++;
            presenter.fetchMyTransactions(constructCompoundFilterJson(
                    currentPage, itemsPerPage, searchView.getQuery().toString()));
        }
    }


    /**
     * Method used to create a JSON Object for the Compound Filter to qualify a call;
     *
     * @return JsonObject
     */
    private JsonObject constructCompoundFilterJson(int currentPage, int itemsPerPage, String query) {

        List<Field> fieldList = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Limits results to transactions whose "type" field equals "REDEEM".
        values.add("REDEEM");
        Field updateedField = new Field("type", values
                , FieldOperation.EQUAL);
        fieldList.add(updateedField);

        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setGlobalSearch(query);
        searchFilter.setFields(fieldList);

        // Combines the page request with a sort on "created" in descending order, so the newest
        // transactions come first.
        PagingFilter pagingFilter = new PagingFilter(currentPage, itemsPerPage);
        List<SortingFilter> sortingFilters = new ArrayList<>();
        sortingFilters.add(new SortingFilter("created", SortingDirection.DESC));
        CompoundFilter compoundFilter = new CompoundFilter(searchFilter, pagingFilter, sortingFilters);

        GsonBuilder builder = new GsonBuilder();
        // serializeNulls keeps unset filter properties in the JSON as null rather than leaving
        // them out.
        builder.serializeNulls();
        Gson gson = builder.create();

        // Converts the filter into a JSON tree, which is returned as an object for the presenter's
        // request.
        return gson.toJsonTree(compoundFilter).getAsJsonObject();
    }

    @Override
    public void showMemberStatistics(MemberStatistics memberStatistics) {
        if (memberStatistics != null) {

            double savings = memberStatistics.getUserSavings();
            StringBuilder builder = new StringBuilder(getString(R.string.your_savings));
            builder.append(" ");
            builder.append("<font color='black'>");
            // In a US English locale, for example, 12.5 becomes "$12.50".
            builder.append(numberFormat.format(savings));
            builder.append("</font>");
            // Html.fromHtml turns the font tag into a span, so only the amount is drawn in black
            // after the label.
            textInnerTitle.setText(Html.fromHtml(builder.toString()), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void showRedeemStatistics(MemberRedeemStatistics memberRedeemStatistics) {
        if (memberRedeemStatistics != null) {
            // The donations total is shown as the "raised" figure.
            double raised = memberRedeemStatistics.getTotalDonations();
            StringBuilder builder = new StringBuilder(getString(R.string.your_raised));
            builder.append(" ");
            builder.append("<font color='black'>");
            builder.append(numberFormat.format(raised));
            builder.append("</font>");
            textInnerRaised.setText(Html.fromHtml(builder.toString()), TextView.BufferType.SPANNABLE);
        }
    }

}
