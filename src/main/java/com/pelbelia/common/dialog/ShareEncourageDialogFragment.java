/*
 * Inflates the dialog layout and turns each direct child of its root into a choice. Tapping a
 * child dismisses the dialog and passes that child's tag, as a string, to the listener.
 */
package com.pelbelia.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.main.R;

/**
 * The invite choices; a choice closes the dialog and hands its key (the view's tag) to the listener.
 */
public class ShareEncourageDialogFragment extends DialogFragment {
    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_share_encourage, container, false);
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setOnClickListener(v -> {
                dismiss();
                // Needs setActionListener before any tap, and each child's tag must be a String or
                // null, otherwise the cast fails.
                mActionListener.onItemClick((String) v.getTag());
            });
        }
        return root;
    }

    public interface ActionListener {
        void onItemClick(String data);
    }
}
