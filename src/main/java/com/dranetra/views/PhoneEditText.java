/*
 * An EditText that groups a phone number as 3-4-4 digits, inserting spaces as text grows and
 * removing a trailing space as it shrinks. The watcher is added through super in every
 * constructor. getPhoneNumber returns the text with all spaces removed.
 */
package com.dranetra.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PhoneEditText extends EditText {

    /**
     * Field initializers run before the constructor bodies, so the watcher already exists when
     * they register it.
     */
    PhoneTextWatcher watcher = new PhoneTextWatcher(this);

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.addTextChangedListener(watcher);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addTextChangedListener(watcher);
    }

    public PhoneEditText(Context context) {
        super(context);
        super.addTextChangedListener(watcher);
    }

    class PhoneTextWatcher implements TextWatcher {

        public EditText editText;
        int previousLength = 0;
        int currentLength = 0;

        public PhoneTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = editText.getText().toString();
            currentLength = text.length();
            // On growth to length 4 or 9, a space goes before the last character: "1381" becomes
            // "138 1", and "138 12345" becomes "138 1234 5".
            if (currentLength > previousLength) {
                if (text.length() == 4 || text.length() == 9) {
                    StringBuffer sb = new StringBuffer(text);
                    sb.insert(text.length() - 1, " ");
                    // setText calls this watcher again, but the new length is 5 or 10, not 4 or 9,
                    // so it does not loop.
                    editText.setText(sb.toString());
                    editText.setSelection(editText.getText().length());
                }
            } else {
                // On shrinking, a trailing space left behind is removed too: deleting from "138 1"
                // leaves "138 ", which becomes "138".
                if (text.endsWith(" ")) {
                    StringBuffer sb = new StringBuffer(text);
                    sb.delete(currentLength - 1, currentLength);
                    editText.setText(sb.toString());
                    editText.setSelection(editText.getText().length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Records the length before each edit, so afterTextChanged can tell growth from
            // deletion.
            previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watcher != null) {
            super.addTextChangedListener(watcher);
        }
    }

    public String getPhoneNumber() {
        String phoneStr = "";
        try {
            // Removes all spaces, including the grouping ones. If anything fails, it returns the
            // empty string.
            phoneStr = getText().toString().trim().replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneStr;
    }
}
