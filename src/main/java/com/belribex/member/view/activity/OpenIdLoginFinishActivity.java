/*
 * Runs a Facebook sign-in as soon as the screen is created, asking for profile and email read
 * permissions. The Facebook SDK's result goes to a FacebookLoginPresenter through the registered
 * callback. The presenters report back through the view methods, which show a message with a retry
 * button, a toast or a retry dialog, or forward credentials to
 * OpenIdFinishLoginPresenter.doAxxessLogin. onActivityResult must forward to the callback manager,
 * or the login result never arrives. A Bundle kept in state is saved on recreation and read back
 * in onCreate.
 */
package com.belribex.member.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.presenter.FacebookLoginPresenter;
import com.belribex.member.presenter.FacebookLoginPresenterImpl;
import com.belribex.member.presenter.OpenIdFinishLoginPresenter;
import com.belribex.member.presenter.OpenIdFinishLoginPresenterImpl;
import com.belribex.member.view.OpenIdFinishLoginView;

import java.util.Arrays;

public class OpenIdLoginFinishActivity extends BaseActivity implements OpenIdFinishLoginView {

    public static final String EXTRAS_TAG_ACCEPTED_TERMS = "IsAccepted";
    public static final String TAG_SAVED_STATE_BUNDLE = "BundleState";
    private static final String LOG_TAG = OpenIdLoginFinishActivity.class.getSimpleName();


    /**
     * The message view and the retry button are hidden together and shown together.
     */
    private TextView messageView;
    private View buttonRetry;
    private Bundle state;
    private OpenIdFinishLoginPresenter openIdFinishLoginPresenter;

    private FacebookLoginPresenter presenter;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_id_login_finish);
        messageView = (TextView) findViewById(R.id.initial_message_text_view);
        messageView.setVisibility(View.GONE);

        buttonRetry = findViewById(R.id.booked_vouchers_retry_button);
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the error message and retry button before the presenter tries again, so a
                // new failure can show them afresh.
                buttonRetry.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                openIdFinishLoginPresenter.retry();
            }
        });
        // If the Facebook presenter cannot be built, the rest of setup is skipped and no login
        // starts.
        try {
            presenter = new FacebookLoginPresenterImpl(this, this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The SDK is initialised before the callback manager and login manager are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // The presenter serves as the Facebook callback that receives the login result.
        LoginManager.getInstance().registerCallback(callbackManager, presenter);

        openIdFinishLoginPresenter = new OpenIdFinishLoginPresenterImpl(getApplicationContext());
        // The view is attached before the login starts, so the presenter can report back at once.
        openIdFinishLoginPresenter.attachView(this);
        doFacebookLogin();

        if (savedInstanceState != null) {
            // state is non-null only when it was restored from an earlier save.
            state = savedInstanceState.getBundle(TAG_SAVED_STATE_BUNDLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling into a destroyed activity.
        openIdFinishLoginPresenter.detachView();
    }

    @Override
    public void showMessage(int messageResId){
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(messageResId);
        buttonRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(int messageResId){
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void doAxxessLogin(String token, String name, String email, String username, String password) {
        openIdFinishLoginPresenter.doAxxessLogin(token, name, email, username, password);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state may be null, and a null bundle is stored as it is.
        outState.putBundle(TAG_SAVED_STATE_BUNDLE, this.state);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the Facebook SDK deliver the login outcome to the registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showFacebookRetryDialog(final boolean givenFromProfileReading) {
        // The question depends on the stage that failed. Yes retries the login or rereads the
        // profile. No disconnects from Facebook when the profile read failed, then closes the
        // screen. The dialog cannot be cancelled, so one of the two buttons must be chosen.
        AlertDialog dialog =
                new AlertDialog.Builder(OpenIdLoginFinishActivity.this).setMessage(
                        givenFromProfileReading
                                ? R.string.question_retry_facebook_profile
                                : R.string.question_retry_facebook_login).setPositiveButton(
                        R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!givenFromProfileReading) {
                                    doFacebookLogin();
                                } else {
                                    try {
                                        presenter.readFacebookProfile();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (givenFromProfileReading) {
                            presenter.disconnectFromFacebook();
                        }
                        finish();
                    }
                }).setCancelable(false).create();
        // The title-bar feature has to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void doFacebookLogin() {
        // Opens the Facebook login flow for this activity; the outcome comes back through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email"));
    }



    @Override
    public void showMarketsDialog() {

    }
}
