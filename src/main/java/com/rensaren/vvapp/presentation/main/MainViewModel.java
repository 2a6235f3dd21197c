package com.rensaren.vvapp.presentation.main;

import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.base.BaseViewModel;
import com.rensaren.vvapp.lessons2.SessionFacade;
import com.rensaren.vvapp.lessons2.UserFacade;

public final class MainViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> allergyAlert = new MutableLiveData<>();

    /**
     * Logs out the user. clearPreferences, by contrast, clears the session.
     */
    public final void clearUserSession() {
        UserFacade.INSTANCE.logout();
    }

    public final void clearPreferences() {
        SessionFacade.INSTANCE.clearSession();
    }

    public final MutableLiveData<Boolean> getAllergyAlert() {
        return this.allergyAlert;
    }

    /**
     * The alert is posted only for a logged-in session, and always with true. The observer
     * therefore never receives false from this path.
     */
    public final void checkAllergyAlert() {
        boolean isLoggedIn = SessionFacade.INSTANCE.isLoggedIn();
        if (isLoggedIn) {
            // Set synchronously with l, so this must run on the main thread, as it does from
            // onCreate.
            this.allergyAlert.setValue(Boolean.valueOf(isLoggedIn));
        }
    }
}
