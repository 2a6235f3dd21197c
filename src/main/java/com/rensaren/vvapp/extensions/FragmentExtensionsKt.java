/*
 * Passes email, share and browse requests from a fragment to the ContextStrings helpers, using the
 * fragment's host activity. Each returns the helper's Boolean, or returns null without calling the
 * helper when getActivity() is null, as for a fragment that is not attached. The five-argument
 * variants fill in the default and then call the three-argument forms.
 */
package com.rensaren.vvapp.extensions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensaren.vvapp.util.ContextStrings;

public final class FragmentExtensionsKt {
    public static final Boolean email(Fragment $this$email, String email, String subject, String text) {
        FragmentActivity activity = $this$email.getActivity();
        if (activity != null) {
            // The primitive result is boxed so that null can signal a missing activity.
            return Boolean.valueOf(ContextStrings.email(activity, email, subject, text));
        }
        return null;
    }

    // Default-argument variant: bit 2 of the mask leaves the subject empty
    public static Boolean share(Fragment fragment, String text, String subject, int mask, Object marker) {
        if ((mask & 2) != 0) {
            subject = "";
        }
        return share(fragment, text, subject);
    }

    public static final Boolean share(Fragment $this$share, String text, String subject) {
        FragmentActivity activity = $this$share.getActivity();
        if (activity != null) {
            return Boolean.valueOf(ContextStrings.share(activity, text, subject));
        }
        return null;
    }

    // Default-argument variant: bit 2 of the mask leaves newTask at false
    public static Boolean browse(Fragment fragment, String url, boolean newTask, int mask, Object marker) {
        if ((mask & 2) != 0) {
            newTask = false;
        }
        return browse(fragment, url, newTask);
    }

    public static final Boolean browse(Fragment $this$browse, String url, boolean newTask) {
        FragmentActivity activity = $this$browse.getActivity();
        if (activity != null) {
            return Boolean.valueOf(ContextStrings.browse(activity, url, newTask));
        }
        return null;
    }
}
