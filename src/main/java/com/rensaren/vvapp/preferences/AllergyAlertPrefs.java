/*
 * Stores one boolean flag in a private SharedPreferences file that controls whether the allergy
 * alert dialog is shown. Each call looks up the file again through the App singleton, so
 * App.getInstance() must already be set up.
 */
package com.rensaren.vvapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensaren.vvapp.App;

import kotlin.jvm.internal.Intrinsics;

public final class AllergyAlertPrefs implements AllergyAlertStore {
    public static final AllergyAlertPrefs INSTANCE = new AllergyAlertPrefs();

    private AllergyAlertPrefs() {
    }

    private final SharedPreferences getPreferences() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences("alertDialogsFile", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "applicationContext.getSh\u2026LE, Context.MODE_PRIVATE)");
        return preferences;
    }

    @Override
    public void hideAllergyAlert() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // apply() writes to disk in the background, but later reads in the same process already
        // see the new value.
        editor.putBoolean("allergyAlertDialog", false);
        editor.apply();
    }

    @Override
    public boolean shouldShowAllergyAlert() {
        // Defaults to true, so the alert shows until hideAllergyAlert has been called once.
        // Nothing here sets it back to true.
        return getPreferences().getBoolean("allergyAlertDialog", true);
    }
}
