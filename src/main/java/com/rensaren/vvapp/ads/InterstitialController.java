package com.rensaren.vvapp.ads;

/**
 * Lets an owner drop ad callbacks when it goes away.
 */
public interface InterstitialController {
    void release();
}
