/*
 * The positive button is only attached in build(), so its label, bold flag and listener can be set
 * in any order before that. Both listeners receive the iOSDialog wrapper, not the DialogInterface.
 */
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Stand-in for the iOS-style dialog library, which is not served here: a title, a subtitle and
 * two labelled buttons on Android's own AlertDialog.
 */
public class iOSDialogBuilder {
    private final AlertDialog.Builder builder;
    private final iOSDialog dialog = new iOSDialog();
    private boolean boldPositiveLabel;
    private String positiveLabel;
    private iOSDialogClickListener positiveListener;

    public iOSDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public iOSDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        builder.setMessage(subtitle);
        return this;
    }

    public iOSDialogBuilder setBoldPositiveLabel(boolean bold) {
        boldPositiveLabel = bold;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        positiveLabel = label;
        positiveListener = listener;
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, final iOSDialogClickListener listener) {
        builder.setNegativeButton(label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                listener.onClick(dialog);
            }
        });
        return this;
    }

    public iOSDialog build() {
        SpannableString label = new SpannableString(positiveLabel);
        if (boldPositiveLabel) {
            label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setPositiveButton(label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                positiveListener.onClick(dialog);
            }
        });
        dialog.dialog = builder.create();
        return dialog;
    }
}
