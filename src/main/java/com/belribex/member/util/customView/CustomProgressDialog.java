package com.belribex.member.util.customView;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.belribex.member.R;

/**
 * Class to handle app-wide progress dialogs.
 */
public class CustomProgressDialog {

    /**
     * One shared instance, created lazily by getInstance().
     */
    public static CustomProgressDialog progressDialog = null;
    private Dialog dialog;
    private Dialog connectingDialog;

    /**
     * Returns apps progress dialog instance.
     *
     * @return the shared progress dialog instance
     */
    public synchronized static CustomProgressDialog getInstance() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog();
        }

        return progressDialog;
    }

    public void show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        show(context, title, message, indeterminate, false, null);
    }

    public void show(Context context, CharSequence title, CharSequence message) {
        show(context, title, message, false);
    }

    /**
     * Dialog over all with progress bar
     *
     * @param context
     * @param title
     * @param message
     * @param indeterminate
     * @param cancelable
     */
    public void show(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                     boolean cancelable) {
        show(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * Dialog over all with progress bar
     *
     * @param context
     * @param title
     * @param message
     * @param indeterminate
     * @param cancelable
     * @param cancelListener
     */
    public void show(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                     boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // A call while a progress dialog is already showing is ignored, so the dialog already on
        // screen stays unchanged.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A fresh Dialog is built on every show, tied to the given context; the earlier, dismissed
        // one is dropped.
        dialog = new Dialog(context, R.style.NewDialog);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        ProgressBar progressBar = new ProgressBar(context);
        dialog.addContentView(progressBar, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        dialog.show();

    }

    /**
     * Dismiss progress dialogs
     */
    public void dismiss() {
        // Only dismisses when a progress dialog is showing; the reference is cleared either way.
        // The connecting dialog is tracked separately and is left open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Dismiss connecting dialog
     */
    public void hideConnecting() {
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();

        }
        connectingDialog = null;
    }

    /**
     * Non-cancelable connecting dialog
     *
     * @param context
     */
    public void showConnecting(Context context) {
        showConnecting(context, false, false);
    }

    /**
     * Connecting dialog with the connecting progress layout
     *
     * @param context
     * @param indeterminate
     * @param cancelable
     */
    public void showConnecting(Context context, boolean indeterminate, boolean cancelable) {
        // Uses its own field, so the connecting dialog and the progress dialog can be open
        // together and are dismissed independently.
        if (connectingDialog != null && connectingDialog.isShowing()) {
            return;
        }
        connectingDialog = new Dialog(context, R.style.NewDialog);
        connectingDialog.setCancelable(cancelable);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.connecting_progress_layout, null);

        connectingDialog.addContentView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        connectingDialog.show();
    }
}
