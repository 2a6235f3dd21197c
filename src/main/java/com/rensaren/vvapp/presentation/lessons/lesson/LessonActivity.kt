/*
 * Shows one lesson and a horizontal row of the other lessons in its category, on a screen opened
 * with the lesson id as an intent extra. onCreate sets up the row and asks LessonViewModel to load
 * that id. The view model's lesson and similarLessons values then arrive through observeViewModel
 * and fill the views. Tapping a row item starts another LessonActivity through createIntent, the
 * same entry point the tests use.
 */
package com.rensaren.vvapp.presentation.lessons.lesson

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.rensaren.vvapp.R
import com.rensaren.vvapp.base.BaseActivity
import com.rensaren.vvapp.extensions.LessonColors
import com.rensaren.vvapp.extensions.ViewUtils
import com.rensaren.vvapp.model.Lesson
import com.rensaren.vvapp.presentation.lessons.lesson.adapter.SimilarLessonsAdapter

/**
 * Shows one lesson and the other lessons of its category; tapping one of those opens it.
 */
class LessonActivity : BaseActivity<LessonViewModel>() {

    /**
     * One adapter lasts for the activity's lifetime; showSimilarLessons gives it a new list
     * instead of replacing the adapter.
     */
    private val similarLessonsAdapter = SimilarLessonsAdapter()

    override fun getLayoutId(): Int = R.layout.activity_lesson

    override fun getViewModelClass(): Class<LessonViewModel> = LessonViewModel::class.java

    override fun showProgressBar(show: Boolean) {
        ViewUtils.setVisibleOrGone(findViewById<ProgressBar>(R.id.lessonProgressBar), show)
    }

    override fun showError(message: String) {
        ViewUtils.snackbar(findViewById<View>(R.id.lessonRootLayout), message, Snackbar.LENGTH_LONG)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.lesson, ::showLesson)
        observe(viewModel.similarLessons, ::showSimilarLessons)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The similar lessons scroll sideways in a single row, in list order, not reversed.
        findViewById<RecyclerView>(R.id.similarLessonsRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@LessonActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = similarLessonsAdapter
        }
        // Items whose lesson has a null id are ignored, since there would be no id to put in the
        // intent.
        similarLessonsAdapter.setOnItemClick { _, lesson ->
            lesson.id?.let { id -> startActivity(createIntent(this, id)) }
        }

        // A recreated screen is the same opening, so it is counted once.
        if (savedInstanceState == null) {
            viewModel.countOpening()
            requestReview()
        }
        // This runs on every creation, including after recreation, so the lesson is reloaded each
        // time; a missing extra reads as id 0.
        viewModel.loadLesson(intent.getLongExtra(EXTRA_LESSON_ID, 0L))
    }

    private fun showLesson(lesson: Lesson) {
        val imageView = findViewById<ImageView>(R.id.lessonImageView)
        // The per-lesson colour is set as the image view's background, so it shows behind a
        // transparent image and before Glide finishes loading.
        imageView.setBackgroundColor(LessonColors.getIndividualLessonColor(lesson, this))
        Glide.with(this).load(lesson.image).into(imageView)
        findViewById<TextView>(R.id.lessonTitleTextView).text = lesson.title
        findViewById<TextView>(R.id.lessonCategoryTextView).setText(lesson.categoryName)
        findViewById<TextView>(R.id.lessonTextView).text = lesson.formattedText
    }

    private fun showSimilarLessons(lessons: List<Lesson>) {
        similarLessonsAdapter.setLessons(lessons)
    }

    companion object {
        private const val EXTRA_LESSON_ID = "com.rensaren.vvapp.presentation.lessons.lesson.lessonId"

        fun createIntent(context: Context, lessonId: Long): Intent =
            Intent(context, LessonActivity::class.java).putExtra(EXTRA_LESSON_ID, lessonId)
    }
}
