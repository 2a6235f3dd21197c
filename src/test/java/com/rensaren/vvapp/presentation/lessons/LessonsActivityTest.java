/*
 * Exercises the lesson list screen. It covers category chips, case-insensitive title search with
 * its empty state, and the favourite heart with its Firestore writes and failure paths. It also
 * checks that chip choices survive recreation and that a row moved by a search shows its own
 * progress. Each test stores lessons through Screens.putLesson, then runs SplashActivity (sync) so
 * the app loads them, and only then opens LessonsActivity with a Filters intent. Every title
 * carries a marker (QZ, QY or QX), and the title checks count only rows holding that marker, so
 * lessons that other tests left in the shared store do not change the expected lists.
 */
package com.rensaren.vvapp.presentation.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.lessons.lesson.LessonActivity;
import com.rensaren.vvapp.presentation.splash.SplashActivity;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.Filters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The very tall screen gives the RecyclerView room to lay out every row, so rows can be found and
 * clicked without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LessonsActivityTest {

    @Test
    public void chipsFilterAndSearchKeepsMatchingTitles() {
        // Signed out and with sign-in skipped, the app runs as a guest.
        FirebaseAuth.getInstance().signOut();
        SignInSkipPrefs.INSTANCE.skipSignIn();
        Screens.putLesson(3201, "Comb Hair QZ", "text", "hair", 3201);
        Screens.putLesson(3202, "Dry hair QZ", "text", "hair", 3202);
        Screens.putLesson(3203, "Face cream QZ", "text", "face", 3203);
        sync();
        LessonsActivity screen = open(FilterType.HAIR);
        // The intent's HAIR filter shows only the hair lessons.
        assertTitles(screen, "[Comb Hair QZ, Dry hair QZ]");

        // Ticking another chip adds its category's lessons to those already shown.
        screen.findViewById(R.id.faceChip).performClick();
        assertTitles(screen, "[Comb Hair QZ, Dry hair QZ, Face cream QZ]");

        // Reading a lesson makes it no longer new, so the New chip drops it.
        row(screen, "Dry hair QZ").performClick();
        // The lesson screen must really be built and its title awaited so the read is recorded
        // before the New chip filters.
        Intent lesson = Screens.nextStarted(screen);
        Activity reader = Robolectric.buildActivity(LessonActivity.class, lesson).setup().get();
        Screens.await(() -> Screens.texts(reader.getWindow().getDecorView()).contains("Dry hair QZ"));
        screen.findViewById(R.id.newChip).performClick();
        assertTitles(screen, "[Comb Hair QZ, Face cream QZ]");

        // "All" clears the category chips. The search ignores case, so "qz" matches all three
        // titles, while "hAIR Qz" matches only titles containing "hair qz".
        screen.findViewById(R.id.allChip).performClick();
        EditText search = screen.findViewById(R.id.searchTextInputEditText);
        search.setText("qz");
        assertTitles(screen, "[Comb Hair QZ, Dry hair QZ, Face cream QZ]");
        search.setText("hAIR Qz");
        assertTitles(screen, "[Comb Hair QZ, Dry hair QZ]");

        // When no title matches, the list is empty and the empty-state text appears; clearing the
        // search restores every row and hides that text again.
        search.setText("no such lesson qz");
        assertTitles(screen, "[]");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyStateTextView).getVisibility());
        search.setText("");
        assertTitles(screen, "[Comb Hair QZ, Dry hair QZ, Face cream QZ]");
        assertEquals(View.GONE, screen.findViewById(R.id.emptyStateTextView).getVisibility());
    }

    @Test
    public void heartTogglesTheFavouriteAndRollsBackOnFailure() {
        FirebaseAuth.getInstance().signOut();
        // The "sub" claim becomes the signed-in uid, whose user document holds the favourites.
        Screens.signIn("{\"sub\":\"user-3301\"}");
        Screens.putLesson(3301, "Heart QZ", "text", "body", 3301);
        sync();
        LessonsActivity screen = open(FilterType.BODY);
        // The row is bound asynchronously, so it is awaited before the heart is tapped.
        Screens.await(() -> row(screen, "Heart QZ") != null);

        heart(screen).performClick();
        // The wait covers both the stored "favorites" list and the filled drawable; the asserts
        // that follow report the real values if the wait runs out.
        Screens.await(() -> favouritesOf("user-3301").equals(List.of(3301L)) && isFilled(heart(screen)));
        assertEquals(List.of(3301L), favouritesOf("user-3301"));
        assertTrue(isFilled(heart(screen)));

        // A second tap removes the id. favouritesOf maps a missing field to an empty list, so a
        // removed field and an empty array both pass.
        heart(screen).performClick();
        Screens.await(() -> favouritesOf("user-3301").equals(List.of()) && !isFilled(heart(screen)));
        assertEquals(List.of(), favouritesOf("user-3301"));
        assertFalse(isFilled(heart(screen)));

        // A user without a user document: the transaction fails and the row's progress goes away.
        Screens.signIn("{\"sub\":\"user-without-document-3301\"}");
        heart(screen).performClick();
        // On failure the screen is expected to show the base error, hide the row's progress, show
        // the heart again and create no user document.
        Screens.await(() -> screen.getString(R.string.error_base).equals(snackbar(screen)));
        Screens.await(() -> row(screen, "Heart QZ").findViewById(R.id.favoritesProgressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(screen, "Heart QZ").findViewById(R.id.favoritesProgressBar).getVisibility());
        assertEquals(View.VISIBLE, heart(screen).getVisibility());
        assertFalse(doc("user-without-document-3301").exists());

        // With nobody signed in, tapping the heart must ask for Google sign-in instead of writing
        // anything.
        FirebaseAuth.getInstance().signOut();
        heart(screen).performClick();
        Screens.await(() -> screen.getString(R.string.error_sign_in_with_google).equals(snackbar(screen)));
        assertEquals(screen.getString(R.string.error_sign_in_with_google), snackbar(screen));
    }

    @Test
    public void recreatedScreenKeepsTheChosenChips() {
        FirebaseAuth.getInstance().signOut();
        SignInSkipPrefs.INSTANCE.skipSignIn();
        Screens.putLesson(3501, "Heel balm QY", "text", "feet", 3501);
        Screens.putLesson(3502, "Cuticle oil QY", "text", "handAndNail", 3502);
        sync();
        // The controller is kept so the same activity can be recreated later.
        ActivityController<LessonsActivity> controller = Robolectric.buildActivity(LessonsActivity.class,
                intent(FilterType.FEET)).setup();
        assertTitles(controller.get(), "QY", "[Heel balm QY]");
        controller.get().findViewById(R.id.handAndNailChip).performClick();
        assertTitles(controller.get(), "QY", "[Cuticle oil QY, Heel balm QY]");

        // Recreation destroys and rebuilds the activity, so the FEET and hand-and-nail chips must
        // come back from saved state and not from the original intent.
        controller.recreate();
        assertTitles(controller.get(), "QY", "[Cuticle oil QY, Heel balm QY]");
    }

    @Test
    public void heartOnARowThatASearchMovedShowsThatRowsProgress() {
        FirebaseAuth.getInstance().signOut();
        Screens.signIn("{\"sub\":\"user-3401\"}");
        Screens.putLesson(3401, "Arm swing QX", "text", "sport", 3401);
        Screens.putLesson(3402, "Back stretch pick QX", "text", "sport", 3402);
        Screens.putLesson(3403, "Calf raise pick QX", "text", "sport", 3403);
        sync();
        LessonsActivity screen = open(FilterType.SPORT);
        assertTitles(screen, "QX", "[Arm swing QX, Back stretch pick QX, Calf raise pick QX]");
        ((EditText) screen.findViewById(R.id.searchTextInputEditText)).setText("pick qx");
        assertTitles(screen, "QX", "[Back stretch pick QX, Calf raise pick QX]");

        // The moved rows are not bound again; laying the list out at once shows the tapped row's
        // progress before the toggle ends.
        RecyclerView list = screen.findViewById(R.id.lessonRecyclerView);
        row(screen, "Back stretch pick QX").findViewById(R.id.favoritesImageButton).performClick();
        // Forcing a measure and layout at the current size redraws the list at once, instead of
        // waiting for the next frame.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Only the tapped row may show progress, not the row that now sits where the tapped one
        // used to be.
        assertTrue(progressShown(list, "Back stretch pick QX"));
        assertFalse(progressShown(list, "Calf raise pick QX"));
        // Waits for the toggle to finish and its progress to hide.
        Screens.await(() -> !progressShown(list, "Back stretch pick QX"));
    }

    /**
     * Looks only at rows currently attached to the list, matching a row when any of its texts
     * contains the title.
     */
    private static boolean progressShown(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.texts(row).contains(title)
                    && row.findViewById(R.id.favoritesProgressBar).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the last text in the window's view tree as the snackbar's message; an empty tree makes
     * get(-1) throw.
     */
    private static String snackbar(LessonsActivity screen) {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        return texts.get(texts.size() - 1);
    }

    private static DocumentSnapshot doc(String userId) {
        // getResult() throws if the task is still running, so this relies on the read having
        // completed by the time it is called.
        return FirebaseFirestore.getInstance().collection("users").document(userId).get().getResult();
    }

    /**
     * A missing document or a missing field both read as an empty list, so they compare equal to
     * List.of().
     */
    private static Object favouritesOf(String userId) {
        Object favourites = doc(userId).get("favorites");
        return favourites == null ? List.of() : favourites;
    }

    private static ImageView heart(LessonsActivity screen) {
        return row(screen, "Heart QZ").findViewById(R.id.favoritesImageButton);
    }

    private static boolean isFilled(ImageView heart) {
        // The drawable's source resource tells whether the heart is drawn filled.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_filled;
    }

    private static void assertTitles(LessonsActivity screen, String expected) {
        assertTitles(screen, "QZ", expected);
    }

    /**
     * The wait absorbs asynchronous list updates; the assert afterwards reports the actual titles
     * when the wait runs out.
     */
    private static void assertTitles(LessonsActivity screen, String mark, String expected) {
        Screens.await(() -> expected.equals(titles(screen, mark)));
        assertEquals(expected, titles(screen, mark));
    }

    /** The titles of the list's rows that contain the mark. */
    private static String titles(LessonsActivity screen, String mark) {
        // The titles keep the list's order, and List.toString gives the "[a, b]" form that the
        // expected strings use.
        List<String> titles = new ArrayList<>();
        for (String text : Screens.itemTexts(screen.findViewById(R.id.lessonRecyclerView))) {
            if (text.contains(mark)) {
                titles.add(text);
            }
        }
        return titles.toString();
    }

    private static View row(LessonsActivity screen, String title) {
        return Screens.item(screen.findViewById(R.id.lessonRecyclerView), title);
    }

    /**
     * Running splash until it starts its next screen lets the app load the lessons stored just
     * before.
     */
    private static void sync() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.nextStarted(splash);
    }

    private static LessonsActivity open(FilterType filter) {
        return Robolectric.buildActivity(LessonsActivity.class, intent(filter)).setup().get();
    }

    /**
     * Builds the screen's intent with a Filters holding just the one type.
     */
    private static Intent intent(FilterType filter) {
        return LessonsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                new Filters(Arrays.asList(filter)));
    }
}
