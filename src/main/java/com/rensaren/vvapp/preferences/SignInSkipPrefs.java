/*
 * Stores whether the user chose to skip sign-in, as a single boolean in the private "settingsFile"
 * preferences, reached through the App singleton on each call.
 */
package com.rensaren.vvapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensaren.vvapp.App;

import kotlin.jvm.internal.Intrinsics;

public final class SignInSkipPrefs implements SignInSkipStore {
    public static final SignInSkipPrefs INSTANCE = new SignInSkipPrefs();

    private SignInSkipPrefs() {
    }

    private final SharedPreferences getPreferences() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences("settingsFile", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "applicationContext.getSh\u2026LE, Context.MODE_PRIVATE)");
        return preferences;
    }

    @Override
    public boolean isSignInSkipped() {
        // Defaults to false, so sign-in counts as not skipped until skipSignIn runs.
        return getPreferences().getBoolean("skipSignIn", false);
    }

    @Override
    public void skipSignIn() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("skipSignIn", true);
        editor.apply();
    }

    @Override
    public void clearSignInSkip() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Writes false instead of removing the key, which reads the same as the default of a fresh
        // install.
        editor.putBoolean("skipSignIn", false);
        editor.apply();
    }
}
