package com.beldabex.transapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * A message whose OK reloads the screen afresh, so it shows what was just saved.
 */
public class CustomDialogReload {

    public static void showCustomDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The intent is taken before finish() and reused, so the new instance gets
                        // the same extras as the old one.
                        Intent intent = activity.getIntent();
                        activity.finish();
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
