/*
 * Backs LessonActivity: loadLesson fills lesson and similarLessons together, and countOpening
 * raises a counter kept by LessonManager.
 */
package com.rensaren.vvapp.presentation.lessons.lesson

import androidx.lifecycle.MutableLiveData
import com.rensaren.vvapp.base.BaseViewModel
import com.rensaren.vvapp.extensions.DisposableUtils
import com.rensaren.vvapp.extensions.RxUtils
import com.rensaren.vvapp.lessons2.LessonManager
import com.rensaren.vvapp.model.Lesson

/**
 * Loads one lesson, which marks it read, together with the other lessons of its category.
 */
class LessonViewModel : BaseViewModel() {

    val lesson = MutableLiveData<Lesson>()
    val similarLessons = MutableLiveData<List<Lesson>>()

    fun loadLesson(lessonId: Long) {
        // The category query uses the opened lesson's filterByCategory and then drops that lesson
        // by id: opening lesson 7 in a category holding 5, 7 and 9 leaves 5 and 9.
        val single = LessonManager.INSTANCE.getLesson(lessonId).flatMap { openedLesson ->
            LessonManager.INSTANCE.getLessons(listOf(openedLesson.filterByCategory))
                .map { lessons -> Pair(openedLesson, lessons.filter { it.id != openedLesson.id }) }
        }

        // The loading state shows on subscribe and is hidden only in the success branch; errors go
        // to handleError instead.
        val disposable = RxUtils.applySchedulers(single)
            .doOnSubscribe { showLoading() }
            .subscribe({ (loadedLesson, otherLessons) ->
                hideLoading()
                lesson.value = loadedLesson
                similarLessons.value = otherLessons
            }, { throwable -> handleError(throwable) })

        // The subscription is kept in the base class's disposables.
        DisposableUtils.addTo(disposable, disposables)
    }

    // Counts the opening; the review flow reads this counter.
    fun countOpening() {
        LessonManager.INSTANCE.incrementLessonsCounter()
    }
}
