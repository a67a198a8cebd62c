/*
 * Hosts the Cocos2d-x game and layers three ad networks over it, with public methods taking a
 * JSONObject for the receiver that onCreate registers with AndroidNDKHelper. onCreate starts
 * MobileCore, requests an AdMob interstitial that shows itself once loaded and falls back to a
 * MobileCore interstitial on failure, adds a bottom AdMob banner, and starts a Chartboost session.
 * The static me reference lets anonymous listeners and MobileCore calls reach the activity.
 * Quitting hands off to quitdialog, which can come back here by starting this activity again.
 */
package com.telrorex.candyshooter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.cyrezo.candyshoot2.R;
import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity
{

    private static final String LOG_CHARTBOOST = "Chartboost";
    private static final String LOG_ADMOB = "Google AdMob";

    /**
     * Gates the debug log line at the end of _initAdMob; as a constant true, that line always
     * runs.
     */
    public static final boolean AD_MOB_DEBUG = true;

    // Intersitial ID for Ad_Mob
    private static final String Ad_Mob_Inter = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    private static String MOBILE_CORE_KEY = "YOUR_MOBILECORE_DEV_HASH";

    /**
     * Replaced with a fresh instance on each displayInterstitial call, and the load listener reads
     * this field rather than its own ad, so a newer call changes which ad an older listener checks
     * and shows.
     */
    private com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * Set in onCreate before any ad is requested; MobileCore calls and the share and exit
     * listeners use this static reference as the activity.
     */
    static AppActivity me;

    /**
     * Null until _initAdMob runs, which is why onCreate attaches the banner listener only after
     * that call.
     */
    private AdView adView = null;
    private FrameLayout adViewLayout = null;
    private Chartboost cb;
    /**
     * Given to Chartboost in onCreate. Every should* method returns true, so Chartboost may
     * request, cache and show interstitials and the more-apps page whenever it chooses, first
     * session included; the other callbacks only log, apart from the re-cache on dismiss.
     */
    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

        /**
         * Return true if willing to show an interstitial, or false if not.
         */
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(LOG_CHARTBOOST , "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
            return true;
        }

        /**
         * Return true to allow caching of an interstitial or false to disable
         * caching.
         */
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i(LOG_CHARTBOOST , "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
            return true;
        }

        /**
         * Called after an interstitial has been cached.
         */
        @Override
        public void didCacheInterstitial(String location) {
            Log.i(LOG_CHARTBOOST , "INTERSTITIAL '" + location + "' CACHED");
        }

        /**
         * Called after an interstitial has failed to load.
         */
        @Override
        public void didFailToLoadInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "INTERSTITIAL '" + location + "' REQUEST FAILED");
        }

        /**
         * Called after an interstitial has been dismissed.
         */
        @Override
        public void didDismissInterstitial(String location) {
            // Immediately re-caches an interstitial
            cb.cacheInterstitial(location);
            Log.i(LOG_CHARTBOOST , "INTERSTITIAL '" + location + "' DISMISSED");
        }

        /**
         * Called after an interstitial has been closed.
         */
        @Override
        public void didCloseInterstitial(String location) {
            Log.i(LOG_CHARTBOOST , "INSTERSTITIAL '" + location + "' CLOSED");
        }

        /**
         * Called after an interstitial has been clicked.
         */
        @Override
        public void didClickInterstitial(String location) {
            Log.i(LOG_CHARTBOOST, "DID CLICK INTERSTITIAL '" + location + "'");
        }

        /**
         * Called after an interstitial has been displayed on the screen.
         */
        @Override
        public void didShowInterstitial(String location) {
            Log.i(LOG_CHARTBOOST , "INTERSTITIAL '" + location + "' SHOWN");
        }

        /**
         * Return true to allow interstitial requests in the first session.
         */
        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        /**
         * Return true if willing to show the loading view for more apps, false if
         * not.
         */
        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            return true;
        }

        /**
         * Return true to allow caching of more apps page or false to disable
         * caching.
         */
        @Override
        public boolean shouldRequestMoreApps() {
            return true;
        }

        /**
         * Return true if willing to show the more apps page, or false if not.
         */
        @Override
        public boolean shouldDisplayMoreApps() {
            Log.i(LOG_CHARTBOOST , "SHOULD DISPLAY MORE APPS?");
            return true;
        }

        /**
         * Called after a more apps page has failed to load.
         */
        @Override
        public void didFailToLoadMoreApps() {
            Log.i(LOG_CHARTBOOST , "MORE APPS REQUEST FAILED");
        }

        /**
         * Called after a more apps page has been successfully cached.
         */
        @Override
        public void didCacheMoreApps() {
            Log.i(LOG_CHARTBOOST , "MORE APPS CACHED");
        }

        /**
         * Called after a more apps page has been dismissed.
         */
        @Override
        public void didDismissMoreApps() {
            Log.i(LOG_CHARTBOOST , "MORE APPS DISMISSED");
        }

        /**
         * Called after a more apps page has been closed.
         */
        @Override
        public void didCloseMoreApps() {
            Log.i(LOG_CHARTBOOST , "MORE APPS CLOSED");
        }

        /**
         * Called after a more apps page has been clicked.
         */
        @Override
        public void didClickMoreApps() {
            Log.i(LOG_CHARTBOOST , "MORE APPS CLICKED");
        }

        /**
         * Called after a more apps page has been displayed on the screen.
         */
        @Override
        public void didShowMoreApps() {
            Log.i(LOG_CHARTBOOST , "MORE APPS SHOWED");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registering with AndroidNDKHelper and publishing me come before any ad call, because the
        // interstitial failure path passes me to MobileCore.
        AndroidNDKHelper.SetNDKReciever(this);
        me = this;

        // MobileCore must be initialised before displayInterstitial, whose failure listener falls
        // back to MobileCore.showInterstitial; debug logging and all ad units are enabled.
        MobileCore.init(this, MOBILE_CORE_KEY, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
        displayInterstitial();
        // Must precede the adView.setAdListener call below, because _initAdMob is where adView is
        // created.
        _initAdMob();

        // cb is assigned before cb.onCreate hands over the delegate, so the delegate's dismiss
        // callback, which calls cb.cacheInterstitial, finds it set.
        cb = Chartboost.sharedChartboost();
        String id = getResources().getString(R.string.chartboost_app_id);
        String signature = getResources().getString(R.string.chartboost_app_signature);
        cb.onCreate(this, id, signature, chartBoostDelegate);
        cb.startSession();

        // Enables the banner view once an ad arrives; a failed load is ignored, leaving the view
        // with only its background drawable.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                adView.setEnabled(true);
            }
        });
    }

    /**
     * Maps the four AdRequest error codes to short labels and any other code to an empty string;
     * for example ERROR_CODE_NO_FILL gives No fill.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    /**
     * Each call builds and loads a new AdMob interstitial through displayInterstitial; like the
     * other JSONObject methods here, it ignores msg.
     */
    public void LoadInterstitial(JSONObject msg)
    {
        this.displayInterstitial();
    }

    public void LoadInterstitialChartboost(JSONObject msg)
    {
        // No location is passed, and shouldDisplayInterstitial returns true, so the delegate never
        // vetoes the display.
        cb.showInterstitial();
    }

    public void showMoreGames(JSONObject msg){
        // No callback is given, so nothing runs here after the MobileCore interstitial closes.
        MobileCore.showInterstitial(me, null);
    }
    public void openRatePage(JSONObject msg){
        String pkgName = this.getPackageName();
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            //if google play unavailable

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName));
            startActivity(intent);
        }

    }
    /**
     * Loads an AdMob interstitial and shows it as soon as loading finishes, so calling this
     * displays an ad rather than only caching one; if loading fails, a MobileCore interstitial is
     * shown instead.
     */
    public void displayInterstitial(){
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Ad_Mob_Inter);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);


        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Show the interstitial as soon as it is loaded
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is not inspected; any failure falls back to MobileCore.
                MobileCore.showInterstitial(me, null);
            }
        });
    }

    /**
     * Builds a full-width, content-height banner anchored bottom-centre. One params object serves
     * the AdView, its FrameLayout wrapper and addContentView, so all three share that size and
     * gravity.
     */
    private void _initAdMob() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM | Gravity.CENTER;

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.AD_BANNER_UNIT_ID));
        adView.setLayoutParams(params);
        // The drawable is the view's background, visible wherever the banner draws no ad.
        adView.setBackgroundResource(R.drawable.bottom_logo_title);

        adViewLayout = new FrameLayout(this);
        adViewLayout.setLayoutParams(params);
        adViewLayout.addView(adView);


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();

        adView.loadAd(adRequest);

        // addContentView adds the wrapper beside the existing game view instead of replacing it.
        addContentView(adViewLayout, params);

        if (AppActivity.AD_MOB_DEBUG) {
            Log.d(LOG_ADMOB , "Init AdMob Android");
        }
    }

    /**
     * Starts quitdialog and then runs the inherited back-press handling for this activity;
     * quitdialog's No button starts AppActivity again.
     */
    private void openQuitDialog()
    {
        Intent i = new Intent();
        i.setClass(this,quitdialog.class);
        startActivity(i);
        super.onBackPressed();
    }

    /**
     * Shows a title-less dialog from rate_dialog whose three text views act as buttons; each
     * handler dismisses the dialog before acting.
     */
    private void openDialog(){



        //--------------- New Dialog ---------------

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialog);
        TextView rateTV = dialog.findViewById(R.id.rateTV);
        TextView shareTV = dialog.findViewById(R.id.shareTV);
        TextView exitTV = dialog.findViewById(R.id.exitTV);
        dialog.show();


        rateTV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Opens the store page of a fixed package name rather than the one from
                // getPackageName.
                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.cyrezo.candyshoot2"));
                startActivity(intent);

            }
        });

        shareTV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Candy Shoot Valentines");
                i.putExtra(Intent.EXTRA_TEXT, "This is the best candy casual zuma game. https://play.google.com/store/apps/details?id=com.cyrezo.candyshoot");
                // createChooser lets the user pick the sharing app; the text carries a store link
                // for a fixed package.
                me.startActivity(Intent.createChooser(i, "Share via"));
            }
        });


        exitTV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The process ends only after MobileCore confirms the interstitial, whatever the
                // confirmation type; finish then System.exit(0) close the activity and the
                // process.
                MobileCore.showInterstitial(me, new CallbackResponse() { @Override
                public void onConfirmation(TYPE type) {me.finish(); System.exit(0);}});
           }
        });



    }
    /**
     * Quit entry point; msg is ignored and control goes to openQuitDialog.
     */
    public void endMe(JSONObject msg){
        openQuitDialog();



    }


}
