/*
 * Drives splash navigation through two LiveData signals that SplashActivity observes. syncLessons
 * runs the lesson sync alone. createUser first creates the user for the given id if missing, then
 * syncs. Both chains show loading on subscribe, send errors to handleError and then to a logger,
 * post TRUE to a screen signal on completion, and add the subscription to the base class's
 * disposables.
 */
package com.rensaren.vvapp.presentation.splash;

import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.lessons2.LessonManager;
import com.rensaren.vvapp.lessons2.UserFacade;
import com.rensaren.vvapp.base.BaseViewModel;
import com.rensaren.vvapp.extensions.DisposableUtils;
import com.rensaren.vvapp.extensions.RxTransformer;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

public final class SplashViewModel extends BaseViewModel {

    /**
     * Both signals only ever receive TRUE; which one fires decides the next screen.
     */
    private final MutableLiveData<Boolean> authScreen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mainScreen = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getAuthScreen() {
        return this.authScreen;
    }

    public final MutableLiveData<Boolean> getMainScreen() {
        return this.mainScreen;
    }

    public final void syncLessons() {
        // On success the main screen is shown if sign-in was skipped, otherwise the auth screen.
        Completable syncLessonsCompletable = LessonManager.INSTANCE.syncLessons();
        Disposable disposable = RxTransformer.applySchedulers(syncLessonsCompletable).doOnSubscribe(subscription -> showLoading())
                .doOnError(new FunctionConsumer<Throwable>(error -> {
                    handleError(error);
                    return Unit.INSTANCE;
                }))
                .subscribe(() -> (UserFacade.INSTANCE.isSignInSkipped() ? getMainScreen() : getAuthScreen()).postValue(Boolean.TRUE),
                        SyncErrorLogger.INSTANCE);
        DisposableUtils.addTo(disposable, getDisposables());
    }

    public final void createUser(User user) {
        // andThen starts the sync only after user creation completes, so a creation error skips
        // both the sync and the main screen.
        Completable createUserCompletable = UserFacade.INSTANCE.createUserIfEmpty(user.getId()).andThen(LessonManager.INSTANCE.syncLessons());
        Disposable disposable = RxTransformer.applySchedulers(createUserCompletable).doOnSubscribe(subscription -> showLoading())
                .doOnError(new FunctionConsumer<Throwable>(error -> {
                    handleError(error);
                    return Unit.INSTANCE;
                }))
                .subscribe(() -> getMainScreen().postValue(Boolean.TRUE), CreateUserErrorLogger.INSTANCE);
        DisposableUtils.addTo(disposable, getDisposables());
    }
}
