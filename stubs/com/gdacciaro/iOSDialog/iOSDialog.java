/*
 * show and dismiss need build() to have set dialog first.
 */
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;

/**
 * Stand-in for the iOS-style dialog library, which is not served here: an Android AlertDialog
 * built by iOSDialogBuilder.
 */
public class iOSDialog {
    AlertDialog dialog;

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
