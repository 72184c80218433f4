/*
 * Follows the ad wiring from app start onward. Renritec.mediationManager must be initialised, and
 * an AdsActivity result must show the loaded interstitial unless the premium flag is set. A return
 * to the foreground must show an app-open ad, and the intro's banner must hold one visible child.
 * startAdsActivity writes the premium flag and the adPosition preference before the activity is
 * built, so both are in place when it sets up. Ads appear as dialogs, so each test drains the main
 * looper and then reads ShadowDialog.getLatestDialog().
 */
package com.renritec.wallpapers.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import androidx.startup.InitializationProvider;
import app.wallpaper.PrefsStore;
import com.cleversolutions.ads.android.CASBannerView;
import com.renritec.wallpapers.R;
import com.renritec.wallpapers.Renritec;
import com.renritec.wallpapers.intro.IntroActivity;
import com.velvovik.internal.impl.AdsControllerImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;

/** The ad jobs, from the app's start (Renritec) through AdsActivity, against the stand-in networks. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    /**
     * premium goes through PrefsStore while adPosition goes straight into RENRITEC_PREF; commit()
     * writes synchronously, unlike apply(), so the value is stored before the activity is created.
     */
    private AdsActivity startAdsActivity(boolean premium, int adPosition) {
        new PrefsStore(RuntimeEnvironment.getApplication()).setFlag("premium", premium);
        RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                .edit().putInt("adPosition", adPosition).commit();
        // Drains work queued by the application start and by the flag change before any activity
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class).setup();
        // A second drain lets ad loads started during setup complete, so isInterstitialReady
        // reflects them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void startInitialisesTheMediationManager() {
        // The application's onCreate has already run; idling lets the initialisation it posted to
        // the main looper finish before the manager is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        AdsControllerImpl manager = (AdsControllerImpl) Renritec.mediationManager;
        assertNotNull(manager);
        assertTrue(manager.getUnitId().equals("YOUR_CAS_ID"));
        assertTrue(manager.getInitialized());
        assertTrue(manager.getInitListener().isEmpty()); // the init listener was called and dropped
    }

    @Test
    public void activityResultShowsTheLoadedInterstitial() {
        AdsActivity activity = startAdsActivity(false, 3);
        assertTrue(Renritec.mediationManager.isInterstitialReady());
        // Request code 1, RESULT_OK and no data; after the drain, the newest Robolectric dialog is
        // taken as the interstitial.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
    }

    @Test
    public void premiumUserIsShownNoInterstitial() {
        AdsActivity activity = startAdsActivity(true, 3);
        // With premium set no interstitial is loaded, so the same result must leave no dialog at
        // all.
        assertFalse(Renritec.mediationManager.isInterstitialReady());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackToTheForeground() {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.renritec.wallpapers.androidx-startup");
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog()); // not on the first start
        // Pausing and stopping puts the app in the background; two seconds of fake time pass there
        // before restart and resume bring it back.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
    }

    @Test
    public void introBannerLoadsAndShows() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CASBannerView banner = intro.findViewById(R.id.bannerView);
        // The loaded ad sits in the banner view as its single child; isShown also requires every
        // ancestor to be visible.
        assertTrue(banner.getChildCount() == 1);
        assertTrue(banner.getChildAt(0).isShown());
    }
}
