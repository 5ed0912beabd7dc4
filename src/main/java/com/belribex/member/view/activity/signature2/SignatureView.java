/*
 * View contract for the subscription screen; it adds a delayed close to the base view.
 */
package com.belribex.member.view.activity.signature2;

import com.belribex.member.base.BaseView;

public interface SignatureView extends BaseView {

    void closeScreenWithDelay();
}
