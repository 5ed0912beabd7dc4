/*
 * Lets a user request a password reset by email. Tapping the reset button passes the trimmed email
 * text to ResetPasswordPresenterImpl, which is attached in onCreate and detached in onDestroy. The
 * presenter answers through the ResetPasswordView methods here to lock or unlock the form, clear
 * it, or swap to the success layout. The activity itself does no checking of the email.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.presenter.ResetPasswordPresenter;
import com.belribex.member.presenter.ResetPasswordPresenterImpl;
import com.belribex.member.view.ResetPasswordView;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordView {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.reset_password_layout)
    ConstraintLayout resetPasswordLayout;
    @BindView(R.id.reset_password_success_layout)
    ConstraintLayout resetPasswordSuccessLayout;
    @BindView(R.id.input_email_layout)
    TextInputLayout inputEmailLayout;
    @BindView(R.id.text_reset_success)
    TextView reset_success_text;
    @BindView(R.id.input_email)
    TextInputEditText inputEmail;
    @BindView(R.id.button_reset)
    Button bReset;

    private ResetPasswordPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setTitle(R.string.reset_password_screen_title);
        ButterKnife.bind(this);
        setUpToolbar();

        presenter = new ResetPasswordPresenterImpl(this);
        presenter.attachView(this);

        bReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed before sending; an empty field is sent
                // as an empty string, leaving any check to the presenter.
                String email = inputEmail.getText().toString().trim();
                presenter.resetPassword(email);
            }
        });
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
        // The toolbar's up arrow closes this screen; super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableViews() {
        // Enables the layout, the inner field and the button together; disableViews turns off the
        // same three.
        inputEmailLayout.setEnabled(true);
        inputEmail.setEnabled(true);
        bReset.setEnabled(true);
    }

    @Override
    public void disableViews() {
        inputEmailLayout.setEnabled(false);
        inputEmail.setEnabled(false);
        bReset.setEnabled(false);
    }

    @Override
    public void clearViews() {
        // Only the email text is cleared; enabled state and any error on the layout stay as they
        // are.
        inputEmail.setText("");
    }

    @Override
    public void onResetSuccess() {
        reset_success_text.setText(getString(R.string.reset_password_success));
        // The form is hidden and the success layout shown; the reset button is hidden on its own
        // as well, so no second request can be sent from this screen.
        resetPasswordLayout.setVisibility(View.GONE);
        bReset.setVisibility(View.GONE);
        resetPasswordSuccessLayout.setVisibility(View.VISIBLE);
    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
