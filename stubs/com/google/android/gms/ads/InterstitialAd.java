// Stand-in for AdMob's interstitial: ads are not served here; a loaded one shows as a blank
// full-screen dialog that the player closes.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "interstitial " + unitId + " loadAd");
        request.answer("interstitial " + unitId, () -> listener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Shows whether or not loaded, and loaded stays true; AdMob shows only a loaded ad, once.
        Log.i("AdMob", "interstitial " + unitId + " shown");
        new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
