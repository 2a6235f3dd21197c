/*
 * Builds lesson data, then walks SplashActivity into MainActivity and checks the category list and
 * its shortcut chips. Three lessons are stored, and the splash screen syncs them. MainActivity is
 * started from the intent the splash screen sent. Each category row's "new" badge is compared with
 * a count taken directly from the lessons collection. Tapping rows, badges and chips must start
 * LessonsActivity with a given filter list. The Favorites chip, with no user signed in, must show
 * a sign-in error and start nothing.
 */
package com.rensaren.vvapp.presentation.main.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.lessons.LessonsActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.presentation.splash.SplashActivity;
import com.rensaren.vvapp.repository.LessonCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier lets all seven category rows fit, so the RecyclerView keeps every row
 * as a child and getChildAt reaches each one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CategoriesFragmentTest {

    @Test
    public void categoriesShowNewCountsAndOpenTheirLessons() {
        // Signed out but with sign-in skipped, so the splash screen goes on to MainActivity rather
        // than to authentication.
        FirebaseAuth.getInstance().signOut();
        SignInSkipPrefs.INSTANCE.skipSignIn();
        // The last argument is the createdAt value, so all three lessons pass the createdAt > 0
        // filter in countIn.
        Screens.putLesson(3101, "Rinse hair", "text", "hair", 3101);
        Screens.putLesson(3102, "Trim hair", "text", "hair", 3102);
        Screens.putLesson(3103, "Clean teeth", "text", "oralCavity", 3103);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Starts main with the exact intent the splash screen sent, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.nextStarted(splash)).setup().get();
        RecyclerView rows = main.findViewById(R.id.categoryRecyclerView);
        Screens.await(() -> rows.getChildCount() == 7);

        // A fresh sync stores every editor's lesson as unread, so each badge counts them all.
        LessonCategory[] categories = LessonCategory.values();
        // The wait above does not assert, so the row count is asserted here.
        assertEquals(7, rows.getChildCount());
        for (int i = 0; i < categories.length; i++) {
            int unread = countIn(categories[i]);
            TextView badge = rows.getChildAt(i).findViewById(R.id.newTextView);
            // Uses the category name as the failure message, so a mismatch names the row. Badges
            // are hidden exactly when the count is zero.
            assertEquals(categories[i].name(), unread > 0, badge.getVisibility() == View.VISIBLE);
            if (unread > 0) {
                // For example, two unread hair lessons give the badge text "+2".
                assertEquals("+" + unread, badge.getText().toString());
            }
        }

        rows.getChildAt(0).performClick();
        // Assumes the first row is HAIR, the first LessonCategory value, since rows follow the
        // enum order that the loop above relies on.
        assertEquals("[HAIR]", filtersOpened(main));
        // A tap on the badge adds NEW after the row's own category.
        rows.getChildAt(0).findViewById(R.id.newTextView).performClick();
        assertEquals("[HAIR, NEW]", filtersOpened(main));

        RecyclerView chips = main.findViewById(R.id.topCategoryRecyclerView);
        assertEquals("[New, Favorites, Search]", Screens.texts(chips).toString());
        chips.getChildAt(0).performClick();
        assertEquals("[NEW]", filtersOpened(main));
        chips.getChildAt(2).performClick();
        assertEquals("[ALL]", filtersOpened(main));
        // Favorites needs a signed-in user. Signed out, it must show the error text and start no
        // activity.
        chips.getChildAt(1).performClick();
        Screens.await(() -> Screens.texts(main.getWindow().getDecorView())
                .contains(main.getString(R.string.error_sign_in_with_google)));
        assertTrue(Screens.texts(main.getWindow().getDecorView())
                .contains(main.getString(R.string.error_sign_in_with_google)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Takes the next started intent, checks that it targets LessonsActivity, and removes the
     * Filters wrapper from the extra's toString. For example, "Filters(list=[HAIR, NEW])" becomes
     * "[HAIR, NEW]".
     */
    private static String filtersOpened(MainActivity main) {
        Intent next = Screens.nextStarted(main);
        assertEquals(LessonsActivity.class.getName(), next.getComponent().getClassName());
        return next.getExtras().get("com.rensaren.vvapp.presentation.lessons.filters").toString()
                .replace("Filters(list=", "").replace(")", "");
    }

    /**
     * Counts stored lessons whose category field equals the category's value. Lessons other tests
     * put in the same collection are counted too, matching what the screen shows.
     */
    private static int countIn(LessonCategory category) {
        int count = 0;
        for (QueryDocumentSnapshot lesson : FirebaseFirestore.getInstance().collection("lessons")
                .whereGreaterThan("createdAt", 0L).get().getResult()) {
            count += category.getValue().equals(lesson.get("category")) ? 1 : 0;
        }
        return count;
    }

}
