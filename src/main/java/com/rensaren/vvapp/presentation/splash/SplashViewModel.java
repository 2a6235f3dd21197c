package com.rensaren.vvapp.presentation.splash;

import androidx.lifecycle.p;

import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.domain.usecase.AuthUseCase;
import com.rensaren.vvapp.domain.usecase.LessonUseCase;
import com.rensaren.vvapp.base.BaseViewModel;
import com.rensaren.vvapp.util.DisposableUtils;
import com.rensaren.vvapp.util.RxTransformer;

import e.d.a_2;
import e.d.p.b_2;

import g.j_2;

public final class SplashViewModel extends BaseViewModel {

    private final p<Boolean> authScreen = new p<>();
    private final p<Boolean> mainScreen = new p<>();

    public final p<Boolean> getAuthScreen() {
        return this.authScreen;
    }

    public final p<Boolean> getMainScreen() {
        return this.mainScreen;
    }

    public final void syncLessons() {
        // On success the main screen is shown if a user is logged in, otherwise the auth screen.
        a_2 syncLessonsCompletable = LessonUseCase.INSTANCE.syncLessons();
        b_2 disposable = RxTransformer.applySchedulers(syncLessonsCompletable).h(subscription -> showLoading())
                .f(new FunctionConsumer<Throwable>(error -> {
                    handleError(error);
                    return j_2.a;
                }))
                .k(() -> (AuthUseCase.INSTANCE.isUserLoggedIn() ? getMainScreen() : getAuthScreen()).j(Boolean.TRUE),
                        SyncErrorLogger.INSTANCE);
        DisposableUtils.addTo(disposable, getDisposables());
    }

    public final void createUser(User user) {
        // Lessons are synced only after the user was created; an error in either step skips
        // navigation and goes to handleError.
        a_2 createUserCompletable = AuthUseCase.INSTANCE.createUser(user.getId()).b(LessonUseCase.INSTANCE.syncLessons());
        b_2 disposable = RxTransformer.applySchedulers(createUserCompletable).h(subscription -> showLoading())
                .f(new FunctionConsumer<Throwable>(error -> {
                    handleError(error);
                    return j_2.a;
                }))
                .k(() -> getMainScreen().j(Boolean.TRUE), CreateUserErrorLogger.INSTANCE);
        DisposableUtils.addTo(disposable, getDisposables());
    }
}
