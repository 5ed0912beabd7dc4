/*
 * Runs a password-change screen: a click reads three password fields and hands them, with the
 * current customer, to a presenter, which answers through the enable, disable, clear and error
 * methods. onCreate tags each input layout with a ChangePasswordWidgetType so that setWidgetError
 * can find a layout by tag alone. The presenter is attached after the views are bound and detached
 * in onDestroy. An error set on a layout removes itself on the next change to that field's text.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.ChangePasswordWidgetType;
import com.belribex.member.model.Customer;
import com.belribex.member.presenter.ChangePasswordPresenter;
import com.belribex.member.presenter.ChangePasswordPresenterImpl;
import com.belribex.member.view.ChangePasswordView;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {
  private static final String TAG = ChangePasswordActivity.class.getSimpleName();

  @BindView(R.id.nav_bar) Toolbar toolbar;

  @BindView(R.id.input_old_password_layout) TextInputLayout inputOldPasswordLayout;
  @BindView(R.id.input_old_password) EditText inputOldPassword;

  @BindView(R.id.new_password_asterisk) TextView textNewPasswordAsterisk;
  @BindView(R.id.input_new_password_layout) TextInputLayout inputNewPasswordLayout;
  @BindView(R.id.input_new_password) EditText inputNewPassword;

  @BindView(R.id.repassword_asterisk) TextView textRePasswordAsterisk;
  @BindView(R.id.input_repassword_layout) TextInputLayout inputRePasswordLayout;
  @BindView(R.id.input_repassword) EditText inputRePassword;

  @BindView(R.id.button_change_password) Button bChangePassword;

  private ChangePasswordPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_change_password);
    setTitle(R.string.change_password_screen_title);

    // Binding must come before setUpToolbar, the tagging and the click listener, since all of them
    // use the bound fields, which are null until now.
    ButterKnife.bind(this);
    setUpToolbar();

    presenter = new ChangePasswordPresenterImpl(this);
    presenter.attachView(this);

    // These tags are the only link from a widget type to its layout; without one, the
    // findViewWithTag search in setWidgetError finds no view for that type.
    inputOldPasswordLayout.setTag(ChangePasswordWidgetType.OLD_PASSWORD);
    inputNewPasswordLayout.setTag(ChangePasswordWidgetType.NEW_PASSWORD);
    inputRePasswordLayout.setTag(ChangePasswordWidgetType.RE_PASSWORD);

    bChangePassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Values are trimmed, so " abc " is sent as "abc" and a field holding only spaces is sent
        // as an empty string.
        String oldPassword = inputOldPassword.getText().toString().trim();
        String newPassword = inputNewPassword.getText().toString().trim();
        String rePassword = inputRePassword.getText().toString().trim();

        Customer customer = AxxessApplication.getInstance().getCurrentCustomer();
        presenter.changePassword(customer, oldPassword, newPassword, rePassword);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
    // Pairs with attachView in onCreate.
    presenter.detachView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home is the up arrow turned on in setUpToolbar; after finish the item still goes on to the
    // superclass.
    if(item.getItemId() == android.R.id.home)
      finish();
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void enableViews() {
    inputOldPasswordLayout.setEnabled(true);
    inputOldPassword.setEnabled(true);

    inputNewPasswordLayout.setEnabled(true);
    inputNewPassword.setEnabled(true);

    inputRePasswordLayout.setEnabled(true);
    inputRePassword.setEnabled(true);

    bChangePassword.setEnabled(true);
  }

  @Override
  public void disableViews() {
    inputOldPasswordLayout.setEnabled(false);
    inputOldPassword.setEnabled(false);

    inputNewPasswordLayout.setEnabled(false);
    inputNewPassword.setEnabled(false);

    inputRePasswordLayout.setEnabled(false);
    inputRePassword.setEnabled(false);

    bChangePassword.setEnabled(false);
  }

  @Override
  public void clearViews() {
    // setText fires the text watchers, so any self-removing watcher added by setWidgetError also
    // clears its error here.
    inputOldPassword.setText("");
    inputNewPassword.setText("");
    inputRePassword.setText("");
  }

  @Override
  public void setWidgetError(ChangePasswordWidgetType widgetType, int resId, Object... args) {
    String errorMessage = getString(resId);
    // Formatting happens only when args are given; e.g. a resource "at least {0} characters" with
    // args 8 becomes "at least 8 characters", while a call with no args keeps the text exactly as
    // stored.
    if(args != null && args.length > 0) {
      errorMessage = MessageFormat.format(errorMessage, args);
    }

    // The search starts at the content view, and with the tags set in onCreate it returns the
    // TextInputLayout for the given type.
    View view = findViewById(android.R.id.content).findViewWithTag(widgetType);
    if(view instanceof TextInputLayout) {
      final TextInputLayout textInputLayout = (TextInputLayout)view;
      textInputLayout.setErrorEnabled(true);
      textInputLayout.setError(errorMessage);
      // Clear the error on the first edit, then stop listening
      textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
          textInputLayout.setErrorEnabled(false);
          textInputLayout.setError(null);
          // Removing itself makes each watcher fire only once; two setWidgetError calls before any
          // edit add two watchers, and both clear on that edit.
          textInputLayout.getEditText().removeTextChangedListener(this);
        }
      });
    } else {
      ((TextView)view).setError(errorMessage);
    }
    // Focus moves to the flagged view so the user lands on the field that has the error.
    view.requestFocus();
  }

  private void setUpToolbar() {
    // This finds the same view ButterKnife already bound to toolbar.
    toolbar = (Toolbar) findViewById(R.id.nav_bar);
    setSupportActionBar(toolbar);
    if(getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }
}
