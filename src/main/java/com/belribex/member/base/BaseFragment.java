/*
 * Implements BaseView for fragments the way BaseActivity does: errors go through Gui.showError,
 * and network failures get a non-cancelable retry dialog that re-enqueues the given call. Progress
 * and connecting indicators use the same CustomProgressDialog singleton. Every method works on the
 * host from getActivity(), so the fragment must be attached when they are called.
 */
package com.belribex.member.base;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;
import com.zalvelix.util.Gui;
import com.belribex.member.R;
import com.belribex.member.util.customView.CustomProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;

public class BaseFragment extends Fragment implements BaseView {

    private final static String TAG = BaseFragment.class.getSimpleName();


    /**
     * For a fragment, BaseView's finish has no effect.
     */
    @Override
    public void finish() {

    }

    @Override
    public void showErrorMessage(int idRes) {
        showErrorMessage(getString(idRes));
    }


    @Override
    public void showNetworkErrorMessage(int titleRes, int messageRes, final Call call, final Callback callback) {
        // The dialog is built on the host activity. Retry enqueues the same call again, so it must
        // not have been executed yet.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getText(titleRes))
                .setMessage(getText(messageRes));

        builder.setPositiveButton(getText(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                showProgressBar();
                call.enqueue(callback);
            }
        }).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void showNetworkErrorMessage(int messageRes, final Call call, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getText(messageRes));

        builder.setPositiveButton(getText(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                showProgressBar();
                call.enqueue(callback);
            }
        }).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void showErrorMessage(String msg) {
        Gui.showError(getActivity(), msg);
    }

    @Override
    public void showProgressBar() {
        // Because the dialog is a shared singleton, BaseActivity.hideProgressBar dismisses one
        // shown from here, and the reverse.
        CustomProgressDialog.getInstance().show(getActivity(), "", "");
    }


    @Override
    public void hideProgressBar() {
        CustomProgressDialog.getInstance().dismiss();
    }

    @Override
    public void showConnecting() {
        CustomProgressDialog.getInstance().showConnecting(getActivity());
    }

    @Override
    public void hideConnecting() {
        CustomProgressDialog.getInstance().hideConnecting();
    }

    @Override
    public void showSnackbarMessage(int idRes) {
        showSnackbarMessage(getString(idRes));
    }

    @Override
    public void showSnackbarMessage(String message) {
        int duration = Snackbar.LENGTH_LONG;
        // The snackbar is anchored to the host activity's content root rather than the fragment's
        // view.
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, duration).show();
    }

    public static BaseFragment newInstance(){
        return new BaseFragment();
    }


}
