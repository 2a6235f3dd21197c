/*
 * Asks the user for a star rating and acts on it: four stars or more opens the app's store page,
 * and anything lower starts a feedback email. Listeners are set in onCreate, and onResume sets the
 * bar back to zero so each return to the screen starts unrated. Views are found once and cached
 * for the activity's life.
 */
package com.rensaren.vvapp.presentation.rateapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageButton;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseActivity;

import java.util.HashMap;

public final class RateAppActivity extends BaseActivity<RateAppViewModel> {
    public static final IntentFactory factory = new IntentFactory();
    private HashMap<Integer, View> viewCache;

    private void setupListeners() {
        ((RatingBar) findCachedViewById(ViewIds.ratingBar)).setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Ignores changes made in code, such as the reset in onResume, and ignores a zero
            // rating. Example: the user taps 3.5 stars, fromUser is true and 3.5 is not 0, so
            // handleRating sends an email.
            if (fromUser && rating != 0.0F) {
                handleRating(rating);
            }
        });
        ((AppCompatImageButton) findCachedViewById(ViewIds.closeButton)).setOnClickListener(view -> onBackPressed());
    }

    private void handleRating(float rating) {
        // The split is at 4: a rating of 4.0 or 4.5 goes to the store, and 3.5 or below goes to
        // email.
        if (rating >= 4.0F) {
            openPlayStore();
        } else {
            sendFeedbackEmail();
        }
    }

    private void sendFeedbackEmail() {
        String appName = getString(R.string.app_name);
        String subject = getString(R.string.rate_app_activity_email_subject);
        String message = getString(R.string.rate_app_activity_email_text);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; the recipient
        // comes from EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.more_fragment_send_lesson_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // With no email app installed, the tap does nothing instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) return;
        startActivity(intent);
    }

    private void openPlayStore() {
        String id = "com.rensaren.vvapp";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        Intent finalIntent;
        // If no app handles the market: scheme, the same page is opened as a web URL, which a
        // browser can handle.
        if (intent.resolveActivity(getPackageManager()) == null) {
            finalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id));
        } else {
            finalIntent = intent;
        }
        startActivity(finalIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_app;
    }

    @Override
    protected Class<RateAppViewModel> getViewModelClass() {
        return RateAppViewModel.class;
    }

    @Override
    protected void showProgressBar(boolean isLoading) {}

    @Override
    protected void showError(String message) {}

    // Looks up views once and keeps them for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RatingBar ratingBar = (RatingBar) findCachedViewById(ViewIds.ratingBar);
        // setRating from code reports fromUser as false, so this reset does not trigger
        // handleRating.
        ratingBar.setRating(0.0F);
    }

    public static final class IntentFactory {
        private IntentFactory() {}

        public final Intent createIntent(Context context) {
            return new Intent(context, RateAppActivity.class);
        }
    }
}
