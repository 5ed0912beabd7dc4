/*
 * Screen where a customer picks a monthly or annual subscription and starts its purchase. It scans
 * the customer's memberships when the screen opens and again on each subscribe tap. If a
 * subscription already exists, it shows a dialog, disables the controls and closes the screen.
 * Otherwise the tap is forwarded to SignaturePresenter with the chosen plan ID. The presenter
 * handles billing and order creation and calls back closeScreenWithDelay when it is done.
 */
package com.belribex.member.view.activity.signature2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.Membership;

public class SignatureActivity extends BaseActivity implements SignatureView {

    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.button_subscribe)
    Button buttonSubscribe;
    @BindView(R.id.radio_subscribe_monthly)
    AppCompatRadioButton radioSubscribeMonthly;
    @BindView(R.id.radio_subscribe_annually)
    AppCompatRadioButton radioSubscribeAnnually;

    /**
     * Plan ID set in subscribe() just before the presenter is called; it is null until the first
     * tap.
     */
    private String mSelectedPlan;
    private SignaturePresenter mPresenter;

    /**
     * Deferred action handed to showHasSubscriptionDialog, so the presenter is called only when no
     * subscription is found.
     */
    Runnable onSubscribeClicked = new Runnable() {
        @Override
        public void run() {
            mPresenter.onSubscribeClicked(mSelectedPlan);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        // The presenter takes this activity both as its context and, through attachView, as the
        // view it drives.
        mPresenter = new SignaturePresenterImpl(this);
        mPresenter.attachView(this);

        setTitle(R.string.subscribe);

        // Views are bound here, after setContentView, so initToolbar and initView can use the
        // bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initView();

        // check whether the customer already has a subscription
        showHasSubscriptionDialog(null);
    }

    /**
     * With a null callback, as passed from onCreate, nothing runs when no subscription is found.
     */
    private void showHasSubscriptionDialog(final Runnable callback) {
        // The customer, its details and its membership list must all be non-null here, or the loop
        // throws; for example, memberships [with card, without card] set isMember, while [with
        // card, with card] run the callback.
        boolean isMember = false;
        // check from membership list
        for (Membership item : AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList()) {
            // a membership without a product card counts as an existing subscription
            if (item.getProductCard() == null) {
                isMember = true;
                break;
            }
        }

        if (!AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList().isEmpty() && isMember) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setMessage(R.string.already_has_subscription)
                    .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            closeScreenWithDelay();
                        }
                    });
            // Tapping OK dismisses the dialog, which also fires this listener, so
            // closeScreenWithDelay is posted from both places.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    closeScreenWithDelay();
                }
            });
            builder.create();
            builder.show();

            // Disabled controls stop further taps from starting a purchase during the half second
            // before the screen closes.
            buttonSubscribe.setEnabled(false);
            radioSubscribeMonthly.setEnabled(false);
            radioSubscribeAnnually.setEnabled(false);
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close this activity to go to home.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the activity first; the superclass still gets every item and supplies the
        // return value.
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        buttonSubscribe.setOnClickListener(view -> subscribe());
    }

    private void initToolbar() {
        // Looks up the same toolbar view that the binding already stored.
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void subscribe() {
        // Any state other than monthly being checked, including neither radio being checked,
        // selects the annual plan.
        if (radioSubscribeMonthly.isChecked()) {
            mSelectedPlan = "sku_axxess_card_sub_monthly";
        } else {
            mSelectedPlan = "sku_axxess_card_sub_annually";
        }

        showHasSubscriptionDialog(onSubscribeClicked);
    }

    @Override
    public void closeScreenWithDelay() {
        // The Handler uses the calling thread's looper, so this must run on a thread that has one,
        // such as the main thread; finish runs after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }
}
