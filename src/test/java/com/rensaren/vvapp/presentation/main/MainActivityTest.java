/*
 * Drives a fully set-up MainActivity through its first-run behaviour. The test switches bottom
 * navigation tabs and waits for the matching fragment in the container. It then accepts the
 * allergy alert and checks that a second MainActivity shows no new dialog. Last, it checks that a
 * "lessons" notification channel was created. Clearing the alert preferences file first makes the
 * alert show even if an earlier test already accepted it.
 */
package com.rensaren.vvapp.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.presentation.main.categories.CategoriesFragment;
import com.rensaren.vvapp.presentation.main.more.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainShowsTabsTheAllergyAlertOnceAndMakesTheChannel() {
        // Clears the stored alert state, so this run counts as the first and the alert must
        // appear.
        RuntimeEnvironment.getApplication().getSharedPreferences("alertDialogsFile", Context.MODE_PRIVATE)
                .edit().clear().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment transactions may finish after setup returns, so each tab check polls with
        // Screens.await and asserts its result.
        assertTrue(Screens.await(() -> shown(main) instanceof CategoriesFragment));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_more);
        assertTrue(Screens.await(() -> shown(main) instanceof MoreFragment));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_lessons);
        assertTrue(Screens.await(() -> shown(main) instanceof CategoriesFragment));

        // The latest dialog here is the allergy alert opened by the first MainActivity.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(Screens.texts(alert.getWindow().getDecorView()).contains("Allergy warning"));
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.await(() -> !alert.isShowing()));
        // The alert was accepted above, so this second activity must open no dialog: the latest
        // dialog is still the same object.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(alert, ShadowDialog.getLatestDialog());

        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("lessons"));
        assertEquals("Lessons", notifications.getNotificationChannel("lessons").getName());
    }

    /**
     * The fragment now placed in the shared container, or null if none is placed.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
