/*
 * Hosts the lessons list screen: the Filters placed by Companion.newIntent are read back from the
 * intent extras and handed to a LessonsFragment put in the fragment container. The base activity
 * takes the layout id and view-model class from the overrides here. The error and progress
 * callbacks from the base are left empty, so this activity itself shows neither an error nor a
 * progress indicator.
 */
package com.rensaren.vvapp.presentation.lessons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.extensions.FragmentUtils;
import com.rensaren.vvapp.repository.Filters;
import com.rensaren.vvapp.base.BaseActivity;
import com.rensaren.vvapp.base.BaseViewModelFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LessonsActivity extends BaseActivity<LessonsState> implements BaseViewModelFragment.Listener {

    public static final Companion Companion = new Companion(null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessons;
    }

    @Override
    protected void showError(@NonNull String message) {

    }

    @Override
    protected void showProgressBar(boolean show) {

    }

    @Override
    protected Class<LessonsState> getViewModelClass() {
        return LessonsState.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void initViews() {
    }

    /**
     * Runs on the first onCreate only, as a recreated activity gets its fragment back; if no
     * filters are in the intent, no fragment is added and the screen stays empty.
     */
    private void addFragment() {
        Filters filters = null;
        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();
        if (arguments != null) {
            // The key must match the one newIntent writes; any other key reads back null and
            // leaves the screen empty.
            Filters parcelableExtra = arguments.getParcelable("com.rensaren.vvapp.presentation.lessons.filters");
            if (parcelableExtra instanceof Filters) {
                filters = parcelableExtra;
            }
        }

        if (filters != null) {
            FragmentUtils.replaceFragmentInActivity(this, R.id.fragment_container, LessonsFragment.Companion.newInstance(filters), false, 4, null);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public entry point taking a marker argument that delegates to the private constructor;
         * the static Companion field passes null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the explicit intent that starts this activity with the given filters as a
         * parcelable extra, under the key that addFragment reads.
         */
        public final Intent newIntent(@NonNull Context context, @NonNull Filters filters) {
            Intent intent = new Intent(context, LessonsActivity.class);
            intent.putExtra("com.rensaren.vvapp.presentation.lessons.filters", filters);
            return intent;
        }
    }
}
