/*
 * Drives the sign-in screen under Robolectric through Google sign-in, the consent check, a failed
 * sign-in result, skipping registration and the privacy-policy link. FirebaseAuth and
 * SignInSkipPrefs are process-wide, so signedOut clears them around every test. The helpers build
 * the activity with or without consent, tap the real inner sign-in button and search the window's
 * texts. Screens supplies the next started intent and a polling wait, so checks that depend on
 * asynchronous work go through it.
 */
package com.rensaren.vvapp.presentation.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.presentation.splash.SplashActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private static final String PRIVACY_ERROR = "Please accept the privacy policy";

    /**
     * Running as both setup and teardown keeps a leftover Firebase session or skip flag from
     * leaking into the next test, whichever order the tests run in.
     */
    @Before
    @After
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
        SignInSkipPrefs.INSTANCE.clearSignInSkip();
    }

    @Test
    public void googleSignInCreatesTheUserAndOpensMain() throws Exception {
        // Consent is ticked first, because without it sign-in only shows the privacy error, as the
        // next test shows.
        AuthenticationActivity screen = screen(true);
        tapSignIn(screen);
        // This is the launched Google sign-in intent, and receiveResult needs this same intent to
        // route the result back to the activity.
        Intent signIn = Screens.nextStarted(screen);
        assertNotNull(signIn);

        // The "sub" claim of this token is the uid the screen is expected to end up with, as
        // checked below.
        String token = Screens.idToken("{\"sub\":\"auth-user\",\"name\":\"Bea\"}");
        // zaa(String) is the library's reader of an account saved as JSON.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"" + token
                + "\",\"expirationTime\":\"9999999999\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"x\"}");
        // Delivers a successful result with an account, as the Google sign-in screen would return
        // it.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        Intent next = Screens.nextStarted(screen);
        // Success is expected to open MainActivity, sign the user into Firebase and create a
        // "users" document keyed by the uid.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("auth-user", FirebaseAuth.getInstance().getCurrentUser().getUid());
        // getResult() is read without waiting and throws if the task is still running, so this
        // relies on the read having completed by now.
        assertTrue(FirebaseFirestore.getInstance().collection("users").document("auth-user")
                .get().getResult().exists());
    }

    @Test
    public void signInWithoutConsentOrAFailedResultShowsAnError() {
        AuthenticationActivity screen = screen(false);
        tapSignIn(screen);
        // The error may appear after the click returns, so it is polled; no activity may have been
        // started without consent.
        assertTrue(Screens.await(() -> shows(screen, PRIVACY_ERROR)));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Clicking the checkbox ticks it, giving consent for the second attempt.
        screen.findViewById(R.id.privacyPolicyCheckbox).performClick();
        tapSignIn(screen);
        Intent signIn = Screens.nextStarted(screen);
        // The progress bar stays visible while the sign-in result is pending.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
        // Even with RESULT_OK, a SIGN_IN_FAILED status must be treated as failure: a generic
        // error, the progress bar hidden and no Firebase user.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_FAILED)));
        assertTrue(Screens.await(() -> shows(screen, "Something went wrong. Please try again.")));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void skippingRegistrationAsksThenOpensMainOnThisAndNextStarts() {
        // Without consent, skipping only shows the privacy error and must not store the skip flag.
        AuthenticationActivity unticked = screen(false);
        unticked.findViewById(R.id.skip_registration_button).performClick();
        assertTrue(Screens.await(() -> shows(unticked, PRIVACY_ERROR)));
        assertFalse(SignInSkipPrefs.INSTANCE.isSignInSkipped());

        AuthenticationActivity screen = screen(true);
        screen.findViewById(R.id.skip_registration_button).performClick();
        // With consent, skipping asks in an AlertDialog, and confirming opens MainActivity and
        // stores the flag.
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(screen).getComponent().getClassName());
        assertTrue(SignInSkipPrefs.INSTANCE.isSignInSkipped());

        // A fresh splash screen goes straight to MainActivity, which proves the stored flag is
        // read on the next start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyWordsShowThePolicy() {
        // The policy words are expected to be a Spanned text with a ClickableSpan covering exactly
        // "privacy policy"; clicking that span shows the policy address as a toast.
        TextView words = screen(false).findViewById(R.id.privacyPolicyTextView);
        Spanned text = (Spanned) words.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("privacy policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(words);
        assertEquals("https://example.com/privacy-policy", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() runs the activity through create, start and resume, so the views are ready to click.
     */
    private static AuthenticationActivity screen(boolean consent) {
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        if (consent) {
            screen.findViewById(R.id.privacyPolicyCheckbox).performClick();
        }
        return screen;
    }

    /** A tap lands on the Google button inside SignInButton, which passes it on. */
    private static void tapSignIn(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
    }

    /**
     * Searches every text in the activity's window, so a message from any view in it counts.
     */
    private static boolean shows(Activity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }
}
