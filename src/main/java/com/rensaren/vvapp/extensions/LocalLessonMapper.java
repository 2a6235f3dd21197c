package com.rensaren.vvapp.extensions;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.model.Lesson;

public final class LocalLessonMapper {
    public static final Lesson toLesson(LocalLesson $this$toLesson) {

        // false, false are the constructor defaults for the two flags after text
        return new Lesson($this$toLesson.getId(), $this$toLesson.getImage(), $this$toLesson.getTitle(), $this$toLesson.getText(), false, false, ($this$toLesson.isRead() != null && $this$toLesson.isRead().intValue() == 0), $this$toLesson.getCreatedAt(), $this$toLesson.getCategory());
    }
}
