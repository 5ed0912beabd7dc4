/*
 * Screen where a member adds a membership card, either by typing its number or by scanning it, or
 * moves on to buying a membership or skipping to the welcome screen. The buttons, the skip menu
 * item and the back key hand off to the presenter. The presenter calls back through enableViews,
 * disableViews and setWidgetError to drive the form. Member statistics are fetched through the
 * view model on every resume and, when a non-null value is observed, stored on the application
 * instance. A scan result comes back through onActivityResult under REQUEST_CODE and is submitted
 * the same way as a typed number.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.MembershipCardsWidgetType;
import com.belribex.member.presenter.AddMembershipPresenter;
import com.belribex.member.presenter.AddMembershipPresenterImpl;
import com.belribex.member.view.AddMembershipView;
import com.belribex.member.viewmodel.WelcomeViewModel;

import java.text.MessageFormat;

public class AddMembershipActivity extends BaseActivity implements AddMembershipView {

    private static final String TAG = AddMembershipActivity.class.getSimpleName();

    /** request code used to identify scan activity */
    public static final int REQUEST_CODE = 1001;

    @BindView(R.id.nav_bar)             Toolbar toolbar;

    /**
     * Tagged in onCreate with CARD_NUMBER so that setWidgetError can find this layout by tag.
     */
    @BindView(R.id.input_card_number_layout)
    TextInputLayout inputCardNumberLayout;

    @BindView(R.id.input_card_number)   EditText inputCardNumber;
    @BindView(R.id.button_add_card)     Button bAddCard;
    @BindView(R.id.button_scan_card)    Button bScanCard;
    @BindView(R.id.button_buy_membership) Button bBuyMembership;

    private WelcomeViewModel welcomeViewModel;

    /** shall be invoked on memberStatistics update */
    public Observer<MemberStatistics> statisticObserver = new Observer<MemberStatistics>() {
        @Override
        public void onChanged(MemberStatistics statistics) {
            // Null updates are ignored, so the application keeps the last statistics it stored.
            if (statistics != null) {
                AxxessApplication.getInstance().setMemberStatistics(statistics);
            }
        }
    };

    private AddMembershipPresenter presenter;
    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_membership);
        setTitle(R.string.nav_menu_membership_cards);

        welcomeViewModel = ViewModelProviders.of(this).get(WelcomeViewModel.class);
        // Views must be bound before the tag and listeners below are set, otherwise those fields
        // are still null.
        ButterKnife.bind(this);
        presenter = new AddMembershipPresenterImpl(this);
        // The presenter is paired with this activity here, and the pairing ends with detachView in
        // onDestroy.
        presenter.attachView(AddMembershipActivity.this);
        // Lets setWidgetError locate this layout with findViewWithTag when a card-number error is
        // reported.
        inputCardNumberLayout.setTag(MembershipCardsWidgetType.CARD_NUMBER);
        bAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Surrounding whitespace is trimmed, so "  123 " is sent as "123", and an empty
                // field is passed on as an empty string.
                String cardNumber = inputCardNumber.getText().toString().trim();
                presenter.addNewCard(cardNumber);
            }
        });
        bScanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.navigateToScanQrScreen();
            }
        });
        bBuyMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.navigateToShopScreen();
            }
        });
        // Observation is tied to this activity's lifecycle, so updates stop reaching the observer
        // once it is destroyed.
        welcomeViewModel.onStatisticsFetchedSuccessfully().observe(this, statisticObserver);
        setUpToolbar();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Fetching on each resume refreshes statistics whenever the screen returns to the
        // foreground, not only when it is created.
        welcomeViewModel.fetchStatistics();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.add_membership_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.skip_button:
                presenter.navigateToWelcomeScreen();
                break;
            default:
                break;
        }

        // Every item, including unknown ones, is reported as handled, so no default menu handling
        // runs.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans and results for other request codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

            // The card number arrives in the "scan_result" extra; when that key is absent, null is
            // passed to addNewCard.
            String scanResult = data.getExtras().getString("scan_result", null);

            presenter.addNewCard(scanResult);
        }
    }

    /**
     * The buy-membership button is left out here and in disableViews, so it stays usable while the
     * form is disabled.
     */
    @Override
    public void enableViews() {
        inputCardNumberLayout.setEnabled(true);
        inputCardNumber.setEnabled(true);
        bAddCard.setEnabled(true);
        bScanCard.setEnabled(true);
    }

    @Override
    public void disableViews() {
        inputCardNumberLayout.setEnabled(false);
        inputCardNumber.setEnabled(false);
        bAddCard.setEnabled(false);
        bScanCard.setEnabled(false);
    }

    @Override
    public void setWidgetError(MembershipCardsWidgetType widget, int stringId, Object... args) {

        String errorString = getString(stringId);
        // With no extra arguments, args is an empty array, not null, so the text is used as is
        // rather than going through MessageFormat.
        if (args != null && args.length > 0) {
            // For example, a message "Card {0} is invalid" with the argument "123" becomes "Card
            // 123 is invalid".
            errorString = MessageFormat.format(errorString, args);
        }

        // The enum value is matched against view tags under the content root, such as the tag set
        // on the card-number layout in onCreate.
        final View view = findViewById(android.R.id.content).findViewWithTag(widget);
        if (view instanceof TextInputLayout) {
            final TextInputLayout inputLayout = (TextInputLayout) view;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(errorString);
            // clear the error as soon as the user edits the field
            inputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {

                    inputLayout.setErrorEnabled(false);
                    inputLayout.setError(null);
                    // The watcher removes itself after the first edit, so each shown error adds
                    // one listener and is cleared by one keystroke.
                    inputLayout.getEditText().removeTextChangedListener(this);
                }
            });
        } else {
            ((TextView) view).setError(errorString);
        }

        // Focus moves to the reported field so that its error is brought into view.
        view.requestFocus();
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.nav_bar);
        // Installing the nav_bar toolbar as the action bar is what gives onCreateOptionsMenu's
        // skip item a place to appear.
        setSupportActionBar(toolbar);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back routes to the welcome screen like the skip
        // item instead of finishing this activity.
        presenter.navigateToWelcomeScreen();
    }
}
