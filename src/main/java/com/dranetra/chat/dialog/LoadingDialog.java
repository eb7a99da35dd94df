/*
 * Builds its single TextView in code, and setText changes the message even while the dialog is
 * showing.
 */
package com.dranetra.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog that shows one line of progress text.
 */
public class LoadingDialog extends Dialog {

    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        textView = new TextView(context);
        // Converts 24 dp to pixels. For example, at density 2.0 this gives 48 px; the cast
        // truncates any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
