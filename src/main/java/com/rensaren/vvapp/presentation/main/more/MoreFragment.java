/*
 * Runs the "more" screen: it shows either the signed-in user's photo and name or a sign-in button,
 * and opens the lesson email, the rating screen, the privacy page and an about dialog. After the
 * view is created, the click listeners are wired and the host is told the view is ready through
 * MoreCallbacks. The host may then pass a user to createUser, and once the view model publishes
 * that user on its LiveData, observeViewModel hands it to showSignInButton. Sign-out goes from the
 * exit button to the view model's request LiveData, back here to a confirmation dialog, and out to
 * the host only on confirm. Views are read through a per-view cache that is emptied when the view
 * is destroyed.
 */
package com.rensaren.vvapp.presentation.main.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseViewModelFragment;
import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.extensions.FragmentExtensionsKt;
import com.rensaren.vvapp.extensions.ViewUtils;
import com.rensaren.vvapp.presentation.rateapp.RateAppActivity;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import kotlin.Unit;
import timber.log.Timber;

/**
 * Typed on its view model and on the callback interface the host implements; getListener can
 * return null, so every callback call below checks for it first.
 */
public final class MoreFragment extends BaseViewModelFragment<MoreViewModel, MoreFragment.MoreCallbacks> {
    public static final Factory factory = new Factory();
    /**
     * Maps view ids to views of the current root; it is created on first lookup and emptied in
     * onDestroyView, so a new view is never served views from the old one.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Implemented by the host: onViewReady fires once per created view, onSignInClicked on each
     * sign-in tap, and onSignOutAccepted only after the user confirms the sign-out dialog.
     */
    public interface MoreCallbacks extends BaseViewModelFragment.Listener {

        void onViewReady();

        void onSignInClicked();

        void onSignOutAccepted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when getView already returns this root, so
        // findCachedViewById can find the buttons.
        setupClickListeners();
        MoreCallbacks listener = getListener();
        if (listener != null) {
            listener.onViewReady();
        }
    }

    private void setupClickListeners() {
        SignInButton signInButton = (SignInButton) findCachedViewById(ViewIds.signInButton);
        if (signInButton != null) {
            signInButton.setOnClickListener(view -> {
                MoreCallbacks listener = getListener();
                if (listener != null) {
                    listener.onSignInClicked();
                }
            });
        }
        // The exit tap does not sign out here; it only asks the view model, whose LiveData brings
        // the request back to showSignOutDialog through observeViewModel.
        ImageButton exitImageButton = (AppCompatImageButton) findCachedViewById(ViewIds.exitImageButton);
        if (exitImageButton != null) {
            exitImageButton.setOnClickListener(view -> getViewModel().requestSignOut());
        }
        ((MaterialButton) findCachedViewById(ViewIds.sendLessonButton)).setOnClickListener(view ->
                FragmentExtensionsKt.email(this,
                        getString(R.string.more_fragment_send_lesson_email),
                        getString(R.string.more_fragment_send_lesson_subject),
                        getString(R.string.more_fragment_send_lesson_text)));
        ((MaterialButton) findCachedViewById(ViewIds.feedbackButton)).setOnClickListener(view ->
                startActivity(RateAppActivity.factory.createIntent(requireActivity())));
        ((MaterialButton) findCachedViewById(ViewIds.privacyPolicyButton)).setOnClickListener(view ->
                FragmentExtensionsKt.browse(this, getString(R.string.privacy_policy), false, 2, null));
        ((MaterialButton) findCachedViewById(ViewIds.aboutAppButton)).setOnClickListener(view ->
                new MaterialAlertDialogBuilder(requireContext())
                        .setIcon(R.mipmap.ic_launcher_round)
                        .setTitle(R.string.app_name)
                        .setMessage(getString(R.string.more_fragment_about_app_description, "4.1.849"))
                        .setPositiveButton(R.string.more_fragment_about_app_close, null)
                        .show());
    }

    /**
     * Loading and error states from the base class have no visible effect on this screen.
     */
    @Override
    protected void showLoading(boolean isLoading) {}

    @Override
    protected void showError(String message) {}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected Class<MoreViewModel> getViewModelClass() {
        return MoreViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Every user value sets which of the user group and the sign-in button is visible,
        // including null after a failed create or after clearUser.
        observe(getViewModel().getUserLiveData(), user -> {
            showSignInButton(user);
            return Unit.INSTANCE;
        });
        observe(getViewModel().getSignOutRequested(), show -> {
            showSignOutDialog(show);
            // Cleared once shown, so a recreated view does not open the dialog again.
            getViewModel().getSignOutRequested().setValue(null);
            return Unit.INSTANCE;
        });
    }

    /**
     * Switches between two states. A non-null user gets a circular-cropped photo and a filled-in
     * name, the user group is shown and the sign-in button is removed. Null removes the group and
     * shows the button. With a user but no attached activity, nothing changes.
     */
    private void showSignInButton(User user) {
        if (user != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                requestOptions.circleCrop();
                // A failure to start the image load is only logged, so the name and visibility
                // changes below still run.
                try {
                    Glide.with(activity)
                            .load(user.getPhotoUrl())
                            .apply(requestOptions)
                            .into((AppCompatImageView) findCachedViewById(ViewIds.userIconImageView));
                } catch (Exception exception) {
                    Timber.e(exception);
                }
                TextView userNameTextView = (AppCompatTextView) findCachedViewById(ViewIds.userNameTextView);
                userNameTextView.setText(user.getFullName());
                Group userGroup = (Group) findCachedViewById(ViewIds.userGroup);
                if (userGroup != null) {
                    ViewUtils.show(userGroup);
                }
                SignInButton signInButton = (SignInButton) findCachedViewById(ViewIds.signInButton);
                if (signInButton != null) {
                    ViewUtils.remove(signInButton);
                }
            }
        } else {
            Group userGroup = (Group) findCachedViewById(ViewIds.userGroup);
            if (userGroup != null) {
                ViewUtils.remove(userGroup);
            }
            SignInButton signInButton = (SignInButton) findCachedViewById(ViewIds.signInButton);
            if (signInButton != null) {
                ViewUtils.show(signInButton);
            }
        }
    }

    /**
     * Builds a new dialog on each request; cancelling just closes it, and only the positive button
     * leads to signOut and the host callback.
     */
    private void showSignOutDialog(boolean show) {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.more_fragment_sign_out_dialog_title)
                .setPositiveButton(R.string.more_fragment_sign_out_dialog_continue,
                        (dialog, which) -> signOut())
                .setNegativeButton(R.string.more_fragment_sign_out_dialog_cancel, null)
                .show();
    }

    /**
     * Forwards to the view model; the result reaches the views later through the user LiveData,
     * not through this call.
     */
    public final void createUser(User user) {
        getViewModel().createUser(user);
    }

    /**
     * Resets the views and the view model's user, so a recreated view does not show it again.
     */
    public final void clearUser() {
        getViewModel().getUserLiveData().setValue(null);
        // Also called directly, so the views switch without waiting for LiveData delivery; with no
        // view, each lookup returns null and the null checks skip it.
        showSignInButton(null);
    }

    private void signOut() {
        MoreCallbacks listener = getListener();
        if (listener != null) {
            listener.onSignOutAccepted();
        }
    }

    // Looks up views of the fragment's root once and keeps them until the cache is cleared.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null entry, from an id missing from the layout or not yet looked up, is retried on
        // every call; with no root view nothing is cached and null is returned.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views, so lookups for the next
        // view go to its new root.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Produces fresh fragments with no arguments; its private constructor leaves the shared
     * factory field as the only instance.
     */
    public static final class Factory {
        private Factory() {}

        public final MoreFragment newInstance() {
            return new MoreFragment();
        }
    }
}
