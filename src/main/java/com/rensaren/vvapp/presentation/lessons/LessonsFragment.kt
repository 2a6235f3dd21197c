/*
 * Shows a list of lessons narrowed by filter chips and a title search box. The filters start from
 * the "filters" argument, are mirrored onto the chips, and are sent to the view model on every
 * resume through applyFilters. The loaded list arrives in setupLessons, and the search box filters
 * that copy locally without reloading. Chip listeners edit selectedFilters through bindChipFilter,
 * and a favorite toggle shows per-row progress that rollbackPosition clears.
 */
package com.rensaren.vvapp.presentation.lessons

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.firebase.auth.FirebaseAuth
import com.rensaren.vvapp.R
import com.rensaren.vvapp.base.BaseViewModelFragment
import com.rensaren.vvapp.repository.FilterType
import com.rensaren.vvapp.repository.Filters
import com.rensaren.vvapp.model.Lesson
import com.rensaren.vvapp.presentation.lessons.adapter.LessonsAdapter
import com.rensaren.vvapp.presentation.lessons.lesson.LessonActivity
import com.rensaren.vvapp.utils.hideKeyboard
import com.rensaren.vvapp.utils.hideSoftInput
import com.rensaren.vvapp.utils.launchActivity
import com.rensaren.vvapp.utils.lessonIntent
import com.rensaren.vvapp.utils.setVisible
import com.rensaren.vvapp.utils.showKeyboard
import com.rensaren.vvapp.utils.showSnackbar
import kotlinx.android.synthetic.main.fragment_lessons.*

class LessonsFragment : BaseViewModelFragment<LessonsViewModel, Any>() {

    override fun getLayoutId(): Int = R.layout.fragment_lessons

    override fun getViewModelClass(): Class<LessonsViewModel> = LessonsViewModel::class.java

    // ALL stands for "no specific filter": checking a category removes it, and applyFilters puts
    // it back when the set empties. For example, {ALL} plus checking hair gives {HAIR}, and
    // unchecking hair gives {} and then {ALL}.
    private var selectedFilters = mutableSetOf<FilterType>()
    private val lessonAdapter = LessonsAdapter()
    // Holds the last list from the view model; filteredLessons is a reused buffer for search
    // results, and both lists are handed to the adapter directly.
    private val lessons = mutableListOf<Lesson>()
    private val filteredLessons = mutableListOf<Lesson>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no argument the set stays empty, and the first applyFilters turns it into {ALL}.
        arguments?.getParcelable<Filters>("filters")?.let { filters ->
            selectedFilters.addAll(filters.filters)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again after returning from a lesson
        // screen.
        applyFilters()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.lessons, ::setupLessons)
        observe(viewModel.rollbackPosition, ::handleUpdateFavoritesError)
    }

    // The app bar and list are hidden while loading, so the chips cannot change filters
    // mid-request.
    override fun showLoading(loading: Boolean) {
        progressBar.setVisible(loading)
        appBarLayout.setVisible(!loading)
        lessonRecyclerView.setVisible(!loading)
    }

    override fun showError(message: String) {
        root.showSnackbar(R.string.error_base)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        searchView.detachTextWatcher()
    }

    private fun applyFilters() {
        // Clears the search query so the new results are not shown through the previous query.
        searchView.clearQuery()

        if (selectedFilters.isEmpty()) {
            selectedFilters.add(FilterType.ALL)
        }

        viewModel.loadLessons(selectedFilters.toList())
    }

    // Turns off the favorite spinner on the row at position.
    private fun handleUpdateFavoritesError(position: Int) = lessonAdapter.setFavoritesProgress(position, false)

    private fun restoreChipStates() {
        if (selectedFilters.contains(FilterType.NEW)) {
            newChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.FAVORITES)) {
            favoritesChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.ALL)) {
            // The search chip is bound to ALL, so any starting set containing ALL also checks this
            // chip and opens the keyboard on the search box.
            searchChip.isChecked = true
            searchView.showKeyboard()
            searchView.requestFocus()
        }
        if (selectedFilters.contains(FilterType.HAIR)) {
            hairChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.FACE)) {
            faceChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.ORAL_CAVITY)) {
            oralCavityChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.BODY)) {
            bodyChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.HAND_AND_NAIL)) {
            handAndNailChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.FEET)) {
            feetChip.isChecked = true
        }
        if (selectedFilters.contains(FilterType.SPORT)) {
            sportChip.isChecked = true
        }
    }

    private fun setupRecyclerView() {
        lessonRecyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = lessonAdapter
        }

        // Opens the lesson only while attached to an activity and when the lesson has an id.
        lessonAdapter.onItemClick = { _, lesson ->
            activity?.let { notNullActivity ->
                lesson.id?.let { id ->
                    startActivity(LessonActivity.createIntent(notNullActivity, id.toLong()))
                }
            }
        }

        lessonAdapter.onFavoriteClick = { position, lesson ->
            val firebaseAuth = FirebaseAuth.getInstance()

            if (firebaseAuth.currentUser != null) {
                lessonAdapter.setFavoritesProgress(position, true)
                viewModel.toggleFavorite(position, lesson, selectedFilters.toList())
            } else {
                root.showSnackbar(R.string.error_sign_in_with_google)
            }
        }

        lessonAdapter.onShareClick = { _, lesson ->
            launchActivity(lesson.lessonIntent(activity))
        }
    }

    companion object {

        /**
         * Stores filters under the same "filters" key that onCreate reads.
         */
        fun newInstance(filters: Filters): LessonsFragment {
            val fragment = LessonsFragment()

            val bundle = Bundle()
            bundle.putParcelable("filters", filters)

            fragment.arguments = bundle

            return fragment
        }
    }

    private fun initViews() {
        // Chips are restored before any listener is attached, so setting isChecked here changes no
        // filters and triggers no load.
        restoreChipStates()
        setupRecyclerView()

        // An empty query shows the full list; otherwise titles are matched by case-insensitive
        // substring, and null titles never match. For example, "Face" matches "Face mask".
        searchView.setOnQueryTextChange { query ->
            val items = if (query.isEmpty()) {
                lessons
            } else {
                filteredLessons.apply {
                    clear()
                    addAll(lessons.filter {
                        it.title?.toLowerCase()
                            ?.contains(query.toString().toLowerCase())
                            ?: false
                    })

                    lessonRecyclerView.setVisible(this.isNotEmpty())
                    emptyStateTextView.setVisible(this.isEmpty())
                }
            }
            lessonRecyclerView.setVisible(items.isNotEmpty())
            emptyStateTextView.setVisible(items.isEmpty())

            lessonAdapter.setItems(items)
        }

        // Resets the set to {ALL}, loads, and then unchecks every chip. Each chip that was checked
        // fires its own listener on the change, and for category chips that calls applyFilters
        // again.
        allChip.setOnClickListener {
            selectedFilters.clear()
            selectedFilters.add(FilterType.ALL)
            applyFilters()
            searchView.hideKeyboard()
            newChip.isChecked = false
            favoritesChip.isChecked = false
            searchChip.isChecked = false
            hairChip.isChecked = false
            faceChip.isChecked = false
            oralCavityChip.isChecked = false
            bodyChip.isChecked = false
            handAndNailChip.isChecked = false
            feetChip.isChecked = false
            sportChip.isChecked = false
        }

        newChip.bindChipFilter(FilterType.NEW) {
            applyFilters()
        }

        // When no one is signed in, the chip unchecks itself, which fires this listener again with
        // false and removes FAVORITES from the set.
        favoritesChip.bindChipFilter(FilterType.FAVORITES) {
            val firebaseAuth = FirebaseAuth.getInstance()

            if (firebaseAuth.currentUser != null) {
                applyFilters()
            } else {
                root.showSnackbar(R.string.error_sign_in_with_google)
                favoritesChip.isChecked = false
            }
        }

        // Only shows or hides the search box without reloading. Unchecking removes ALL, which can
        // leave the set empty until the next applyFilters.
        searchChip.bindChipFilter(FilterType.ALL) { isChecked ->
            if (!isChecked) {
                root.hideSoftInput()
            }
            searchView.clearQuery()
            searchView.setVisible(isChecked)
        }

        hairChip.bindChipFilter(FilterType.HAIR) {
            applyFilters()
        }
        faceChip.bindChipFilter(FilterType.FACE) {
            applyFilters()
        }
        oralCavityChip.bindChipFilter(FilterType.ORAL_CAVITY) {
            applyFilters()
        }
        bodyChip.bindChipFilter(FilterType.BODY) {
            applyFilters()
        }
        handAndNailChip.bindChipFilter(FilterType.HAND_AND_NAIL) {
            applyFilters()
        }
        feetChip.bindChipFilter(FilterType.FEET) {
            applyFilters()
        }
        sportChip.bindChipFilter(FilterType.SPORT) {
            applyFilters()
        }
    }

    // The set is updated before onCheckedAction runs, so the action sees the new selection.
    private fun Chip.bindChipFilter(filter: FilterType, onCheckedAction: (isChecked: Boolean) -> Unit) {
        setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedFilters.remove(FilterType.ALL)
                selectedFilters.add(filter)
            } else {
                selectedFilters.remove(filter)
            }

            onCheckedAction(isChecked)
        }
    }

    // Copies into the fragment's own list, which the search listener filters later; the adapter
    // receives that list, not the caller's.
    private fun setupLessons(lessons: List<Lesson>) {
        this.lessons.clear()
        this.lessons.addAll(lessons)

        lessonRecyclerView.setVisible(this.lessons.isNotEmpty())
        emptyStateTextView.setVisible(lessons.isEmpty())

        lessonAdapter.setItems(this.lessons)
    }
}
