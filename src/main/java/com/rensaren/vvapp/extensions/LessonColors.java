/*
 * Picks a background color for a lesson from the lessonImageBackground array by hashing its id
 * with its category value. Also builds share text from the app name, title, formatted text and a
 * store link, returning an empty string when the context is null.
 */
package com.rensaren.vvapp.extensions;

import android.content.Context;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.model.Lesson;

public final class LessonColors {
    public static final int getIndividualLessonColor(Lesson $this$getIndividualLessonColor, Context context) {

        // Math.abs leaves Integer.MIN_VALUE negative, so the remainder below can be negative.
        // Examples: a hash of 20 gives 2, and a hash of 18 gives 9.
        int hash = Math.abs(($this$getIndividualLessonColor.getId() + $this$getIndividualLessonColor.getCategory().getValue()).hashCode());
        int colorNumber;
        if (hash == 0) {
            colorNumber = 0;
        } else {
            // a non-zero hash divisible by 9 maps to the last color
            colorNumber = hash % 9;
            if (colorNumber == 0) {
                colorNumber = 9;
            }
        }

        int[] res = context.getResources().getIntArray(R.array.lessonImageBackground);
        // Negative remainders fall back to index 0. Index 9 can be read, so the array needs at
        // least ten entries.
        return res[(0 > colorNumber || 9 < colorNumber) ? 0 : colorNumber];
    }

    public static final String getTextToShare(Lesson $this$getTextToShare, Context context) {
        if (context == null) {
            return "";
        }
        String name = context.getString(R.string.app_name);
        return name + "\n\n" + $this$getTextToShare.getTitle() + "\n\n" + $this$getTextToShare.getFormattedText() + "\n\n" + ("https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}
