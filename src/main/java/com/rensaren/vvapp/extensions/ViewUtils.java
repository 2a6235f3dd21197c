package com.rensaren.vvapp.extensions;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.rensaren.vvapp.util.ContextStrings;

public final class ViewUtils {
    /**
     * makes the view invisible if it is not already
     */
    public static final View hide(View $this$hide) {
        // INVISIBLE keeps the view's layout space, unlike remove.
        if (!($this$hide.getVisibility() == View.INVISIBLE)) {
            $this$hide.setVisibility(View.INVISIBLE);
        }
        return $this$hide;
    }

    public static final void setVisibleOrGone(View $this$visibleOrGone, boolean visible) {
        // Hiding here frees the layout space.
        $this$visibleOrGone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static final String getString(View $this$getString, int stringResId) {
        String string = $this$getString.getResources().getString(stringResId);
        return string;
    }

    /**
     * @return the result of hideSoftInputFromWindow, or false if it failed
     */
    public static final boolean hideKeyboard(View $this$hideKeyboard) {
        boolean isVisible;
        try {
            Context context = $this$hideKeyboard.getContext();
            // Any RuntimeException from getting or calling the input method manager is reported as
            // false instead of propagating.
            isVisible = ContextStrings.getInputMethodManager(context).hideSoftInputFromWindow($this$hideKeyboard.getWindowToken(), 0);
        } catch (RuntimeException exception) {

            isVisible = false;
        }
        return isVisible;
    }

    /**
     * sets the view to gone if it is not already
     */
    public static final View remove(View $this$remove) {
        // GONE makes the parent lay out as if the view were absent.
        if (!($this$remove.getVisibility() == View.GONE)) {
            $this$remove.setVisibility(View.GONE);
        }
        return $this$remove;
    }

    /**
     * shows the view if it is not visible
     */
    public static final View show(View $this$show) {
        if ($this$show.getVisibility() != View.VISIBLE) {
            $this$show.setVisibility(View.VISIBLE);
        }
        return $this$show;
    }

    // Default-argument variant: bit 2 of the mask leaves the duration at 0
    public static void snackbar(View view, String text, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // Duration 0 is Snackbar.LENGTH_LONG. LENGTH_SHORT and LENGTH_INDEFINITE are -1 and
            // -2.
            duration = 0;
        }
        snackbar(view, text, duration);
    }

    public static final void snackbar(View $this$snackbar, String text, int duration) {
        Snackbar.make($this$snackbar, text, duration).show();
    }

    // Default-argument variant: bit 2 of the mask leaves the duration at 0
    public static void snackbar(View view, int messageResId, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // Same default as the text overload: 0 is Snackbar.LENGTH_LONG.
            duration = 0;
        }
        snackbar(view, messageResId, duration);
    }

    public static final void snackbar(View $this$snackbar, int messageResId, int duration) {
        // Resolves the string through the view's resources, then reuses the text overload.
        snackbar($this$snackbar, getString($this$snackbar, messageResId), duration);
    }
}
