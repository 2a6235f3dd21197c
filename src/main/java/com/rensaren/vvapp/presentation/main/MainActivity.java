/*
 * Runs the main screen: a bottom navigation swaps a categories fragment and a "more" fragment in
 * one container, and picking a category opens a filtered lessons screen. onCreate loads an
 * interstitial ad, sets up navigation, asks the view model whether to show the allergy alert,
 * schedules a daily alarm, enables the boot receiver, creates the notification channel, logs an
 * open event, and opens a lesson when the intent carries an id. A Google auth manager is built
 * lazily and reports back through the AuthListener callbacks, which pass the result to the more
 * fragment when it is the one shown. Activity results are forwarded to that manager.
 */
package com.rensaren.vvapp.presentation.main;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseActivity;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.Filters;
import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.presentation.authentication.AuthenticationActivity;
import com.rensaren.vvapp.presentation.broadcastreceiver.AlarmReceiver;
import com.rensaren.vvapp.presentation.broadcastreceiver.BootCompletedReceiver;
import com.rensaren.vvapp.presentation.lessons.LessonsActivity;
import com.rensaren.vvapp.presentation.lessons.lesson.LessonActivity;
import com.rensaren.vvapp.presentation.main.categories.CategoriesFragment;
import com.rensaren.vvapp.presentation.main.more.MoreFragment;
import com.rensaren.vvapp.ads.InterstitialAdManager;
import com.rensaren.vvapp.ads.InterstitialController;
import com.rensaren.vvapp.auth.AuthController;
import com.rensaren.vvapp.auth.AuthListener;
import com.rensaren.vvapp.auth.GoogleAuthManager;
import com.rensaren.vvapp.extensions.FragmentUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.HashMap;

import timber.log.Timber;

public final class MainActivity extends BaseActivity<MainViewModel> implements BottomNavigationView.OnNavigationItemSelectedListener, CategoriesFragment.CategoryListener, MoreFragment.MoreCallbacks, AuthListener {
    public static final IntentFactory Companion = new IntentFactory(null);
    private final Lazy analyticsLazy;
    private final Lazy authManagerLazy;
    private InterstitialController interstitialController;
    private HashMap viewCache;

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public IntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The two extra keys must match the ones read back in showLessonsFragment and onCreate.
         * Passing a null newLessonId means no lesson is opened on start.
         */
        public final Intent createIntent(Context context, boolean openAfterNotification, String newLessonId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("isOpenAfterNotification", openAfterNotification);
            intent.putExtra("newLessonId", newLessonId);
            return intent;
        }
    }

    public MainActivity() {
        final class AuthManagerProvider extends Lambda<GoogleAuthManager> implements Function0<GoogleAuthManager> {
            AuthManagerProvider() {
                super(0);
            }

            @Override
            public final GoogleAuthManager invoke() {
                GoogleAuthManager authManager = new GoogleAuthManager(MainActivity.this, true);
                authManager.setAuthListener(MainActivity.this);
                return authManager;
            }
        }
        // The auth manager is created on the first getAuthManager call, for example from
        // onViewReady, sign-in, sign-out or onActivityResult. At creation it registers this
        // activity as its listener, so onAuthSucceeded and onAuthFailed are called back here.
        this.authManagerLazy = LazyKt.lazy(new AuthManagerProvider());
        final class AnalyticsProvider extends Lambda<FirebaseAnalytics> implements Function0<FirebaseAnalytics> {
            AnalyticsProvider() {
                super(0);
            }

            @Override
            public final FirebaseAnalytics invoke() {
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(MainActivity.this);
                Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(this)");
                return instance;
            }
        }
        // The analytics instance is fetched only on first use, which happens in logOpenEvent.
        this.analyticsLazy = LazyKt.lazy(new AnalyticsProvider());
    }

    /**
     * These static helpers let the anonymous dialog listener and the observer class reach the view
     * model and the private dialog method.
     */
    public static final MainViewModel getViewModelOf(MainActivity activity) {
        return activity.getViewModel();
    }

    public static final void invokeShowAllergyAlertDialog(MainActivity activity, boolean show) {
        activity.showAllergyAlertDialog(show);
    }

    private final void createNotificationChannel() {
        // Notification channels exist only from API 26 on. On older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = getSystemService("notification");
            // If the service is not a NotificationManager it is treated as null, and no channel is
            // created.
            if (!(systemService instanceof NotificationManager)) {
                systemService = null;
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            if (notificationManager != null) {
                // Creating a channel whose id already exists leaves its user-changed settings in
                // place.
                NotificationChannel channel = new NotificationChannel(getString(R.string.notification_default_channel_id), getString(R.string.notification_default_channel_id_name), NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.MAGENTA);
                channel.enableVibration(true);
                channel.setDescription(getString(R.string.notification_default_channel_id_desc));
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private final AuthController getAuthManager() {
        return (AuthController) this.authManagerLazy.getValue();
    }

    private final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analyticsLazy.getValue();
    }

    private final void showLessonsFragment() {
        // When the extra is absent this defaults to false. The flag is passed on to the categories
        // fragment.
        boolean isOpenAfterNotification = getIntent().getBooleanExtra("isOpenAfterNotification", false);
        FragmentUtils.replaceFragmentInActivity(this, R.id.fragment_container, CategoriesFragment.Factory.newInstance(isOpenAfterNotification), false, 4, null);
    }

    private final void openLessons(Filters filters) {
        startActivity(LessonsActivity.Companion.newIntent(this, filters));
    }

    private final void showMoreFragment() {
        FragmentUtils.replaceFragmentInActivity(this, R.id.fragment_container, MoreFragment.factory.newInstance(), false, 4, null);
    }

    /**
     * A null id does nothing. An id such as "42" opens lesson 42. An id such as "abc" fails to
     * parse, so the error is only logged and no screen opens.
     */
    private final void openLessonFromIntent(String newLessonId) {
        if (newLessonId != null) {
            try {
                startActivity(LessonActivity.Companion.createIntent(this, Long.parseLong(newLessonId)));
            } catch (NumberFormatException e) {
                Timber.e(e);
            }
        }
    }

    private final void logOpenEvent() {
        FirebaseAnalytics analytics = getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("ContentType", "OnMainActivityOpenContentType");
        analytics.logEvent("OnMainActivityOpen", bundle);
    }

    private final void loadInterstitialAd() {
        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(this);
        interstitialAdManager.loadAd();
        // The controller is stored so that onPause can release it.
        this.interstitialController = interstitialAdManager;
    }

    private final void setupNavigation() {
        // A recreated activity keeps the fragment that was shown.
        if (FragmentUtils.currentFragment(this, R.id.fragment_container) == null) {
            showLessonsFragment();
        }
        ((BottomNavigationView) findCachedView(ViewIds.bottom_navigation_view)).setOnNavigationItemSelectedListener(this);
    }

    /**
     * With false nothing happens. Tapping the positive button calls the view model's
     * hideAllergyAlert.
     */
    private final void showAllergyAlertDialog(boolean show) {
        if (show) {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.alert_dialog_allergy_title).setMessage(R.string.alert_dialog_allergy_message).setPositiveButton(R.string.alert_dialog_allergy_positive_action, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    MainActivity.getViewModelOf(MainActivity.this).hideAllergyAlert();
                }
            }).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        final class AllergyAlertObserver extends FunctionReferenceImpl implements Function1 {
            AllergyAlertObserver(MainActivity activity) {
                super(1, activity, MainActivity.class, "showAllergyAlertDialog", "showAllergyAlertDialog(Z)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                invoke(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean show) {
                MainActivity.invokeShowAllergyAlertDialog((MainActivity) receiver, show);
            }
        }
        // The observer unboxes each emitted Boolean before calling showAllergyAlertDialog, so a
        // null value would throw.
        observe(((MainViewModel) getViewModel()).getAllergyAlert(), new AllergyAlertObserver(this));
    }

    /**
     * Progress and errors are not displayed on this screen, so both hooks only satisfy the base
     * class.
     */
    @Override
    protected void showProgressBar(boolean show) {
    }

    @Override
    protected void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public void onViewReady() {
        // This is the first use of the auth manager in normal flow, so the manager is created here
        // and then checks for a signed-in user.
        getAuthManager().checkCurrentUser();
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public void onSignInClicked() {
        getAuthManager().startSignIn();
    }

    /**
     * Lookups by id are cached in a map created on first use. A null lookup result is stored too,
     * but because the cache then returns null, the view is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onSignOutAccepted() {
        // Order matters here: sign out, clear the sign-in skip, start the authentication screen,
        // then finish so that Back does not return to this activity.
        getAuthManager().signOut();
        getViewModel().clearUserSession();
        startActivity(AuthenticationActivity.IntentBuilder.create$default(AuthenticationActivity.Companion, this, false, null, 6, null));
        finish();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        // Returning true marks the item as selected. Any other item returns false, and nothing
        // changes.
        if (itemId == R.id.navigation_lessons) {
            showLessonsFragment();
            return true;
        } else if (itemId != R.id.navigation_more) {
            return false;
        } else {
            showMoreFragment();
            return true;
        }
    }

    @Override
    public void onAuthFailed() {
        // The failure is applied only when the more fragment is the one currently in the
        // container. Otherwise it is dropped.
        Fragment findFragment = FragmentUtils.currentFragment(this, R.id.fragment_container);
        if (findFragment != null && (findFragment instanceof MoreFragment)) {
            ((MoreFragment) findFragment).clearUser();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The auth manager receives every result after the base class, which lets it pick up the
        // sign-in result.
        getAuthManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so the layout and view model are ready before navigation and
        // the allergy check use them.
        loadInterstitialAd();
        setupNavigation();
        getViewModel().checkAllergyAlert();
        // Daily alarm at 11:00, first fired one day after today's 11:00
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Zeroing minute, second and millisecond pins the base time to exactly 11:00:00.000 today.
        instance.set(Calendar.HOUR_OF_DAY, 11);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkNotNullExpressionValue(instance, "calendar");
        // At 09:30 on day D the base is 11:00 on D, and the first trigger is 11:00 on D+1. At
        // 15:00 on D it is also 11:00 on D+1, so today's 11:00 is never used.
        long timeInMillis = instance.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        Object systemService = getSystemService("alarm");
        if (!(systemService instanceof AlarmManager)) {
            systemService = null;
        }
        AlarmManager alarmManager = (AlarmManager) systemService;
        if (alarmManager != null) {
            // RTC_WAKEUP runs on wall-clock time. The alarm repeats inexactly once a day,
            // and calling setInexactRepeating again with the same PendingIntent replaces the
            // earlier schedule.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY, broadcast);
        }
        // The boot receiver is enabled on every create. The setting persists, so repeating it
        // changes nothing.
        ComponentName componentName = new ComponentName(this, BootCompletedReceiver.class);
        // This turns the boot receiver on without stopping the running app.
        getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        createNotificationChannel();
        logOpenEvent();
        // Opening the lesson last starts it after the rest of setup has run.
        openLessonFromIntent(getIntent().getStringExtra("newLessonId"));
    }

    @Override
    protected void onPause() {
        // Releases the ad callbacks whenever the activity pauses, which includes leaving for
        // another activity started from here. It is null only before onCreate has run
        // loadInterstitialAd.
        super.onPause();
        InterstitialController interstitialController = this.interstitialController;
        if (interstitialController != null) {
            // Only the ad controller created in onCreate is released here.
            interstitialController.release();
        }
    }

    @Override
    public void onAuthSucceeded(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Fragment findFragment = FragmentUtils.currentFragment(this, R.id.fragment_container);
        // As with a failure, the user is passed on only when the more fragment is the one showing.
        if (findFragment != null && (findFragment instanceof MoreFragment)) {
            ((MoreFragment) findFragment).createUser(user);
        }
    }

    @Override
    public void onFiltersSelected(FilterType... filterTypes) {
        Intrinsics.checkNotNullParameter(filterTypes, "filters");
        // The selected filter types are turned into a list inside a Filters object. An empty
        // selection gives empty filters, and the lessons screen still opens.
        openLessons(new Filters(ArraysKt.toList(filterTypes)));
    }
}
