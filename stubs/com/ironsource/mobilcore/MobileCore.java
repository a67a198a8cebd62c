// Stand-in for the MobileCore ad SDK: ads are not served here; an interstitial shows as a blank
// full-screen dialog, and the callback hears of it as the player closes it.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

public class MobileCore {
    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { ALL_UNITS }

    /**
     * Only logs here; MobileCore's init sets the SDK up for that activity.
     */
    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {
        Log.i("MobileCore", "init " + devHash + " " + logType + " " + adUnits + " on " + activity.getLocalClassName());
    }

    public static void showInterstitial(Activity activity, final CallbackResponse callback) {
        Log.i("MobileCore", "interstitial shown on " + activity.getLocalClassName());
        Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (callback != null) {
            ad.setOnDismissListener(d -> callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED));
        }
        ad.show();
    }
}
