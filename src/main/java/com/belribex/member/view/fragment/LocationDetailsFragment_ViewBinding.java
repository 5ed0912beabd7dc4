/*
 * Connects the ten view fields LocationDetailsFragment marks with @BindView to views found by id
 * in the fragment's layout, and clears them on unbind. The fragment binds in onCreateView and
 * unbinds in onDestroyView, so these fields are set only between those calls.
 */
package com.belribex.member.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class LocationDetailsFragment_ViewBinding implements Unbinder {
  private LocationDetailsFragment target;

  public LocationDetailsFragment_ViewBinding(LocationDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view is not of the given
    // class, naming the field in the message, so a layout change that drops one of these ids fails
    // at bind time instead of at first use.
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.button_address, "field 'addressContainer'", ImageButton.class);
    target.phoneContainer = Utils.findRequiredViewAsType(source, R.id.button_call, "field 'phoneContainer'", ImageButton.class);
    target.openContainer = Utils.findRequiredViewAsType(source, R.id.button_open, "field 'openContainer'", ImageButton.class);
    target.websiteContainer = Utils.findRequiredViewAsType(source, R.id.button_web, "field 'websiteContainer'", ImageButton.class);
    target.instagramWebView = Utils.findRequiredViewAsType(source, R.id.instagram_webview, "field 'instagramWebView'", WebView.class);
    target.hoursOfOperationContainer = Utils.findRequiredViewAsType(source, R.id.container_hours_of_operation, "field 'hoursOfOperationContainer'", LinearLayout.class);
    target.textNotes = Utils.findRequiredViewAsType(source, R.id.text_notes, "field 'textNotes'", TextView.class);
    target.emptyDetails = Utils.findRequiredViewAsType(source, R.id.empty_instagram_or_hours, "field 'emptyDetails'", TextView.class);
    target.textCityAddress = Utils.findRequiredViewAsType(source, R.id.text_city_address, "field 'textCityAddress'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationDetailsFragment target = this.target;
    // this.target is nulled before the fields, so a second unbind throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The popup's text view and close button are assigned by hand in the fragment, so they are not
    // cleared here.
    target.addressContainer = null;
    target.phoneContainer = null;
    target.openContainer = null;
    target.websiteContainer = null;
    target.instagramWebView = null;
    target.hoursOfOperationContainer = null;
    target.textNotes = null;
    target.emptyDetails = null;
    target.textCityAddress = null;
    target.textDescription = null;
  }
}
