/*
 * Connects the five view fields of CreateAccountAgreeActivity to views in its layout by id and
 * type, and clears them on unbind. A missing id or a wrong widget type makes a lookup throw. The
 * single-argument constructor searches the activity's decor view, so the content view must be set
 * first.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class CreateAccountAgreeActivity_ViewBinding implements Unbinder {
  private CreateAccountAgreeActivity target;

  public CreateAccountAgreeActivity_ViewBinding(CreateAccountAgreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAccountAgreeActivity_ViewBinding(CreateAccountAgreeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.textAgree = Utils.findRequiredViewAsType(source, R.id.text_agree, "field 'textAgree'", TextView.class);
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBoxAgree'", CheckBox.class);
    target.bRegister = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'bRegister'", Button.class);
    target.textNotUse = Utils.findRequiredViewAsType(source, R.id.text_not_use, "field 'textNotUse'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateAccountAgreeActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textAgree = null;
    target.checkBoxAgree = null;
    target.bRegister = null;
    target.textNotUse = null;
  }
}
