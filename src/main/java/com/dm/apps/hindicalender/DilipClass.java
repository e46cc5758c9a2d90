/*
 * Static helpers shared by the screens: a network check, an ad-consent dialog and a short error
 * toast. The dialog's two buttons both go through SaveConsent, which stores the answer in FastSave
 * under two keys and then recreates the activity, so the answer is saved before the activity
 * restarts. The dialog cannot be dismissed without a choice because it is not cancelable.
 */
package com.dm.apps.hindicalender;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;

public class DilipClass {

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when it
     * is not connected; otherwise true.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalised, stores the answer, then recreates the
     * activity so that its onResume decides on the ads again.
     */
    public static void DoConsentProcess(final Activity activity, Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("May we show you ads personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Yes" means personalised ads are allowed, so the non-personalised flag
                        // is stored as false.
                        SaveConsent(activity, false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" stores the non-personalised flag as true.
                        SaveConsent(activity, true);
                    }
                })
                .show();
    }

    /**
     * ADS_CONSENT_SET records that a choice was made at all, separately from which choice it was.
     */
    private static void SaveConsent(Activity activity, boolean non_personalize_ads) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalize_ads);
        activity.recreate();
    }

    public static void ShowErrorToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
