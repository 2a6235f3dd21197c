/*
 * Signs in a user whose Firestore document lists lesson 1601, then looks at that lesson first
 * online and then with the network reported as disconnected. Online, the sport list shows the
 * lesson with the filled favourite icon. Offline, the same row shows the outlined icon, and the
 * lesson screen still shows the lesson's text.
 */
package com.rensaren.vvapp.lessons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.presentation.lessons.LessonsActivity;
import com.rensaren.vvapp.presentation.lessons.lesson.LessonActivity;
import com.rensaren.vvapp.presentation.splash.SplashActivity;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.Filters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OfflineLessonsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineTheListsComeFromTheDeviceWithoutFavourites() {
        Screens.putLesson(1601L, "Offline: wrist stretch", "Hold ten seconds", "sport", 1601L);
        // The user document's list holds 1601, the lesson written just above, and the filled icon
        // is asserted after this.
        FirebaseFirestore.getInstance().collection("users").document("offline-user")
                .set(new FirestoreUser("offline-user", Collections.singletonList(1601L)));
        Screens.signIn("{\"sub\":\"offline-user\"}");
        // commit writes at once, so the file is already cleared when SplashActivity starts.
        app.getSharedPreferences("lessonsFile", 0).edit().clear().commit();
        // Only the wait matters here: it runs the main looper until the splash screen starts its
        // next screen, for up to ten seconds.
        Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(R.drawable.ic_favorite_filled, favouriteIcon());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is now a disconnected Wi-Fi network, so NetworkUtils.isOnline returns
        // false from here on.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        assertEquals(R.drawable.ic_favorite_outlined, favouriteIcon());
        Activity lesson = Robolectric.buildActivity(LessonActivity.class, LessonActivity.Companion.createIntent(app, 1601L)).setup().get();
        assertTrue(Screens.await(() -> Screens.texts(lesson.findViewById(R.id.lessonRootLayout)).contains("Hold ten seconds")));
        FirebaseAuth.getInstance().signOut();
    }

    /** The favourite icon of the lesson's row on a new sport lessons list. */
    private int favouriteIcon() {
        Activity screen = Robolectric.buildActivity(LessonsActivity.class, LessonsActivity.Companion.newIntent(
                app, new Filters(Collections.singletonList(FilterType.SPORT)))).setup().get();
        ImageView[] icon = new ImageView[1];
        assertTrue(Screens.await(() -> {
            RecyclerView list = screen.findViewById(R.id.lessonRecyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains("Offline: wrist stretch")) {
                    icon[0] = list.getChildAt(i).findViewById(R.id.favoritesImageButton);
                }
            }
            // When the row is not among the laid-out children, the list scrolls 100 pixels down
            // before the next try.
            if (icon[0] == null) {
                list.scrollBy(0, 100);
            }
            return icon[0] != null;
        }));
        // Robolectric records which drawable resource the icon was created from, and that id is
        // compared with the favourite icon ids.
        return shadowOf(icon[0].getDrawable()).getCreatedFromResId();
    }
}
