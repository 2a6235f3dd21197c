/*
 * Drives the sign-in screen through three Boolean LiveData events that the activity observes, each
 * posted here only with TRUE. Button actions post events directly. createUser runs
 * UserFacade.createUserIfEmpty as a Completable, shows loading on subscribe, and on completion
 * hides loading and posts mainScreenEvent. Errors reach handleError through doOnError first and
 * are then logged by ErrorLogger, and the subscription is collected in the base disposables.
 */
package com.rensaren.vvapp.presentation.authentication;

import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.base.BaseViewModel;
import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.lessons2.UserFacade;
import com.rensaren.vvapp.extensions.DisposableUtils;
import com.rensaren.vvapp.extensions.RxTransformer;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticationViewModel extends BaseViewModel {

    /**
     * postValue may be called from any thread; the activity's observers receive the value later on
     * the main thread.
     */
    private final MutableLiveData<Boolean> signInEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cancelRegistrationEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mainScreenEvent = new MutableLiveData<>();

    /**
     * Static bridges that let the anonymous callbacks below call the base class's loading and
     * error methods.
     */
    public static final void invokeHandleError(AuthenticationViewModel viewModel, Throwable error) {
        viewModel.handleError(error);
    }

    public static final void invokeHideLoading(AuthenticationViewModel viewModel) {
        viewModel.hideLoading();
    }

    public static final void invokeShowLoading(AuthenticationViewModel viewModel) {
        viewModel.showLoading();
    }

    public final MutableLiveData<Boolean> getMainScreenEvent() {
        return this.mainScreenEvent;
    }

    public final MutableLiveData<Boolean> getCancelRegistrationEvent() {
        return this.cancelRegistrationEvent;
    }

    public final MutableLiveData<Boolean> getSignInEvent() {
        return this.signInEvent;
    }

    public final void clearLoading() {
        this.hideLoading();
    }

    public final void skipRegistration() {
        UserFacade.INSTANCE.skipSignIn();
        // The skip is stored before navigation, so later starts go straight to the main screen
        // without a stored account.
        this.mainScreenEvent.postValue(Boolean.TRUE);
    }

    public final void requestCancelRegistration() {
        // Only asks for confirmation; the skip itself happens in skipRegistration after the
        // dialog.
        this.cancelRegistrationEvent.postValue(Boolean.TRUE);
    }

    public final void completeSignIn() {
        this.signInEvent.postValue(Boolean.TRUE);
        // Loading is shown here before the sign-in flow starts. onAuthFailed in the activity
        // clears it, and createUser shows and hides it again around storing the user.
        this.showLoading();
    }

    public final void createUser(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Completable completable = RxTransformer.applySchedulers(
                UserFacade.INSTANCE.createUserIfEmpty(user.getId()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        AuthenticationViewModel.invokeShowLoading(AuthenticationViewModel.this);
                    }
                });
        final class HandleErrorReference extends FunctionReferenceImpl implements Function1 {
            HandleErrorReference(AuthenticationViewModel viewModel) {
                super(1, viewModel, AuthenticationViewModel.class, "handleError",
                        "handleError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object error) {
                return invoke((Throwable) error);
            }

            public Unit invoke(Throwable error) {
                this.handleError(error);
                return Unit.INSTANCE;
            }

            public final void handleError(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                AuthenticationViewModel.invokeHandleError((AuthenticationViewModel) this.receiver, p1);
            }
        }
        HandleErrorReference errorHandler = new HandleErrorReference(this);

        // On failure, doOnError hands the error to handleError first, then the ErrorLogger passed
        // to subscribe logs it. On success, loading is hidden before the main screen event is
        // posted.
        Disposable disposable = completable.doOnError(new FunctionConsumer(errorHandler)).subscribe(new Action() {
            @Override
            public final void run() {
                AuthenticationViewModel.invokeHideLoading(AuthenticationViewModel.this);
                AuthenticationViewModel.this.getMainScreenEvent().postValue(Boolean.TRUE);
            }
        }, ErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "AuthUseCase.createUser(u…r.e(error)\n            })");
        // Adding the subscription to the base disposables ties its lifetime to that collection.
        DisposableUtils.addTo(disposable, getDisposables());
    }
}
