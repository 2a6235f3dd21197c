package com.rensaren.vvapp.ads;

/**
 * Receives load results; both calls are optional for the ad manager.
 */
public interface InterstitialListener {
    void onAdFailed();

    void onAdLoaded();
}
