/*
 * Holds the "more" screen's user and its sign-out request as LiveData, and creates the user record
 * in the background.
 */
package com.rensaren.vvapp.presentation.main.more;

import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.base.BaseViewModel;
import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.lessons2.UserFacade;
import com.rensaren.vvapp.extensions.DisposableUtils;
import com.rensaren.vvapp.extensions.RxTransformer;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public final class MoreViewModel extends BaseViewModel {

    private final MutableLiveData<User> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> signOutRequestedLiveData = new MutableLiveData<>();

    public final MutableLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public final MutableLiveData<Boolean> getSignOutRequested() {
        return signOutRequestedLiveData;
    }

    /**
     * postValue lets this be called from any thread; observers receive TRUE later on the main
     * thread.
     */
    public final void requestSignOut() {
        signOutRequestedLiveData.postValue(Boolean.TRUE);
    }

    /**
     * showLoading runs on subscribe. On completion the given user is published; on error the user
     * is set to null first, because doOnError runs before the error handler, and then the error is
     * logged. The subscription is kept in the base class's disposables.
     */
    public final void createUser(User user) {
        Disposable disposable = RxTransformer.applySchedulers(UserFacade.INSTANCE.createUserIfEmpty(user.getId()))
                .doOnSubscribe(subscription -> showLoading())
                .doOnError(error -> getUserLiveData().setValue(null))
                .subscribe(() -> getUserLiveData().setValue(user), error -> Timber.e(error));
        DisposableUtils.addTo(disposable, getDisposables());
    }
}
