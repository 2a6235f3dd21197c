/*
 * Inflates a layout using the group's layout params without attaching it, so the caller must add
 * the returned view.
 */
package com.rensaren.vvapp.extensions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public static final View inflate(ViewGroup $this$inflate, int layoutRes) {
        View inflate = LayoutInflater.from($this$inflate.getContext()).inflate(layoutRes, $this$inflate, false);
        return inflate;
    }
}
