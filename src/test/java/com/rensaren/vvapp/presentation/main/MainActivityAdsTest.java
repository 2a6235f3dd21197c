/*
 * Checks the ad and analytics calls made around MainActivity, using Robolectric shadows that
 * record calls instead of reaching the ads and analytics services. The mobile ads shadow keeps
 * every app id passed to initialize. The interstitial shadow keeps the real ad objects that asked
 * to load, reports a load state the test sets, and counts show() calls. The analytics shadow turns
 * each logged event into "name: ContentType". Each recording list and flag is static and shared
 * across tests, so each test resets what it reads before building an activity.
 */
package com.rensaren.vvapp.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rensaren.vvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/** The ads SDK never loads an ad here and analytics sends nothing, so shadows record the calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityAdsTest.Sdk.class, MainActivityAdsTest.Interstitial.class, MainActivityAdsTest.Analytics.class})
public class MainActivityAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void interstitialIsRequestedShownOnceLoadedAndReleasedOnPause() {
        // No activity has been built yet in this test, so the id must come from initialize calls
        // made earlier. The static list is never cleared and keeps growing across tests, so only
        // its last entry is checked.
        assertEquals(app.getString(R.string.mobile_ads_id), Sdk.appIds.get(Sdk.appIds.size() - 1));
        // Clears shadow state left by earlier tests, so the first entry below and the show count
        // come from this activity alone.
        Interstitial.requested.clear();
        Interstitial.loaded = false;
        Interstitial.shown = 0;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() has run create, start and resume, so by now the activity has asked exactly this
        // ad to load.
        InterstitialAd ad = Interstitial.requested.get(0);
        assertEquals(app.getString(R.string.mobile_ads_interstitial_unit_id), ad.getAdUnitId());
        assertEquals(0, Interstitial.shown);

        // Sets the flag before firing the listener, so any isLoaded() check made from onAdLoaded
        // returns true.
        Interstitial.loaded = true;
        ad.getAdListener().onAdLoaded();
        assertEquals(1, Interstitial.shown);
        // Pausing must detach the listener, so a load that finishes later cannot show the ad over
        // a screen that is gone.
        main.pause();
        assertNull(ad.getAdListener());
    }

    @Test
    public void openingMainLogsTheOpenEvent() {
        Analytics.events.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Expects exactly one event, in the shadow's "name: ContentType" form.
        assertEquals("[OnMainActivityOpen: OnMainActivityOpenContentType]", Analytics.events.toString());
    }

    @Implements(MobileAds.class)
    public static class Sdk {
        /**
         * Every app id given to initialize, oldest first, kept across tests.
         */
        static final List<String> appIds = new ArrayList<>();

        @Implementation
        protected static void initialize(Context context, String appId) {
            appIds.add(appId);
        }
    }

    @Implements(InterstitialAd.class)
    public static class Interstitial {
        /**
         * The real InterstitialAd objects that called loadAd, in call order.
         */
        static final List<InterstitialAd> requested = new ArrayList<>();
        static boolean loaded;
        static int shown;
        /**
         * Robolectric injects the InterstitialAd this shadow belongs to, so loadAd can record
         * which ad asked.
         */
        @RealObject
        private InterstitialAd ad;

        @Implementation
        protected void loadAd(AdRequest request) {
            requested.add(ad);
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        @Implementation
        protected void show() {
            shown++;
        }
    }

    @Implements(FirebaseAnalytics.class)
    public static class Analytics {
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Reads only the ContentType value, and calls getString on params, so a null params
            // bundle would throw NullPointerException here.
            events.add(name + ": " + params.getString("ContentType"));
        }
    }
}
