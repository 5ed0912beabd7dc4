/*
 * Binds the activity's six view fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each lookup is required and fails with a message naming the field when
 * the view is missing or of another type.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class AddMembershipActivity_ViewBinding implements Unbinder {

    private AddMembershipActivity target;

    public AddMembershipActivity_ViewBinding(AddMembershipActivity target) {

        this(target, target.getWindow().getDecorView());
    }

    public AddMembershipActivity_ViewBinding(AddMembershipActivity target, View source) {

        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
        target.inputCardNumberLayout = Utils.findRequiredViewAsType(source, R.id.input_card_number_layout, "field 'inputCardNumberLayout'", TextInputLayout.class);
        target.inputCardNumber = Utils.findRequiredViewAsType(source, R.id.input_card_number, "field 'inputCardNumber'", EditText.class);
        target.bAddCard = Utils.findRequiredViewAsType(source, R.id.button_add_card, "field 'bAddCard'", Button.class);
        target.bScanCard = Utils.findRequiredViewAsType(source, R.id.button_scan_card, "field 'bScanCard'", Button.class);
        target.bBuyMembership = Utils.findRequiredViewAsType(source, R.id.button_buy_membership, "field 'bBuyMembership'", Button.class);

    }

    @Override
    public void unbind() {

        AddMembershipActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.toolbar = null;
        target.inputCardNumberLayout = null;
        target.inputCardNumber = null;
        target.bAddCard = null;
        target.bScanCard = null;
        target.bBuyMembership = null;
    }
}
