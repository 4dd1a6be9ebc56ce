/*
 * Receives the wrapper iOSDialog, not Android's DialogInterface.
 */
package com.gdacciaro.iOSDialog;

/**
 * Stand-in for the iOS-style dialog library, which is not served here: what a button of the
 * dialog calls.
 */
public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
