/*
 * Contract for the allergy-alert flag: shown by default, and hidden once hideAllergyAlert has been
 * called.
 */
package com.rensaren.vvapp.preferences;

public interface AllergyAlertStore {
    void hideAllergyAlert();
    boolean shouldShowAllergyAlert();
}
