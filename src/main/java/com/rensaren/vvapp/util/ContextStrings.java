package com.rensaren.vvapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Context helpers: string lookup, system services, toasts, and intents that report whether an app
 * took them.
 */
public final class ContextStrings {
    private ContextStrings() {
    }

    public static final String getString(Context $this$getString, int id) {
        return $this$getString.getString(id);
    }

    public static final InputMethodManager getInputMethodManager(Context $this$inputMethodManager) {
        // The cast result is null when the system has no such service.
        return (InputMethodManager) $this$inputMethodManager.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static final void showToast(Context $this$showToast, String text, boolean isLong) {
        Toast.makeText($this$showToast, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // Default-argument variant: bit 2 of the mask leaves isLong at false
    public static void showToast$default(Context context, String text, boolean isLong, int mask, Object marker) {
        // Other mask bits leave isLong as passed.
        if ((mask & 2) != 0) {
            isLong = false;
        }
        showToast(context, text, isLong);
    }

    /**
     * Opens an email app with the address, subject and text filled in; false when no app handles it.
     */
    public static final boolean email(Context $this$email, String email, String subject, String text) {
        // The bare mailto: scheme limits handlers to email apps; the recipient goes in EXTRA_EMAIL
        // instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // EXTRA_EMAIL takes an array of addresses, here always exactly one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return start($this$email, intent);
    }

    /**
     * Offers the text and its subject to any app that accepts plain text, through the system
     * chooser.
     */
    public static final boolean share(Context $this$share, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with its default title.
        return start($this$share, Intent.createChooser(intent, null));
    }

    /**
     * Opens the url; newTask starts it in a new task, as a non-activity context requires.
     */
    public static final boolean browse(Context $this$browse, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return start($this$browse, intent);
    }

    /**
     * Only ActivityNotFoundException becomes false; any other exception, such as a
     * SecurityException, still propagates.
     */
    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException exception) {
            return false;
        }
    }
}
