package com.belribex.member.presenter;

import android.content.Context;

import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.view.TermsOfUseView;

/**
 * Presenter for the terms of use screen. The page itself is loaded by the activity.
 */
public class TermsOfUsePresenterImpl extends BasePresenterImpl<TermsOfUseView> implements TermsOfUsePresenter {

    private static final String TAG = TermsOfUsePresenterImpl.class.getSimpleName();

    public TermsOfUsePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void onAccept() {
        // Nothing to hand back: the activity finishes itself, and the terms are only recorded
        // where a caller asked for the IsAccepted result.
    }
}
