/*
 * Helpers over an activity's support fragment manager. currentFragment looks up what occupies a
 * container, and replaceFragmentInActivity swaps in a new fragment, optionally recording the swap
 * on the back stack.
 */
package com.rensaren.vvapp.extensions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentUtils {
    public static final Fragment currentFragment(AppCompatActivity $this$currentFragment, int id) {
        // Returns null when nothing is in that container.
        return $this$currentFragment.getSupportFragmentManager().findFragmentById(id);
    }

    public static final void replaceFragmentInActivity(AppCompatActivity $this$replaceFragmentInActivity, int containerViewId, Fragment fragment, boolean addToBackStack) {

        FragmentManager supportFragmentManager = $this$replaceFragmentInActivity.getSupportFragmentManager();

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        transaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            // The back-stack entry is named after the fragment's tag, which is null for a fragment
            // that was given no tag.
            transaction.addToBackStack(fragment.getTag());
        }
        // commit schedules the transaction instead of running it at once, and it throws if the
        // activity has already saved its state.
        transaction.commit();
    }

    // Default-argument variant: bit 4 of the mask leaves addToBackStack at false
    public static void replaceFragmentInActivity(AppCompatActivity activity, int containerViewId, Fragment fragment, boolean addToBackStack, int mask, Object marker) {
        if ((mask & 4) != 0) {
            addToBackStack = false;
        }
        replaceFragmentInActivity(activity, containerViewId, fragment, addToBackStack);
    }
}
