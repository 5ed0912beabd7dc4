package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.EditProfileView;

public interface EditProfilePresenter extends BasePresenter<EditProfileView> {

    /**
     * Validates the form's details and sends them to the server when they pass.
     */
    void updateProfileDetails(CustomerDetails customerDetails);

    void onUpdateProfileDetailsSuccessful(CustomerDetails customerDetails);

    void onError(String errorMessage);
}
