package com.rensaren.vvapp.presentation.splash;

import static org.junit.Assert.assertEquals;

import com.google.firebase.auth.FirebaseAuth;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.authentication.AuthenticationActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunOpensAuthenticationAndASkippedSignInOpensMain() {
        FirebaseAuth.getInstance().signOut();
        assertEquals(AuthenticationActivity.class.getName(), nextScreen());

        SignInSkipPrefs.INSTANCE.skipSignIn();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    private static String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Screens.nextStarted(splash).getComponent().getClassName();
    }
}
