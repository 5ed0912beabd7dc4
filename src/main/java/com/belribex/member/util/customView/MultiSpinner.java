/*
 * Spinner whose click opens a multi-choice dialog instead of a dropdown. setItems must run first,
 * because performClick and onCancel use the items, selected and listener fields it sets. Ticking a
 * box flips selected in place. Closing the dialog, by OK, back or a tap outside, runs onCancel.
 * That shows the default text when every item is selected and a comma-joined list otherwise, then
 * passes the selection to the listener.
 */
package com.belribex.member.util.customView;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    private List<String> items;
    /**
     * Parallel to items by index. setItems sets every entry to true, and the same array gives the
     * dialog its starting checks.
     */
    private boolean[] selected;
    private String defaultText;
    private String spinnerText;
    private MultiSpinnerListener listener;


    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

        // which is the index of the tapped row, the same as the index into items.
        if (isChecked){
            selected[which] = true;
        } else {
            selected[which] = false;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StringBuffer spinnerBuffer = new StringBuffer();
        boolean someUnselected = false;
        // Each checked item is added with a trailing ", ", and any unchecked item marks the
        // selection as partial.
        for (int i = 0; i < items.size(); i++) {
            if (selected[i] == true) {
                spinnerBuffer.append(items.get(i));
                spinnerBuffer.append(", ");
            } else {
                someUnselected = true;
            }
        }
        String spinnerTextfi;
        // Items A, B and C with B unchecked build "A, C, ", which is trimmed to "A, C". With
        // nothing checked the buffer is empty and an empty label is shown. With everything checked
        // the default text is shown.
        if (someUnselected) {
            spinnerTextfi = spinnerBuffer.toString();
            if (spinnerTextfi.length() > 2)
                spinnerTextfi = spinnerTextfi.substring(0,
                        spinnerTextfi.length() - 2);
        } else {
            spinnerTextfi = defaultText;
        }
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, new String[] { spinnerTextfi });
        setAdapter(itemsAdapter);

        // The listener gets the untrimmed buffer, for example "A, C, ", even when all items are
        // checked and the label shows the default text.
        spinnerText = spinnerBuffer.toString();
        listener.onItemsSelected(spinnerText);
    }
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, MultiSpinner.this);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK goes through cancel, so OK, back and a tap outside all reach the same
                        // onCancel path.
                        dialog.cancel();
                    }
                });
        builder.setOnCancelListener(this);
        builder.show();
        // Returning true consumes the click, so the spinner's own dropdown never opens.
        return true;
    }

    public void setItems(List<String> items, String defaultSpinnerText, MultiSpinnerListener listener) {
        this.items = items;
        this.defaultText = defaultSpinnerText;
        this.listener = listener;

        // all selected by default
        selected = new boolean[items.size()];
        for (int i = 0; i < selected.length; i++)
            selected[i] = true;

        // show the default text on the spinner
        ArrayAdapter<String> itemsAdapter= new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, new String[] { defaultSpinnerText });
        setAdapter(itemsAdapter);
    }

    public interface MultiSpinnerListener {
        public void onItemsSelected(String selectedItems);
    }

    /**
     * Null until the dialog has been closed once.
     */
    public String getSpinnerText() {
        return spinnerText;
    }
}
