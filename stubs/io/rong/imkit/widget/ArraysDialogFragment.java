/*
 * Stand-in for the chat kit's list dialog: a title and a list of items, with the tapped item's
 * index going to a listener.
 */
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class ArraysDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    private OnArraysDialogItemListener listener;

    public static ArraysDialogFragment newInstance(String title, String[] items) {
        ArraysDialogFragment fragment = new ArraysDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    public ArraysDialogFragment setArraysDialogItemListener(OnArraysDialogItemListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, ArraysDialogFragment.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setItems(getArguments().getStringArray(ARG_ITEMS), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.OnArraysDialogItemClick(dialog, which);
                        }
                    }
                })
                .create();
    }

    public interface OnArraysDialogItemListener {

        void OnArraysDialogItemClick(DialogInterface dialog, int which);
    }
}
