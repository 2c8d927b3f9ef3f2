/*
 * Shows ready-made alert dialogs.
 */
package com.pelbelia.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class DialogUtil {

    /** A dialog with a title, a text and the buttons 取消 and 确定. */
    public static void showSimpleDialog(Context context, String title, String content, boolean cancelable, final SimpleCallback2 callback) {
        // The confirm button hands back the dialog and the same content text that was shown. Both
        // buttons close the dialog, and cancelable only governs the back key and taps outside the
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setNegativeButton("取消", (dialog, which) -> callback.onCancelClick())
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirmClick((Dialog) dialog, content))
                .show();
    }

    public interface SimpleCallback2 {
        void onCancelClick();

        void onConfirmClick(Dialog dialog, String content);
    }
}
