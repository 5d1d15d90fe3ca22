/*
 * Static helpers for activities: a check for a live network connection, and a factory that builds
 * a loading dialog with a custom spinner drawable that the user cannot dismiss.
 */
package com.RALROVEX.nightmantra.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.RALROVEX.nightmantra.R;

public class Global {
    static String URL = "https://www.youtube.com/watch?v=6_BxEjvWsqs";


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false both when there is no active network (null) and when one exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns the dialog without showing it, so the caller decides when to call show() and
     * dismiss().
     */
    public static ProgressDialog showSpinner(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.custom_spinner));


        return dialog;
    }

}
