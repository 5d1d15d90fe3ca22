/*
 * Holds app-wide static values: a base server URL, boolean flags, progress counters and song start
 * and end times. It also has two helpers, one that builds a loading dialog and one that checks
 * connectivity. Any class can read or change these fields, so every screen sees the same values.
 */
package com.RALROVEX.nightmantra.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.RALROVEX.nightmantra.R;

public class GlobalClass {

    public static Runnable r;

    /**
     * Builds the dialog but does not show it, so the caller must call show() and later dismiss it.
     * Neither the back button nor an outside touch can cancel it.
     */
    public static ProgressDialog showSpinner(Context mContext, String msg) {
        ProgressDialog mProgressDialog = new ProgressDialog(mContext,
                ProgressDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminateDrawable(mContext.getResources().
                getDrawable(R.drawable.custom_spinner));
        return mProgressDialog;
    }

    public static boolean loadsearch_onetime;
    public static final String Url =
            "http://songs-server.example/~appuser/iPhoneApplications/MorningMantras/";
    /**
     * This is a boxed Boolean with no initial value, so it stays null until it is assigned, and
     * unboxing it before then throws NullPointerException.
     */
    public static Boolean isLogin;

    public static Boolean isPincodecorrect = false;
    public static int progress = 0;
    public static int MAX_PROGRESS = 0;
    // Sharedpreference
    public static String SHARED_PREF_NAME = "shredPref";

    public static int song_start_min = 0;
    public static int song_start_sec = 0;
    public static int song_end_min = 0;
    public static int song_end_sec = 0;

    static SharedPreferences shredPref;
    static SharedPreferences.Editor editor;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connection_manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connection_manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case is reported
        // as false.
        return netInfo != null && netInfo.isConnected();
    }

}
