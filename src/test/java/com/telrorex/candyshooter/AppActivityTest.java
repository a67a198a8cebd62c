/*
 * Robolectric tests that launch the game's launcher activity, drive it with the calls the native
 * game sends through AndroidNDKHelper, and judge it by started intents, shown dialogs and the log
 * lines the ad stubs write. Stub ad answers, NDK calls and dialog dismiss listeners all arrive
 * through the main looper, so each step that sets one off is followed by idle() before anything is
 * asserted. AdRequest.noFill is static state shared by every test and is reset after each one.
 */
package com.telrorex.candyshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyrezo.candyshoot2.R;
import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * noFill is static, so without this reset every later AdMob request in the run would fail to
     * fill.
     */
    @After
    public void fillAgain() {
        AdRequest.noFill = false;
    }

    /** Starts the activity that the manifest's launcher intent names, as a launcher does. */
    private Activity launch() throws Exception {
        // Taking the class from the launch intent tests the manifest's launcher entry too; with no
        // launcher activity the intent is null and this throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and making it visible, so views
        // are laid out before the idle delivers the ad answers posted during startup.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs what has been posted to the main looper; the stub ad answers, NDK calls and dismiss
        // listeners wait there, so without this their effects and log lines are never seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a call as the native game does, through the NDK helper. */
    private static void nativeCall(String method) {
        // The helper only posts the call, so the idle runs it; a name with no public JSONObject
        // method on the receiver surfaces as a RuntimeException during that idle.
        AndroidNDKHelper.RecieveCppMessage(method, new JSONObject());
        idle();
    }

    private static String logs() {
        // Lines are joined as "tag: message" and matched as substrings, so "Chartboost SDK:
        // session started" matches the stub's "session started for " followed by the app id.
        return ShadowLog.getLogs().stream().map(l -> l.tag + ": " + l.msg).collect(Collectors.joining("\n"));
    }

    private static void assertLogged(String line) {
        assertTrue(logs(), logs().contains(line));
    }

    @Test
    public void launchShowsGameBannerAndAds() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof AppActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the plain view that the Cocos2dxActivity stub sets as the game view; the
        // banner's frame is child 1.
        assertEquals(View.class, content.getChildAt(0).getClass());
        AdView banner = (AdView) ((FrameLayout) content.getChildAt(1)).getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(content.getWidth(), banner.getWidth());
        // The smart banner takes the full width and 50 dp of height: at a density of 1.5 that is
        // (int) 75.0 = 75 pixels.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
        assertEquals(content.getHeight(), content.getChildAt(1).getBottom());
        assertEquals(R.drawable.bottom_logo_title, shadowOf(banner.getBackground()).getCreatedFromResId());
        assertTrue(banner.isEnabled());
        assertLogged("AdMob: banner YOUR_ADMOB_BANNER_UNIT_ID loaded");
        assertLogged("MobileCore: init YOUR_MOBILECORE_DEV_HASH DEBUG ALL_UNITS on com.telrorex.candyshooter.AppActivity");
        assertLogged("AdMob: interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID shown");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertLogged("Chartboost SDK: onCreate YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE");
        assertLogged("Chartboost SDK: session started");
    }

    @Test
    public void loadInterstitialShowsANewAdMobInterstitial() throws Exception {
        launch();
        // The launch interstitial is kept so a new dialog can be told from it, and the log is
        // cleared so the launch's own shown line cannot pass the check.
        Dialog launchAd = ShadowDialog.getLatestDialog();
        ShadowLog.clear();
        nativeCall("LoadInterstitial");
        assertLogged("AdMob: interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID shown");
        assertTrue(ShadowDialog.getLatestDialog() != launchAd && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadInterstitialFallsBackToMobileCoreOnNoFill() throws Exception {
        launch();
        // Set after launch so startup loads normally; the LoadInterstitial request then gets
        // onAdFailedToLoad with code 3 instead of a loaded ad.
        AdRequest.noFill = true;
        ShadowLog.clear();
        nativeCall("LoadInterstitial");
        assertFalse(logs().contains("AdMob: interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID shown"));
        assertLogged("MobileCore: interstitial shown on com.telrorex.candyshooter.AppActivity");
    }

    @Test
    public void chartboostInterstitialShowsAndIsCachedAgainWhenDismissed() throws Exception {
        launch();
        nativeCall("LoadInterstitialChartboost");
        assertLogged("Chartboost: INTERSTITIAL 'Default' SHOWN");
        // The dismiss listener runs through the main looper, which the idle drains before the
        // dismissed line is checked.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertLogged("Chartboost: INTERSTITIAL 'Default' DISMISSED");
        assertLogged("Chartboost: INTERSTITIAL 'Default' CACHED");
    }

    @Test
    public void showMoreGamesShowsMobileCoreInterstitial() throws Exception {
        launch();
        nativeCall("showMoreGames");
        assertLogged("MobileCore: interstitial shown on com.telrorex.candyshooter.AppActivity");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Makes only the given link resolve, so that starting any other view intent fails. */
    private Uri rateLinkOpened(String resolvable) throws Exception {
        Activity activity = launch();
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so only the registered link can open; the web test passes
        // only if the market start fails and a start of the web link follows.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(resolvable)), new android.content.pm.ResolveInfo());
        nativeCall("openRatePage");
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void openRatePageOpensTheMarket() throws Exception {
        String market = "market://details?id=com.cyrezo.candyshoot2";
        assertEquals(Uri.parse(market), rateLinkOpened(market));
    }

    @Test
    public void openRatePageFallsBackToTheWebPage() throws Exception {
        String web = "http://play.google.com/store/apps/details?id=com.cyrezo.candyshoot2";
        assertEquals(Uri.parse(web), rateLinkOpened(web));
    }

    /** Sends endMe and starts the quit screen from the intent that AppActivity started. */
    private ActivityController<quitdialog> quitScreen() throws Exception {
        Activity game = launch();
        // Robolectric only records the quit screen's start, so it is built here from that recorded
        // intent.
        nativeCall("endMe");
        assertTrue(game.isFinishing());
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(quitdialog.class.getName(), started.getComponent().getClassName());
        ActivityController<quitdialog> quit = Robolectric.buildActivity(quitdialog.class, started).setup();
        idle();
        return quit;
    }

    private static void click(Activity quit, int button) {
        ViewGroup content = quit.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
        idle();
    }

    @Test
    public void endMeOpensQuitScreenWithCentredBanner() throws Exception {
        quitdialog quit = quitScreen().get();
        ViewGroup content = quit.findViewById(android.R.id.content);
        // Unlike the game's banner, this one sits directly in the content view with no frame
        // around it.
        AdView banner = (AdView) content.getChildAt(1);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        float dp = quit.getResources().getDisplayMetrics().density;
        // MEDIUM_RECTANGLE is 300 by 250 dp: at a density of 2 the banner is 600 by 500 pixels.
        assertEquals((int) (300 * dp), banner.getWidth());
        assertEquals((int) (250 * dp), banner.getHeight());
        assertTrue(banner.isEnabled());
        assertLogged("MobileCore: init YOUR_MOBILECORE_DEV_HASH DEBUG ALL_UNITS on com.telrorex.candyshooter.quitdialog");
        assertLogged("AdMob: banner YOUR_ADMOB_BANNER_UNIT_ID loaded");
    }

    @Test
    public void backIsIgnoredAndBannerFollowsTheScreen() throws Exception {
        ActivityController<quitdialog> quit = quitScreen();
        quit.get().onBackPressed();
        assertFalse(quit.get().isFinishing());
        quit.pause().resume().pause().stop().destroy();
        assertLogged("AdMob: banner YOUR_ADMOB_BANNER_UNIT_ID pause");
        assertLogged("AdMob: banner YOUR_ADMOB_BANNER_UNIT_ID resume");
        assertLogged("AdMob: banner YOUR_ADMOB_BANNER_UNIT_ID destroy");
    }

    @Test
    public void aSecondQuitScreenLeavesTheFirstItsBannerAndHandlers() throws Exception {
        quitdialog first = quitScreen().get();
        quitScreen();
        // A second quit screen must leave the first screen's adView and me fields pointing at the
        // first screen.
        assertSame(first, first.adView.getContext());
        assertSame(first, first.me);
    }

    @Test
    public void noStartsTheGameAgain() throws Exception {
        quitdialog quit = quitScreen().get();
        click(quit, 0);
        assertEquals(AppActivity.class.getName(), shadowOf(quit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quit.isFinishing());
    }

    @Test
    public void yesExitsOnceTheInterstitialConfirms() throws Exception {
        quitdialog quit = quitScreen().get();
        click(quit, 1);
        // Yes only shows the interstitial; the screen leaves once that closes.
        assertFalse(quit.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns it into a SecurityException
        // carrying the status; the empty permission checks let all else through, including
        // restoring the old manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().dismiss();
            idle();
            // fail throws an AssertionError, which the catch does not take, so a missing exit
            // fails the test.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Still finishing after the exit was stopped, so the screen called finish before
        // System.exit.
        assertTrue(quit.isFinishing());
    }

    @Test
    public void moreStartsAShareChooser() throws Exception {
        quitdialog quit = quitScreen().get();
        click(quit, 2);
        Intent chooser = shadowOf(quit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.hasExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
    }
}
