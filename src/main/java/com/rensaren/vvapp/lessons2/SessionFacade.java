package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.repository.AllergyAlertRepository;

public final class SessionFacade {
    public static final SessionFacade INSTANCE = new SessionFacade();

    private SessionFacade() {
    }

    private static final AllergyAlertRepository authRepository = AllergyAlertRepository.INSTANCE;

    public final void clearSession() {
        // Hides the alert through the shared repository; this facade keeps no state of its own.
        authRepository.hideAllergyAlert();
    }

    /**
     * The result comes straight from the repository each call and is never cached here.
     */
    public final boolean isLoggedIn() {
        return authRepository.shouldShowAllergyAlert();
    }
}
