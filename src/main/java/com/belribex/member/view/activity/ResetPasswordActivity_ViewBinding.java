/*
 * Binds the seven @BindView fields of ResetPasswordActivity to their views by id, casting each to
 * the field's type, and clears them all on unbind.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set for the lookups
    // to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message raised when a view is missing or has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.resetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_layout, "field 'resetPasswordLayout'", ConstraintLayout.class);
    target.resetPasswordSuccessLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_success_layout, "field 'resetPasswordSuccessLayout'", ConstraintLayout.class);
    target.inputEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_email_layout, "field 'inputEmailLayout'", TextInputLayout.class);
    target.reset_success_text = Utils.findRequiredViewAsType(source, R.id.text_reset_success, "field 'reset_success_text'", TextView.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputEditText.class);
    target.bReset = Utils.findRequiredViewAsType(source, R.id.button_reset, "field 'bReset'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws rather than repeating; nulling target first is what makes that later
    // call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.resetPasswordLayout = null;
    target.resetPasswordSuccessLayout = null;
    target.inputEmailLayout = null;
    target.reset_success_text = null;
    target.inputEmail = null;
    target.bReset = null;
  }
}
