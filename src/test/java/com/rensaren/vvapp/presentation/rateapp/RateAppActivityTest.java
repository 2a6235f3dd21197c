/*
 * Taps the rating bar at chosen points and checks where each rating sends the user. A rating of 4
 * with no market app installed opens the store's web page. Once a market handler is registered, a
 * higher tap opens the market link. A pause and resume resets the bar to zero. With a mail handler
 * registered, a rating of 3.5 opens a feedback mail. The close button finishes the screen.
 * Handlers are registered with Robolectric's package manager, so each intent resolves only after
 * its handles() call.
 */
package com.rensaren.vvapp.presentation.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.rensaren.vvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RateAppActivityTest {

    @Test
    public void ratingOpensTheStoreOrFeedbackMailAndCloseLeaves() {
        ActivityController<RateAppActivity> controller = Robolectric.buildActivity(RateAppActivity.class).setup();
        RateAppActivity screen = controller.get();
        RatingBar bar = screen.findViewById(R.id.ratingBar);

        rate(bar, 0.7f);
        // A tap at 70% of the content width lands on 4 stars.
        assertEquals(4f, bar.getRating(), 0f);
        // No handler for the market link is registered yet, so the web link is started.
        assertEquals("https://play.google.com/store/apps/details?id=com.rensaren.vvapp",
                shadowOf(screen).getNextStartedActivity().getDataString());
        handles(screen, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rensaren.vvapp")));
        rate(bar, 0.9f);
        assertEquals("market://details?id=com.rensaren.vvapp", shadowOf(screen).getNextStartedActivity().getDataString());

        // Pausing and resuming must clear the rating, so the next tap starts from zero.
        controller.pause().resume();
        assertEquals(0f, bar.getRating(), 0f);
        handles(screen, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        rate(bar, 0.6f);
        // A tap at 60% gives 3.5 stars. Together with the mail handler, this must start a mailto
        // intent.
        assertEquals(3.5f, bar.getRating(), 0f);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("VV App feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        screen.findViewById(R.id.closeButton).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A tap at the given share of the bar's width; RatingBar rounds a touch up by 1.1 steps. */
    private static void rate(RatingBar bar, float share) {
        // Measures from the left padding across the content width only. For example, with no
        // padding on a 200-pixel-wide bar, a share of 0.7 taps at x = 140.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x, 50 ms apart and at the vertical centre, make one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /**
     * Registers a made-up activity for this exact intent, so package manager lookups for it
     * succeed.
     */
    private static void handles(RateAppActivity screen, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "Handler";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
