/*
 * Loads one interstitial ad for an activity and shows it as soon as it finishes loading. An
 * AdListener created in the constructor is attached to each new ad; it shows the ad, then forwards
 * the load or failure to an optional InterstitialListener. The ad unit id comes from string
 * resources. The ad is shown without any separate call after loadAd.
 */
package com.rensaren.vvapp.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.util.ContextStrings;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager implements InterstitialController {
    private final Activity activity;
    private InterstitialListener listener;
    private InterstitialAd interstitialAd;
    private final AdListener adListener;

    /**
     * Static accessors let the anonymous AdListener reach the private listener field and the
     * private show method.
     */
    public static final InterstitialListener getListener(InterstitialAdManager manager) {
        return manager.listener;
    }

    public static final void callShowIfLoaded(InterstitialAdManager manager) {
        manager.showIfLoaded();
    }

    private final AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * Does nothing when no ad has been created yet or the current ad has not finished loading.
     */
    private final void showIfLoaded() {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            if (ad.isLoaded()) {
                ad.show();
            }
        }
    }

    /**
     * Only detaches the listener, so a load still in progress no longer shows the ad or reports to
     * the InterstitialListener; the ad object stays referenced.
     */
    @Override
    public void release() {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            ad.setAdListener(null);
        }
    }

    /**
     * Each call builds a new ad and replaces the field, so callbacks from an earlier ad go through
     * the same listener but show only the latest ad.
     */
    public void loadAd() {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(ContextStrings.getString(activity, R.string.mobile_ads_interstitial_unit_id));
        ad.setAdListener(adListener);
        ad.loadAd(createAdRequest());
        interstitialAd = ad;
    }

    public InterstitialAdManager(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;

        // On load, the ad is shown before the InterstitialListener hears about it; on failure, the
        // error code is dropped and only onAdFailed is called.
        adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                InterstitialAdManager.callShowIfLoaded(InterstitialAdManager.this);
                InterstitialListener currentListener =
                        InterstitialAdManager.getListener(InterstitialAdManager.this);
                if (currentListener != null) {
                    currentListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                InterstitialListener currentListener =
                        InterstitialAdManager.getListener(InterstitialAdManager.this);
                if (currentListener != null) {
                    currentListener.onAdFailed();
                }
            }
        };
    }
}
