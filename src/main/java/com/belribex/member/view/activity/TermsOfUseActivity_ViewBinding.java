/*
 * Binds the terms screen's four annotated views to the activity's fields by id, and clears them
 * again on unbind.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class TermsOfUseActivity_ViewBinding implements Unbinder {
  private TermsOfUseActivity target;

  /**
   * Searches from the window's decor view, so ids are found anywhere in the content hierarchy.
   */
  public TermsOfUseActivity_ViewBinding(TermsOfUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsOfUseActivity_ViewBinding(TermsOfUseActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.terms_of_use_webview, "field 'webView'", WebView.class);
    target.bAccept = Utils.findRequiredViewAsType(source, R.id.button_accept, "field 'bAccept'", Button.class);
    target.bDecline = Utils.findRequiredViewAsType(source, R.id.button_decline, "field 'bDecline'", Button.class);
  }

  @Override
  public void unbind() {
    TermsOfUseActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.bAccept = null;
    target.bDecline = null;
  }
}
