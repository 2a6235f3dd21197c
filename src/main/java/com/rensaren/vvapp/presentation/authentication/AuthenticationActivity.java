/*
 * Runs the sign-in screen. The Google sign-in button and the skip button act only when the privacy
 * policy checkbox is ticked; otherwise a snackbar asks for it. Sign-in is a round trip: the button
 * calls completeSignIn on the view model, which posts signInEvent, and the observer here then
 * starts the lazily built GoogleAuthManager. Activity results are forwarded to that manager, and
 * its listener callbacks hand the user back to the view model, whose mainScreenEvent makes this
 * screen open MainActivity and finish. Skipping posts cancelRegistrationEvent, which opens a
 * confirm dialog whose continue button calls skipRegistration.
 */
package com.rensaren.vvapp.presentation.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseActivity;
import com.rensaren.vvapp.auth.AuthController;
import com.rensaren.vvapp.auth.AuthListener;
import com.rensaren.vvapp.auth.GoogleAuthManager;
import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.util.ContextStrings;
import com.rensaren.vvapp.extensions.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class AuthenticationActivity extends BaseActivity<AuthenticationViewModel>
        implements AuthListener {

    /**
     * Holds the GoogleAuthManager. It is built on the first getSignInHelper call, from signIn or
     * onActivityResult, and not in the constructor, so the listener is registered only at that
     * point.
     */
    private final Lazy signInHelper;

    /**
     * Shared builder for intents that start this screen; the extras it writes are read back in
     * openMainScreen.
     */
    public static final AuthenticationActivity.IntentBuilder Companion = new AuthenticationActivity.IntentBuilder((DefaultConstructorMarker) null);

    /**
     * Maps view ids to the views already found; it is created on the first findViewCached call.
     */
    private HashMap viewCache;

    public AuthenticationActivity() {
        // Creates the sign-in manager on first use and registers this activity as its listener
        final class SignInHelperInitializer extends Lambda<GoogleAuthManager> implements Function0<GoogleAuthManager> {
            SignInHelperInitializer() {
                super(0);
            }

            @Override
            public final GoogleAuthManager invoke() {
                GoogleAuthManager signInManager = new GoogleAuthManager(
                        AuthenticationActivity.this, true);
                signInManager.setAuthListener(AuthenticationActivity.this);
                return signInManager;
            }
        }
        signInHelper = LazyKt.lazy(new SignInHelperInitializer());
    }

    /**
     * Lets the anonymous click listeners and the dialog callback reach the view model through a
     * static call.
     */
    public static final AuthenticationViewModel getViewModelOf(AuthenticationActivity activity) {
        return activity.getViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    private final AuthController getSignInHelper() {
        // The first call here runs the initializer, so from then on the manager exists and is
        // registered as this activity's sign-in source; callers see it only through the
        // AuthController interface.
        return (AuthController) this.signInHelper.getValue();
    }

    /**
     * Builds one text made of the agreement sentence, a space and the policy label, where only the
     * policy label is a tappable link.
     */
    private final void setupPrivacyPolicyText() {
        String agreement = this.getString(R.string.authentication_activity_i_have_read);
        Intrinsics.checkNotNullExpressionValue(agreement, "getString(R.string.authe…ion_activity_i_have_read)");
        String policy = this.getString(R.string.authentication_activity_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(policy, "getString(R.string.authe…_activity_privacy_policy)");
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append((CharSequence) agreement);
        spannableString.append((CharSequence) " ");
        spannableString.append((CharSequence) policy);
        Function0<Unit> action = (Function0) (new PrivacyPolicyAction(agreement, policy));
        // The span starts at total length minus policy length. For example, a 10-character
        // agreement and a 14-character policy give a 25-character text, so the span covers indexes
        // 11 to 25 and skips the agreement and the space.
        spannableString.setSpan(this.createPrivacyPolicySpan(action),
                spannableString.length() - policy.length(), spannableString.length(), 0);
        AppCompatTextView privacyPolicyText = (AppCompatTextView) this.findViewCached(ViewIds.privacyPolicyTextView);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // policy link would not respond.
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the text spannable, so the span set above stays attached.
        privacyPolicyText.setText((CharSequence) spannableString, TextView.BufferType.SPANNABLE);
    }

    private final ClickableSpan createPrivacyPolicySpan(Function0<Unit> action) {
        // onClick runs the given action. updateDrawState removes the default link underline and
        // paints the link in R.color.secondaryColor.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                action.invoke();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                textPaint.setUnderlineText(false);
                textPaint.setColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.secondaryColor));
            }
        };
    }

    private final void setupButtons() {
        this.setupPrivacyPolicyText();
        SignInButton signInButton =
                (SignInButton) this.findViewCached(ViewIds.sign_in_button);
        // If the layout has no such button, no listener is attached; the skip button below is
        // handled the same way.
        if (signInButton != null) {
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AppCompatCheckBox privacyPolicyCheckbox = (AppCompatCheckBox) AuthenticationActivity.this.findViewCached(ViewIds.privacyPolicyCheckbox);
                    Intrinsics.checkNotNullExpressionValue(privacyPolicyCheckbox, "privacyPolicyCheckbox");
                    // The checkbox is read at click time, so ticking it later enables both buttons
                    // without running setup again.
                    if (privacyPolicyCheckbox.isChecked()) {
                        // This does not start sign-in directly. It posts signInEvent, and signIn
                        // acts when the observer fires.
                        AuthenticationActivity.getViewModelOf(AuthenticationActivity.this).completeSignIn();
                    } else {
                        ConstraintLayout root = (ConstraintLayout) AuthenticationActivity.this.findViewCached(ViewIds.root);
                        Intrinsics.checkNotNullExpressionValue(root, "root");
                        // The snackbar text is the privacy error string, a space, then the same
                        // policy label that the link above shows.
                        ViewUtils.snackbar(root, AuthenticationActivity.this.getString(R.string.authentication_activity_privacy_policy_error) + " " +
                                AuthenticationActivity.this.getString(R.string.authentication_activity_privacy_policy), 0, 2, null);
                    }
                }
            });
        }
        MaterialButton skipRegistrationButton = (MaterialButton) this.findViewCached(ViewIds.skip_registration_button);
        if (skipRegistrationButton != null) {
            skipRegistrationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AppCompatCheckBox privacyPolicyCheckbox = (AppCompatCheckBox) AuthenticationActivity.this.findViewCached(ViewIds.privacyPolicyCheckbox);
                    Intrinsics.checkNotNullExpressionValue(privacyPolicyCheckbox, "privacyPolicyCheckbox");
                    if (privacyPolicyCheckbox.isChecked()) {
                        // Posts cancelRegistrationEvent instead of skipping at once, so the
                        // confirm dialog in showCancelRegistrationDialog comes first.
                        AuthenticationActivity.getViewModelOf(AuthenticationActivity.this).requestCancelRegistration();
                    } else {
                        ConstraintLayout root = (ConstraintLayout) AuthenticationActivity.this.findViewCached(ViewIds.root);
                        Intrinsics.checkNotNullExpressionValue(root, "root");
                        ViewUtils.snackbar(root, AuthenticationActivity.this.getString(R.string.authentication_activity_privacy_policy_error) + " " +
                                AuthenticationActivity.this.getString(R.string.authentication_activity_privacy_policy), 0, 2, null);
                    }
                }
            });
        }
    }

    @Override
    protected Class<AuthenticationViewModel> getViewModelClass() {
        return AuthenticationViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        // The base observers are registered first. Then each view model event is bound to one
        // private handler: signInEvent to signIn, cancelRegistrationEvent to
        // showCancelRegistrationDialog and mainScreenEvent to openMainScreen. Each reference
        // unboxes the Boolean and calls through a static invoke helper, because the handlers are
        // private.
        super.observeViewModel();
        final class SignInReference extends FunctionReferenceImpl implements Function1 {
            SignInReference(AuthenticationActivity activity) {
                super(1, activity, AuthenticationActivity.class, "signIn", "signIn(Z)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                // The view model only posts Boolean.TRUE, so the unboxing in the typed invoke gets
                // a non-null value; a posted null would throw there.
                return invoke((Boolean) value);
            }

            public Unit invoke(Boolean value) {
                this.signIn(value);
                return Unit.INSTANCE;
            }

            public final void signIn(boolean param1) {
                AuthenticationActivity.invokeSignIn((AuthenticationActivity) this.receiver, param1);
            }
        }
        this.observe(((AuthenticationViewModel) this.getViewModel()).getSignInEvent(),
                new SignInReference(this));
        final class ShowCancelRegistrationDialogReference extends FunctionReferenceImpl implements Function1 {
            ShowCancelRegistrationDialogReference(AuthenticationActivity activity) {
                super(1, activity, AuthenticationActivity.class, "showCancelRegistrationDialog",
                        "showCancelRegistrationDialog(Z)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                return invoke((Boolean) value);
            }

            public Unit invoke(Boolean value) {
                this.showCancelRegistrationDialog(value);
                return Unit.INSTANCE;
            }

            public final void showCancelRegistrationDialog(boolean param1) {
                AuthenticationActivity.invokeShowCancelDialog((AuthenticationActivity) this.receiver, param1);
            }
        }
        this.observe(((AuthenticationViewModel) this.getViewModel()).getCancelRegistrationEvent(),
                new ShowCancelRegistrationDialogReference(this));
        final class OpenMainScreenReference extends FunctionReferenceImpl implements Function1 {
            OpenMainScreenReference(AuthenticationActivity activity) {
                super(1, activity, AuthenticationActivity.class, "openMainScreen", "openMainScreen(Z)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                return invoke((Boolean) value);
            }

            public Unit invoke(Boolean value) {
                this.openMainScreen(value);
                return Unit.INSTANCE;
            }

            public final void openMainScreen(boolean param1) {
                AuthenticationActivity.invokeOpenMainScreen((AuthenticationActivity) this.receiver, param1);
            }
        }
        this.observe(((AuthenticationViewModel) this.getViewModel()).getMainScreenEvent(),
                new OpenMainScreenReference(this));
    }

    @Override
    protected void showProgressBar(boolean show) {
        ProgressBar progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        // A true value makes the progress bar visible, and false hides it through
        // setVisibleOrGone.
        ViewUtils.setVisibleOrGone(progressBar, show);
    }

    @Override
    protected void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ConstraintLayout root = (ConstraintLayout) this.findViewCached(ViewIds.root);
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // Shows the generic R.string.error_base text on the root layout. The message must be
        // non-null, or the check above throws.
        ViewUtils.snackbar(root, R.string.error_base, 0, 2, null);
    }

    // Looks up a view by id once and caches it for later calls
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null result is cached too, but get then returns null again, so an id missing from the
        // layout is looked up on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onAuthSucceeded(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        ((AuthenticationViewModel) this.getViewModel()).createUser(user);
    }

    @Override
    public void onAuthFailed() {
        ((AuthenticationViewModel) this.getViewModel()).clearLoading();
        ConstraintLayout root = (ConstraintLayout) this.findViewCached(ViewIds.root);
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ViewUtils.snackbar(root, R.string.error_base, 0, 2, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, whatever its request code. Calling getSignInHelper
        // here also builds the manager if signIn never ran in this instance.
        this.getSignInHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupButtons looks views up through findViewCached, which caches whatever findViewById
        // returns, so it runs only after the base onCreate.
        this.setupButtons();
    }

    /**
     * Static bridges from the function reference classes in observeViewModel to the private
     * handlers below.
     */
    public static final void invokeSignIn(AuthenticationActivity activity, boolean it) {
        activity.signIn(it);
    }

    public static final void invokeShowCancelDialog(AuthenticationActivity activity, boolean it) {
        activity.showCancelRegistrationDialog(it);
    }

    public static final void invokeOpenMainScreen(AuthenticationActivity activity, boolean it) {
        activity.openMainScreen(it);
    }

    private void signIn(boolean it) {
        // Only a true event starts sign-in; false does nothing.
        if (true == it) {
            this.getSignInHelper().startSignIn();
        }
    }

    private void showCancelRegistrationDialog(boolean it) {
        // Continue calls skipRegistration on the view model. The negative button has a null
        // listener, so it only dismisses the dialog.
        if (true == it) {
            (new MaterialAlertDialogBuilder((Context) this))
                    .setTitle(R.string.authentication_activity_skip_registration_dialog_title)
                    .setMessage(R.string.authentication_activity_skip_registration_dialog_message)
                    .setPositiveButton(R.string.authentication_activity_skip_registration_dialog_continue,
                            (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    AuthenticationActivity.getViewModelOf(AuthenticationActivity.this).skipRegistration();
                                }
                            })).setNegativeButton(R.string.authentication_activity_skip_registration_dialog_cancel,
                    (DialogInterface.OnClickListener) null).show();
        }

    }

    private void openMainScreen(boolean it) {
        if (true == it) {
            // Both extras come from IntentBuilder.create. When they are absent they default to
            // false and null, and they are passed on unchanged to MainActivity.
            boolean isOpenAfterNotification = this.getIntent().getBooleanExtra("isOpenAfterNotification",
                    false);
            String newLessonId = this.getIntent().getStringExtra("newLessonId");
            this.startActivity(MainActivity.Companion.createIntent((Context) this, isOpenAfterNotification, newLessonId));
            // finish removes this screen from the back stack, so going back from the main screen
            // does not return to sign-in.
            this.finish();
        }
    }

    /**
     * create$default fills defaults by bitmask: bit 2 replaces isOpenAfterNotification with false
     * and bit 4 replaces newLessonId with null. A mask of 6 therefore yields create(context,
     * false, null).
     */
    public static final class IntentBuilder {
        private IntentBuilder() {
        }

        public IntentBuilder(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public static Intent create$default(AuthenticationActivity.IntentBuilder builder, Context context,
                                            boolean isOpenAfterNotification, String newLessonId,
                                            int mask, Object marker) {
            return builder.create(context, (mask & 2) != 0 ? false : isOpenAfterNotification,
                    (mask & 4) != 0 ? null : newLessonId);
        }

        public final Intent create(Context context, boolean isOpenAfterNotification,
                                   String newLessonId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, AuthenticationActivity.class);
            intent.putExtra("isOpenAfterNotification", isOpenAfterNotification);
            // These keys must match the names read in openMainScreen, or the values would not
            // reach MainActivity.
            intent.putExtra("newLessonId", newLessonId);
            return intent;
        }
    }

    /**
     * Click action for the policy link: it shows the R.string.privacy_policy text as a toast on
     * this activity.
     */
    private final class PrivacyPolicyAction extends Lambda<Unit> implements Function0<Unit> {

        PrivacyPolicyAction(String agreement, String policy) {
            super(0);
        }

        @Override
        public Unit invoke() {
            showPrivacyPolicy();
            return Unit.INSTANCE;
        }

        public final void showPrivacyPolicy() {
            Activity activity = AuthenticationActivity.this;
            String privacyPolicy = activity.getString(R.string.privacy_policy);
            Intrinsics.checkNotNullExpressionValue(privacyPolicy, "getString(R.string.privacy_policy)");
            ContextStrings.showToast$default(activity, privacyPolicy, false, 2, null);
        }
    }
}
