/*
 * Binds QRFragment's QR image and card id text fields to views in the given layout, and sets both
 * to null on unbind.
 */
package com.belribex.member.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class QRFragment_ViewBinding implements Unbinder {
  private QRFragment target;

  public QRFragment_ViewBinding(QRFragment target, View source) {
    this.target = target;

    target.imageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'imageQrCode'", ImageView.class);
    target.textCardId = Utils.findRequiredViewAsType(source, R.id.text_card_id, "field 'textCardId'", TextView.class);
  }

  /**
   * A second unbind throws IllegalStateException, because the first call clears target.
   */
  @Override
  public void unbind() {
    QRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageQrCode = null;
    target.textCardId = null;
  }
}
