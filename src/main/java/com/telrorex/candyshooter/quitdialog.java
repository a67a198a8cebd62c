/*
 * Shows a quit screen from the quit_dialog layout with a centred medium-rectangle AdMob banner,
 * and offers three choices through methods that take the clicked View. No returns to AppActivity,
 * Yes shows a MobileCore interstitial and exits the process once it is confirmed, and More opens a
 * share chooser. The back key is swallowed, so leaving needs one of those buttons. The banner is
 * created in onCreate and follows the activity's pause, resume and destroy callbacks.
 */
package com.telrorex.candyshooter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrezo.candyshoot2.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class quitdialog extends Activity
{
    //------------------- Banner view ---------
    AdView adView;

    //------------------- Layout params for the banner ---------
    public FrameLayout.LayoutParams layoutparams;

    //------------------- IDs for Ads ---------
    // Ad_Mob Banner ID
    final String Ad_Mob_Banner = "YOUR_ADMOB_BANNER_UNIT_ID";

    private static String MOBILE_CORE_KEY = "YOUR_MOBILECORE_DEV_HASH";

    /**
     * Set in onCreate and used by the Yes and More handlers, including inside the MobileCore
     * callback.
     */
    Activity me;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("Quit Dialog");
        setContentView(R.layout.quit_dialog);

        me = this;

        // MobileCore is initialised here too, so this activity can show its interstitial on its
        // own.
        MobileCore.init(this, MOBILE_CORE_KEY , MobileCore.LOG_TYPE.DEBUG , MobileCore.AD_UNITS.ALL_UNITS);

        //------------------- Initializing BANNER ID ---------

        adView = new AdView(this);
        adView.setAdUnitId(Ad_Mob_Banner);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        //------------------- Initializing the layout instance ---------

        layoutparams = new FrameLayout.LayoutParams
        (FrameLayout.LayoutParams.WRAP_CONTENT  , FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        //------------------- Making the request and then loading the ads ---------
        AdRequest adRequest_banner = new AdRequest.Builder().build();

        adView.loadAd(adRequest_banner);

        //------------------- Adding the banner to the content view ---------

        addContentView(adView, layoutparams);

        // As in AppActivity, the listener enables the view on load and ignores failures.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returning without calling super makes the back key do nothing on this screen.
        return;
    }

    public void onQuitNoButtonClick(View view)
    {
        Intent i = new Intent();
        i.setClass(this,AppActivity.class);
        startActivity(i);
        // The superclass back handling finishes this screen after AppActivity is started.
        super.onBackPressed();
    }

    public void onQuitYesButtonClick(View view)
    {
        // Exits only after MobileCore confirms, for any confirmation type.
        MobileCore.showInterstitial(me, new CallbackResponse() { @Override
        public void onConfirmation(TYPE type) {me.finish(); System.exit(0);}});

    }

    public void onQuitMoreButtonClick(View view)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Candy Shoot Valentines");
        i.putExtra(Intent.EXTRA_TEXT, "This is the best candy casual zuma game. https://play.google.com/store/apps/details?id=com.cyrezo.candyshoot");
        me.startActivity(Intent.createChooser(i, "Share via"));
    }

    // Pause the banner when the activity goes to the background

    @Override
    public void onPause()
    {
        // The lifecycle methods rely on adView having been created in onCreate; pause and destroy
        // run before super, resume after it.
        adView.pause();

        super.onPause();
    }

    // Resume the banner when the activity comes back

    @Override
    public void onResume()
    {
        super.onResume();

        //------------------- Resuming the Banner  ---------

        adView.resume();

    }

    @Override
    public void onDestroy()
    {
        //------------------- Destroying the Banner with the activity  ---------
        adView.destroy();

        super.onDestroy();
    }

}
