/*
 * Shows the terms step of account creation. It takes the customer details and both password
 * entries passed in the launching intent, and hands them to a presenter only after the agree
 * checkbox is ticked. The presenter is created and attached in onCreate and detached in onDestroy.
 * enableViews and disableViews, from the view contract, unlock or lock the checkbox and the
 * register button together. Tapping the terms text asks the presenter to open the terms of use,
 * and the toolbar's up arrow closes the screen.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.presenter.CreateAccountAgreePresenter;
import com.belribex.member.presenter.CreateAccountAgreePresenterImpl;
import com.belribex.member.view.CreateAccountAgreeView;

public class CreateAccountAgreeActivity extends BaseActivity implements CreateAccountAgreeView {

    private static final String TAG = CreateAccountAgreeActivity.class.getSimpleName();

    /**
     * Built with this activity and attached as its view. It is detached in onDestroy so that it
     * keeps no view reference past the activity's life.
     */
    private CreateAccountAgreePresenter presenter;

    /* Views */
    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.checkbox_agree)
    CheckBox checkBoxAgree;
    @BindView(R.id.button_register)
    Button bRegister;
    @BindView(R.id.text_agree)
    TextView textAgree;
    @BindView(R.id.text_not_use)
    TextView textNotUse;


    /* Extras */
    private CustomerDetails customerDetails;
    /**
     * These extras stay null when the launching intent lacks them, and are then passed to the
     * presenter as null.
     */
    private String password;
    private String rePassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account_agree);
        setTitle(R.string.create_account_agree_screen_title);

        // Binding must come after setContentView, because each required view is looked up in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);

        /* Init presenter */
        presenter = new CreateAccountAgreePresenterImpl(this);
        presenter.attachView(this);

        // Each key is read only if it is present, so any subset of the three extras is accepted.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            if (getIntent().getExtras().containsKey("customer_details")) {
                customerDetails = getIntent().getExtras().getParcelable("customer_details");
            }
            if (getIntent().getExtras().containsKey("password")) {
                password = getIntent().getExtras().getString("password");
            }
            if (getIntent().getExtras().containsKey("re_password")) {
                rePassword = getIntent().getExtras().getString("re_password");
            }
        }

        // Tapping the agreement text flips the checkbox, so the label acts the same as the box
        // itself.
        textAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBoxAgree.isChecked()) {
                    checkBoxAgree.setChecked(false);
                }
                else {
                    checkBoxAgree.setChecked(true);
                }
            }
        });

        bRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration runs only when the box is ticked. Otherwise a long snackbar says
                // the terms were not accepted.
                if (checkBoxAgree.isChecked()) {
                    presenter.registerNewCustomer(customerDetails, password, rePassword);
                }
                else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.create_account_terms_and_conditions_not_accepted_err, Snackbar.LENGTH_LONG)
                            .setDuration(Snackbar.LENGTH_LONG);
                    // Raises the snackbar's own text view to three lines so the longer error
                    // message can wrap.
                    TextView textField = snackbar.getView().findViewById(R.id.snackbar_text);
                    textField.setMaxLines(3);
                    snackbar.show();
                }
            }
        });

        textNotUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.navigateToTermsOfUseScreen();
            }
        });

        setUpToolbar();
    }


    @Override
    protected void onResume() {
        super.onResume();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here. The call still falls through to super, so the return
        // value comes from the base implementation.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void enableViews() {
        checkBoxAgree.setEnabled(true);
        bRegister.setEnabled(true);
    }


    @Override
    public void disableViews() {
        checkBoxAgree.setEnabled(false);
        bRegister.setEnabled(false);
    }


    /**
     * Installs the toolbar as the action bar and shows its up arrow. Clicks on the arrow reach
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }
}
