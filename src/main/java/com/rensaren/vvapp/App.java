/*
 * Application subclass that stores itself in a static field when the framework constructs it, so
 * code elsewhere can reach the application context through the companion's getAppContext. When the
 * app is created, it starts the mobile ads SDK with an id read from string resources.
 */
package com.rensaren.vvapp;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.rensaren.vvapp.util.ContextStrings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class App extends Application {
    public static final Companion companion = new Companion(null);
    private static App instance;

    /**
     * The framework builds the Application before any other component, so getInstance returns this
     * object from then on.
     */
    public App() {
        instance = this;
    }

    public static final App getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws if called before App has been constructed, because checkNotNull fails on a null
         * instance.
         */
        public final Context getAppContext() {
            Application application = App.getInstance();
            Intrinsics.checkNotNull(application);
            Context applicationContext =               application.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "instance!!.applicationContext");
            return applicationContext;
        }
    }
    private final void initStartup() {}
    private final void initAds() {
        MobileAds.initialize(this, ContextStrings.getString(this, R.string.mobile_ads_id));
    }

    /**
     * super.onCreate runs first, then the empty initStartup, then initAds.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initStartup();
        initAds();
    }
}
