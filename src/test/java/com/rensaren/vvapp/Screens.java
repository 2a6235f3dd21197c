package com.rensaren.vvapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.model.RemoteLesson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: lets the app's background work (RxJava's io threads, tasks posted to the main
 * thread) run, and reads what a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) {
        // Wall-clock deadline; the condition is checked after each idle, so one already true
        // returns after a single looper pass.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs only what is queued on the main looper; io-thread work proceeds by itself,
            // which the short sleep gives time for.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and gives up, reporting false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The next activity the given one starts, or null when none starts within ten seconds. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started intent is reported
        // once.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The item of the list that shows the text, scrolling it till it is shown; null after ten seconds. */
    public static View item(RecyclerView list, String text) {
        View[] item = new View[1];
        await(() -> {
            // Every attempt restarts from the top, since the list's content can change between
            // attempts.
            list.scrollBy(-list.computeHorizontalScrollOffset(), -list.computeVerticalScrollOffset());
            do {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        item[0] = list.getChildAt(i);
                        return true;
                    }
                }
            } while (scrollOn(list));
            return false;
        });
        return item[0];
    }

    /** The texts of all the list's items, in order, scrolling it from start to end. */
    public static List<String> itemTexts(RecyclerView list) {
        // A set, because overlapping scroll steps show some items twice; equal texts of different
        // items are therefore listed once.
        LinkedHashSet<String> texts = new LinkedHashSet<>();
        list.scrollBy(-list.computeHorizontalScrollOffset(), -list.computeVerticalScrollOffset());
        do {
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.addAll(texts(list.getChildAt(i)));
            }
        } while (scrollOn(list));
        return new ArrayList<>(texts);
    }

    /** Puts a lesson into the Firestore stand-in as an editor would. */
    public static void putLesson(long id, String title, String text, String category, long createdAt) {
        FirebaseFirestore.getInstance().collection("lessons").document(String.valueOf(id))
                .set(new RemoteLesson(id, "", title, text, false, category, createdAt));
    }

    /** An unsigned ID token (JWT) holding the claims, such as {"sub":"uid","name":"Ann"}. */
    public static String idToken(String claims) {
        // Three dot-separated segments: a header, the claims in base64url without padding, and a
        // placeholder signature.
        return "e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /** Signs in to Firebase (stand-in) with an ID token holding the claims. */
    public static void signIn(String claims) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(claims), null));
    }

    private static boolean scrollOn(RecyclerView list) {
        if (!list.canScrollVertically(1) && !list.canScrollHorizontally(1)) {
            return false;
        }
        // Half a page per step, so successive passes overlap and no item is skipped between them.
        list.scrollBy(list.getWidth() / 2, list.getHeight() / 2);
        return true;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden group hides its children too, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; edit fields count, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
