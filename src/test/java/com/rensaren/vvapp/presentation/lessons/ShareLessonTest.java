/*
 * Checks that a lesson row's share button starts a plain-text ACTION_SEND. Its text must be the
 * app name, the title, the lesson text and the store link, separated by blank lines, with stored
 * backslash-n sequences turned into line breaks. The lesson is stored first, splash runs as a
 * guest to load it, and the list opens filtered to feet.
 */
package com.rensaren.vvapp.presentation.lessons;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.splash.SplashActivity;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.Filters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareLessonTest {

    @Test
    public void shareButtonOfARowSendsAppNameTitleTextAndStoreLink() {
        // The text is stored with a literal backslash and n, and the shared body must contain a
        // real line break in its place.
        Screens.putLesson(1301L, "Share: warm foot bath", "Ten minutes\\nthen dry", "feet", 1301L);
        FirebaseAuth.getInstance().signOut();
        SignInSkipPrefs.INSTANCE.skipSignIn();
        // Splash must reach its next screen so the stored lesson is loaded before the list opens.
        Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Activity list = Robolectric.buildActivity(LessonsActivity.class, LessonsActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), new Filters(Collections.singletonList(FilterType.FEET)))).setup().get();

        Screens.item(list.findViewById(R.id.lessonRecyclerView), "Share: warm foot bath").findViewById(R.id.shareImageButton).performClick();

        // The test expects the send intent itself to be started, not a chooser wrapping it.
        Intent sent = Screens.nextStarted(list);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("VV App\n\nShare: warm foot bath\n\nTen minutes\nthen dry\n\n"
                + "https://play.google.com/store/apps/details?id=com.rensaren.vvapp", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
