package com.rensaren.vvapp;

import android.app.Activity;
import android.content.Intent;

import com.rensaren.vvapp.presentation.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the launcher activity as Android starts it, then each
 * screen it opens, and prints the screen it reaches with its texts. Run with
 * {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher intent, so the splash screen gets the same action and category as when
        // started from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Follows each started screen until ten seconds pass with no new start; only the last one
        // is printed.
        for (Intent next = Screens.nextStarted(screen); next != null; next = Screens.nextStarted(screen)) {
            // The class comes from the intent's component, so only explicit intents can be
            // followed.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
