/*
 * Holds no state or behaviour of its own; it only passes the Application through to
 * AndroidViewModel.
 */
package com.belribex.member.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class ApplicationViewModel extends AndroidViewModel {

    private static final String TAG = ApplicationViewModel.class.getSimpleName();

    public ApplicationViewModel(Application application){
        super(application);

    }

}
