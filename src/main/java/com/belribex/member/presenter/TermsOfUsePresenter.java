package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.view.TermsOfUseView;

public interface TermsOfUsePresenter extends BasePresenter<TermsOfUseView> {

    /**
     * Accept pressed on a screen started without extras, so no caller waits for a result.
     */
    void onAccept();
}
