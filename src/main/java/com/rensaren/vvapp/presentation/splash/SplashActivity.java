/*
 * Entry screen that checks the signed-in user and routes to either the authentication screen or
 * the main screen. onCreate triggers the auth manager's user check, and this activity receives the
 * result as its listener. Success goes to SplashViewModel.createUser and failure to syncLessons.
 * The view model then posts to one of two LiveData values, whose observers start the next screen
 * and finish this one. Both routes forward the notification flag and lesson id from the launching
 * intent, and IntentFactory writes those two extras.
 */
package com.rensaren.vvapp.presentation.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.auth.AuthController;
import com.rensaren.vvapp.auth.AuthListener;
import com.rensaren.vvapp.auth.GoogleAuthManager;
import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.presentation.authentication.AuthenticationActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.base.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplashActivity extends BaseActivity<SplashViewModel> implements AuthListener {

    public static final IntentFactory Companion = new IntentFactory((DefaultConstructorMarker) null);

    /**
     * Built on first access, which is the call in onCreate, so the activity context is ready.
     * Registering this activity as listener routes the sign-in outcome to onAuthSucceeded or
     * onAuthFailed.
     */
    private final Lazy authManager$delegate = LazyKt.lazy(new Function0<GoogleAuthManager>() {
        @Override
        public final GoogleAuthManager invoke() {
            GoogleAuthManager authManager = new GoogleAuthManager(SplashActivity.this, false, 2, null);
            authManager.setAuthListener(SplashActivity.this);
            return authManager;
        }
    });

    private final AuthController getAuthManager() {
        return (AuthController) this.authManager$delegate.getValue();
    }

    /**
     * The boolean parameter is not read; the flag is read again from the launching intent,
     * defaulting to false, and a missing lesson id extra gives null.
     */
    private final void openAuthScreen(boolean openAfterNotification) {
        Intent startIntent = AuthenticationActivity.Companion.create(
                        (Context) this,
                        getIntent().getBooleanExtra(IntentFactory.NOTIFICATION_OPEN_KEY, false),
                        getIntent().getStringExtra(IntentFactory.NEW_LESSON_ID_KEY));
        startActivity(startIntent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Same forwarding as openAuthScreen: the parameter is ignored and both extras come from the
     * launching intent.
     */
    private final void openMainScreen(boolean openAfterNotification) {
        Intent startIntent = MainActivity.Companion.createIntent(
                this,
                getIntent().getBooleanExtra(IntentFactory.NOTIFICATION_OPEN_KEY, false),
                getIntent().getStringExtra(IntentFactory.NEW_LESSON_ID_KEY));
        startActivity(startIntent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        Function1<Boolean, Unit> mainScreenObserver = show -> {
            openMainScreen(show);
            return Unit.INSTANCE;
        };
        // Each observer receives the Boolean the view model posts, which is always TRUE, and
        // passes it to the matching open method.
        observe(((SplashViewModel) getViewModel()).getMainScreen(), mainScreenObserver);
        Function1<Boolean, Unit> authScreenObserver = show -> {
            openAuthScreen(show);
            return Unit.INSTANCE;
        };
        observe(((SplashViewModel) getViewModel()).getAuthScreen(), authScreenObserver);
    }

    @Override
    protected void showProgressBar(boolean show) {
    }

    @Override
    protected void showError(String message) {
    }

    @Override
    protected Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public void onAuthFailed() {
        // A failed sign-in still syncs lessons; the view model then picks the auth or main screen
        // by whether sign-in was skipped.
        getViewModel().syncLessons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the asynchronous user check; nothing navigates until one of the listener
        // callbacks runs.
        getAuthManager().checkCurrentUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including the one caused by starting the next screen, ends this activity.
        finish();
    }

    @Override
    public void onAuthSucceeded(User user) {
        // The view model creates the user record if missing, syncs lessons, then signals the main
        // screen.
        getViewModel().createUser(user);
    }

    /**
     * Holds the extra keys that the open methods read back, so the writer and the readers stay in
     * step.
     */
    public static final class IntentFactory {
        private static final String NEW_LESSON_ID_KEY = "newLessonId";
        private static final String NOTIFICATION_OPEN_KEY = "isOpenAfterNotification";

        private IntentFactory() {
        }

        /**
         * Public entry used to build the shared Companion instance; it only delegates to the
         * private constructor.
         */
        public IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent newIntent(Context context, boolean isOpenAfterNotification, String newLessonId) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(NOTIFICATION_OPEN_KEY, isOpenAfterNotification);
            intent.putExtra(NEW_LESSON_ID_KEY, newLessonId);
            return intent;
        }

        // Arguments whose bit is set in the mask fall back to their defaults
        public static Intent newIntent$default(IntentFactory factory, Context context, boolean isOpenAfterNotification, String newLessonId, int mask, Object marker) {
            // Example: NewLessonService passes mask 2, so the flag becomes false and its lesson id
            // is kept; a mask of 6 would also clear the lesson id to null.
            if ((mask & 2) != 0) {
                isOpenAfterNotification = false;
            }
            if ((mask & 4) != 0) {
                newLessonId = null;
            }
            return factory.newIntent(context, isOpenAfterNotification, newLessonId);
        }
    }
}
