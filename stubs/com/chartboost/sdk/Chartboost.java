// Stand-in for the Chartboost ad SDK: ads are not served here. It asks the delegate as the SDK
// would; an interstitial shows as a blank full-screen dialog that the player closes.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

public class Chartboost {
    private static final String DEFAULT_LOCATION = "Default";
    private static final Chartboost shared = new Chartboost();

    private Activity activity;
    private String appId;
    private ChartboostDelegate delegate;

    public static Chartboost sharedChartboost() {
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.activity = activity;
        this.appId = appId;
        this.delegate = delegate;
        Log.i("Chartboost SDK", "onCreate " + appId + " " + appSignature);
    }

    public void startSession() {
        Log.i("Chartboost SDK", "session started for " + appId);
    }

    /**
     * Reports the cache at once, on the calling thread, with no request made; the SDK fetches over
     * the network and calls didCacheInterstitial later.
     */
    public void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location)) {
            delegate.didCacheInterstitial(location);
        }
    }

    public void showInterstitial() {
        final String location = DEFAULT_LOCATION;
        if (!delegate.shouldDisplayInterstitial(location)) {
            return;
        }
        Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ad.setOnDismissListener(d -> {
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        });
        ad.show();
        delegate.didShowInterstitial(location);
    }
}
