/*
 * Shows a date picker dialog that opens on a date passed in the arguments as epoch milliseconds,
 * or on today when none is given, and forbids dates after the moment the dialog is built. The
 * caller must set the listener before the dialog is created, because onCreateDialog hands that
 * field to the dialog.
 */
package com.belribex.member.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {
    public final static String ARGUMENTS_KEY_DATE_TIME = "dateTime";
    private static final String LOG_TAG = DatePickerFragment.class.getSimpleName();

    private Date setupDate;
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The date is not checked against today here; the picker's max date limits it.
        if (bundle != null && bundle.containsKey(ARGUMENTS_KEY_DATE_TIME)) {
            long dateTimeMilis = bundle.getLong(ARGUMENTS_KEY_DATE_TIME);
            setupDate = new Date(dateTimeMilis);
        } else {
            setupDate = new Date();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(setupDate);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed;
        // January is 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, year, month, day);
        // The limit is taken when the dialog is built, so a dialog left open past midnight still
        // caps at that earlier moment.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        return datePickerDialog;
    }
}
