/*
 * Copies a remote lesson's six fields into a LocalLesson in constructor order, always setting
 * isRead to 0 for the new row.
 */
package com.rensaren.vvapp.extensions;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.model.RemoteLesson;

public final class RemoteLessonMapper {
    public static final LocalLesson toLocalLesson(RemoteLesson $this$toLocalLesson) {
        return new LocalLesson($this$toLocalLesson.getId(), $this$toLocalLesson.getImage(), $this$toLocalLesson.getTitle(), $this$toLocalLesson.getText(), $this$toLocalLesson.getCategory(), $this$toLocalLesson.getCreatedAt(), 0);
    }
}
