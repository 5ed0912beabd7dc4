/*
 * Sets each of the ten @BindView fields of a ChangePasswordActivity from the view with the
 * matching id under a source view, and sets all of them back to null on unbind. It writes the
 * activity's fields directly, so those fields cannot be private. ButterKnife.bind(this) in the
 * activity's onCreate is what reaches this class.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit source, the lookups search the whole window through its decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, if the id is absent or the view is not of
    // the given class; binding stops at the first failure, and the fields after it stay unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.inputOldPasswordLayout = Utils.findRequiredViewAsType(source, R.id.input_old_password_layout, "field 'inputOldPasswordLayout'", TextInputLayout.class);
    target.inputOldPassword = Utils.findRequiredViewAsType(source, R.id.input_old_password, "field 'inputOldPassword'", EditText.class);
    target.textNewPasswordAsterisk = Utils.findRequiredViewAsType(source, R.id.new_password_asterisk, "field 'textNewPasswordAsterisk'", TextView.class);
    target.inputNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.input_new_password_layout, "field 'inputNewPasswordLayout'", TextInputLayout.class);
    target.inputNewPassword = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'inputNewPassword'", EditText.class);
    target.textRePasswordAsterisk = Utils.findRequiredViewAsType(source, R.id.repassword_asterisk, "field 'textRePasswordAsterisk'", TextView.class);
    target.inputRePasswordLayout = Utils.findRequiredViewAsType(source, R.id.input_repassword_layout, "field 'inputRePasswordLayout'", TextInputLayout.class);
    target.inputRePassword = Utils.findRequiredViewAsType(source, R.id.input_repassword, "field 'inputRePassword'", EditText.class);
    target.bChangePassword = Utils.findRequiredViewAsType(source, R.id.button_change_password, "field 'bChangePassword'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // The reference is cleared before the fields are, so a repeated unbind trips this check and
    // touches nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the activity sees null.
    target.toolbar = null;
    target.inputOldPasswordLayout = null;
    target.inputOldPassword = null;
    target.textNewPasswordAsterisk = null;
    target.inputNewPasswordLayout = null;
    target.inputNewPassword = null;
    target.textRePasswordAsterisk = null;
    target.inputRePasswordLayout = null;
    target.inputRePassword = null;
    target.bChangePassword = null;
  }
}
