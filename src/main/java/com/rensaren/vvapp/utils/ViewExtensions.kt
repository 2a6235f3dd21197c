package com.rensaren.vvapp.utils

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.rensaren.vvapp.extensions.LessonColors
import com.rensaren.vvapp.extensions.ViewUtils
import com.rensaren.vvapp.model.Lesson
import com.rensaren.vvapp.util.ContextStrings

fun View.setVisible(visible: Boolean) = ViewUtils.setVisibleOrGone(this, visible)

// Duration 0 is Snackbar.LENGTH_LONG, the default of the Java helper.
fun View.showSnackbar(stringId: Int) = ViewUtils.snackbar(this, stringId, 0)

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

/**
 * The result tells whether the request was accepted; the view usually needs focus for the keyboard
 * to appear.
 */
fun View.showKeyboard() = ContextStrings.getInputMethodManager(context).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)

/**
 * The same call as hideKeyboard, under a second name.
 */
fun View.hideSoftInput() = ViewUtils.hideKeyboard(this)

fun Fragment.launchActivity(intent: Intent) = startActivity(intent)

// A plain-text send intent carrying the lesson's share text; a null context gives empty text.
fun Lesson.lessonIntent(context: Context?): Intent = Intent(Intent.ACTION_SEND)
    .setType("text/plain")
    .putExtra(Intent.EXTRA_TEXT, LessonColors.getTextToShare(this, context))
