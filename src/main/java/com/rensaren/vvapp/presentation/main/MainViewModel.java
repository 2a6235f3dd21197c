package com.rensaren.vvapp.presentation.main;

import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.base.BaseViewModel;
import com.rensaren.vvapp.lessons2.SessionFacade;
import com.rensaren.vvapp.lessons2.UserFacade;

public final class MainViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> allergyAlert = new MutableLiveData<>();

    /**
     * Clears the sign-in skip, so the next start asks for sign-in again.
     */
    public final void clearUserSession() {
        UserFacade.INSTANCE.clearSignInSkip();
    }

    public final void hideAllergyAlert() {
        SessionFacade.INSTANCE.hideAllergyAlert();
    }

    public final MutableLiveData<Boolean> getAllergyAlert() {
        return this.allergyAlert;
    }

    /**
     * The alert is posted only while it should still show, and always with true. The observer
     * therefore never receives false from this path.
     */
    public final void checkAllergyAlert() {
        boolean showAlert = SessionFacade.INSTANCE.shouldShowAllergyAlert();
        if (showAlert) {
            // Set synchronously with setValue, so this must run on the main thread, as it does from
            // onCreate.
            this.allergyAlert.setValue(Boolean.valueOf(showAlert));
        }
    }
}
