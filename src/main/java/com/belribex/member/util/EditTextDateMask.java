/*
 * Builds a TextWatcher that reformats an EditText to a mask while typing. A '#' in the mask takes
 * the next character of the text with separators removed, and any other mask character is inserted
 * as a literal. The caller must attach the returned watcher to the same EditText.
 */
package com.belribex.member.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class EditTextDateMask {

    public static TextWatcher insert(final String mask, final EditText ediTxt) {

        return new TextWatcher() {
            boolean isUpdating;
            String oldTxt = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = EditTextDateMask.unmask(s.toString());
                String mascara = "";
                // setText below fires onTextChanged again; this guard makes that nested call only
                // record the new unmasked text and return.
                if (isUpdating) {
                    oldTxt = str;
                    isUpdating = false;
                    return;
                }
                int i = 0;
                // Mask separators are inserted only while the text is growing
                for (char m : mask.toCharArray()) {
                    // With mask "##/##/####", old text "12" and new text "123", the loop adds '1'
                    // and '2', then '/' as a literal, then '3', and the next charAt throws, giving
                    // "12/3". While deleting, a non-'#' mask character consumes a digit instead,
                    // so separators drop out.
                    if (m != '#' && str.length() > oldTxt.length()) {
                        mascara += m;
                        continue;
                    }
                    try {
                        mascara += str.charAt(i);
                    } catch (Exception e) {
                        break;
                    }
                    i++;
                }
                isUpdating = true;
                ediTxt.setText(mascara);
                ediTxt.setSelection(mascara.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private static String unmask(String s) {
        // Strips only the characters . - / ( and ); any other mask literal stays in the text and
        // is taken as input.
        return s.replaceAll("[.]", "").replaceAll("[-]", "").replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[)]", "");
    }

}
