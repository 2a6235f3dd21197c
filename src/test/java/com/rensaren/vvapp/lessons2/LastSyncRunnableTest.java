/*
 * Checks that LastSyncRunnable stores the newest non-null creation time among the lessons as the
 * sync time, and keeps the stored time when there is none.
 */
package com.rensaren.vvapp.lessons2;

import static org.junit.Assert.assertEquals;

import com.rensaren.vvapp.model.RemoteLesson;
import com.rensaren.vvapp.preferences.LessonProgressPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LastSyncRunnableTest {

    @Test
    public void theNewestCreationTimeBecomesTheSyncTimeAndNoneKeepsTheStoredOne() {
        // A known starting value lets the first two runs show that the time is left unchanged.
        LessonProgressPrefs.INSTANCE.setSyncTime(500L);
        new LastSyncRunnable(Collections.emptyList()).run();
        assertEquals(500L, LessonProgressPrefs.INSTANCE.getSyncTime());
        new LastSyncRunnable(Collections.singletonList(created(null))).run();
        assertEquals(500L, LessonProgressPrefs.INSTANCE.getSyncTime());
        // The null is skipped, and 900 is the largest of 300, 900 and 600.
        new LastSyncRunnable(Arrays.asList(created(300L), created(null), created(900L), created(600L))).run();
        assertEquals(900L, LessonProgressPrefs.INSTANCE.getSyncTime());
    }

    private static RemoteLesson created(Long createdAt) {
        return new RemoteLesson(1L, "", "t", "x", false, "hair", createdAt);
    }
}
