/*
 * Holds only the application passed to the AndroidViewModel base; it declares no state or methods
 * of its own.
 */
package com.belribex.member.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.belribex.member.billing.BillingHelper;

class SignatureViewModel extends AndroidViewModel {
  public SignatureViewModel(Application application, BillingHelper billingRepository) {
    super(application);
  }
}
