/*
 * Pass-through to the allergy alert repository for checking or dismissing the alert. No state is
 * kept here, and each call goes straight to the repository.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.repository.AllergyAlertRepository;

public final class SessionFacade {
    public static final SessionFacade INSTANCE = new SessionFacade();

    private SessionFacade() {
    }

    private static final AllergyAlertRepository allergyAlertRepository = AllergyAlertRepository.INSTANCE;

    public final void hideAllergyAlert() {
        allergyAlertRepository.hideAllergyAlert();
    }

    public final boolean shouldShowAllergyAlert() {
        return allergyAlertRepository.shouldShowAllergyAlert();
    }
}
