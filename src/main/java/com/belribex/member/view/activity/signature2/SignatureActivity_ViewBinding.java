/*
 * Looks up the activity's toolbar, subscribe button and two radio buttons by ID and stores them in
 * the activity's fields; unbind clears those fields. A required lookup fails, naming the quoted
 * field, when its view is missing or has another type.
 */
package com.belribex.member.view.activity.signature2;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    public SignatureActivity_ViewBinding(SignatureActivity target) {
        // When no source is given, views are searched from the window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
        target.buttonSubscribe = Utils.findRequiredViewAsType(source, R.id.button_subscribe, "field 'buttonSubscribe'", Button.class);
        target.radioSubscribeMonthly = Utils.findRequiredViewAsType(source, R.id.radio_subscribe_monthly, "field 'radioSubscribeMonthly'", AppCompatRadioButton.class);
        target.radioSubscribeAnnually = Utils.findRequiredViewAsType(source, R.id.radio_subscribe_annually, "field 'radioSubscribeAnnually'", AppCompatRadioButton.class);
    }

    @Override
    public void unbind() {
        SignatureActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.buttonSubscribe = null;
        target.radioSubscribeMonthly = null;
        target.radioSubscribeAnnually = null;
    }
}
