/*
 * Tests the More tab of MainActivity: the account card, sign-out, and the buttons that open mail,
 * the privacy page, the rating screen and the about dialog. Sign-in state is process-wide, so a
 * test signs in through Screens.signIn, and the @After method signs out so the next test starts
 * signed out. Most tests open the tab through more(), which waits until the fragment's views
 * exist. Dialogs are found through Robolectric's ShadowDialog. Buttons inside them are clicked,
 * and the test then waits for the screen to react.
 */
package com.rensaren.vvapp.presentation.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.authentication.AuthenticationActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.presentation.rateapp.RateAppActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * Sign-in state outlives a test, so each test ends signed out.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void accountCardShowsTheSignedInUserAndExitSignsOut() {
        FirebaseAuth.getInstance().signOut();
        MainActivity signedOut = more();
        View signIn = signedOut.findViewById(R.id.signInButton);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        ((ViewGroup) signIn).getChildAt(0).performClick();
        assertNotNull(shadowOf(signedOut).getNextStartedActivityForResult());

        // Signing in reads the user's id, display name and photo from the sub, name and picture
        // claims.
        String claims = "{\"sub\":\"more-user\",\"name\":\"Cleo\",\"picture\":\"https://example.com/c.png\"}";
        Screens.signIn(claims);
        // Skip is set so the test can check below that signing out clears it.
        SignInSkipPrefs.INSTANCE.skipSignIn();
        MainActivity main = more();
        TextView name = main.findViewById(R.id.userNameTextView);
        // The user name loads after setup, so the test polls until the view shows "Cleo".
        assertTrue(Screens.await(() -> name.isShown() && "Cleo".contentEquals(name.getText())));
        assertEquals(View.GONE, main.findViewById(R.id.signInButton).getVisibility());
        // Glide puts this tag on a view it was asked to load into, showing that the photo was
        // requested.
        assertNotNull(main.findViewById(R.id.userIconImageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        main.findViewById(R.id.exitImageButton).performClick();
        // Confirms the dialog titled "Sign out?". Confirming must open authentication, clear the
        // user and clear the skip flag.
        positiveButtonOf("Sign out?").performClick();
        assertEquals(AuthenticationActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(SignInSkipPrefs.INSTANCE.isSignInSkipped());
    }

    @Test
    public void recreatedMainKeepsMoreWithoutTheCancelledSignOutOrAnEndedUser() {
        Screens.signIn("{\"sub\":\"more-user-2\",\"name\":\"Dora\"}");
        SignInSkipPrefs.INSTANCE.skipSignIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_more);
        assertTrue(Screens.await(() -> userShown(controller.get(), "Dora")));
        controller.get().findViewById(R.id.exitImageButton).performClick();
        Screens.await(() -> dialogShowing("Sign out?") != null);
        ((AlertDialog) dialogShowing("Sign out?")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.await(() -> dialogShowing("Sign out?") == null));

        // The session ends while the screen is away, then the screen is recreated.
        FirebaseAuth.getInstance().signOut();
        // Recreating rebuilds the activity and restores its fragments, which is why the More
        // fragment is expected back instead of the first tab.
        controller.recreate();
        MainActivity main = controller.get();
        // Polls until the restored fragment shows the sign-in button for the now signed-out user.
        Screens.await(() -> main.findViewById(R.id.signInButton) != null && main.findViewById(R.id.signInButton).isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MoreFragment);
        assertTrue(main.findViewById(R.id.signInButton).isShown());
        assertFalse(userShown(main, "Dora"));
        // The cancelled dialog must not come back after recreation.
        assertNull(dialogShowing("Sign out?"));
    }

    @Test
    public void sendLessonOpensAnEmailToTheContactAddress() {
        MainActivity main = more();
        main.findViewById(R.id.sendLessonButton).performClick();
        Intent email = Screens.nextStarted(main);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        // The address array must hold exactly one recipient.
        assertEquals(Arrays.asList("feedback@example.com"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("A lesson for the app", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello! Here is a lesson I would like to share:", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyButtonOpensThePolicyPage() {
        MainActivity main = more();
        main.findViewById(R.id.privacyPolicyButton).performClick();
        Intent view = Screens.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/privacy-policy", view.getDataString());
    }

    @Test
    public void feedbackOpensTheRateScreen() {
        MainActivity main = more();
        main.findViewById(R.id.feedbackButton).performClick();
        assertEquals(RateAppActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        more().findViewById(R.id.aboutAppButton).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(Screens.texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("VV App",
                "Lessons on caring for your hair, face, body and more.\n\nVersion 4.1.849")));
    }

    /**
     * Views may not exist yet right after recreation, so a missing view counts as not shown
     * instead of throwing.
     */
    private static boolean userShown(MainActivity main, String name) {
        TextView userName = main.findViewById(R.id.userNameTextView);
        return userName != null && userName.isShown() && name.contentEquals(userName.getText());
    }

    /** The showing dialog with the text, or null when none shows it. */
    private static Dialog dialogShowing(String text) {
        // Looks through every dialog shown so far, not only the latest, so an earlier dialog still
        // on screen is found too.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screens.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Waits until the latest dialog is showing and contains the title, then returns its positive
     * button. The wait is not asserted, so a dialog that never appears shows up later as a failed
     * cast or a failed click.
     */
    private static View positiveButtonOf(String title) {
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Builds a MainActivity, switches to the More tab and waits until the about button exists,
     * meaning the fragment's views are inflated. The wait result is not checked.
     */
    private static MainActivity more() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_more);
        Screens.await(() -> main.findViewById(R.id.aboutAppButton) != null);
        return main;
    }
}
