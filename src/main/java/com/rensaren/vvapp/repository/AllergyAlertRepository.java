/*
 * Passes each allergy-alert call on to the preferences-backed store, so callers can depend on this
 * repository rather than on SharedPreferences.
 */
package com.rensaren.vvapp.repository;

import com.rensaren.vvapp.preferences.AllergyAlertPrefs;
import com.rensaren.vvapp.preferences.AllergyAlertStore;

public final class AllergyAlertRepository implements AllergyAlertStore {
    public static final AllergyAlertRepository INSTANCE = new AllergyAlertRepository();

    private AllergyAlertRepository() {
    }
    /**
     * Returning the interface type means another AllergyAlertStore can be swapped in here without
     * changing the two delegating methods.
     */
    private AllergyAlertStore getStore() {
        return AllergyAlertPrefs.INSTANCE;
    }

    @Override
    public void hideAllergyAlert() {
        this.getStore().hideAllergyAlert();
    }

    @Override
    public boolean shouldShowAllergyAlert() {
        return this.getStore().shouldShowAllergyAlert();
    }
}
