/*
 * Builds and shows an AlertDialog for a pushed message on the given activity. Open parses data as
 * a URI and starts a view intent for it; Close has no listener and only dismisses the dialog.
 */
package com.zaldatra.delete.junk.files.remove;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows a pushed message: its title and body, a button that opens its data as a link, and one
 * that closes it.
 */
public class ViewDialog {
    public void showDialog(final Activity activity, String title, String body, final String data) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // activity and data are final so the anonymous listener can capture them;
                        // the data is parsed only when Open is tapped.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
                    }
                })
                .setNegativeButton("Close", null)
                .show();
    }
}
