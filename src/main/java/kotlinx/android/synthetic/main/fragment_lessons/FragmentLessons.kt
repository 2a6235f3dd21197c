// Stands for the code the Kotlin Android Extensions plugin generates for layout fragment_lessons
// (the plugin has no Maven form): one property per view LessonsFragment uses, looked up by its id.
package kotlinx.android.synthetic.main.fragment_lessons

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.rensaren.vvapp.R
import com.rensaren.vvapp.presentation.view.SearchView

/**
 * Each property runs findViewById on every read, with no caching. view!! throws a
 * NullPointerException when the fragment has no view, that is, before onCreateView returns or
 * after its view is destroyed.
 */
val Fragment.root: View
    get() = view!!.findViewById<View>(R.id.root)

val Fragment.progressBar: ProgressBar
    get() = view!!.findViewById<ProgressBar>(R.id.progressBar)

val Fragment.appBarLayout: AppBarLayout
    get() = view!!.findViewById<AppBarLayout>(R.id.appBarLayout)

/**
 * OfflineLessonsTest reads this same id to find the lesson rows.
 */
val Fragment.lessonRecyclerView: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.lessonRecyclerView)

val Fragment.emptyStateTextView: TextView
    get() = view!!.findViewById<TextView>(R.id.emptyStateTextView)

/**
 * SearchView is the app's own view class, so the view with this id in the layout must be of that
 * class.
 */
val Fragment.searchView: SearchView
    get() = view!!.findViewById<SearchView>(R.id.searchView)

/**
 * The chips are looked up one at a time by id, and each getter's type is Chip, so each id must
 * belong to a Chip in the layout.
 */
val Fragment.allChip: Chip
    get() = view!!.findViewById<Chip>(R.id.allChip)

val Fragment.newChip: Chip
    get() = view!!.findViewById<Chip>(R.id.newChip)

val Fragment.favoritesChip: Chip
    get() = view!!.findViewById<Chip>(R.id.favoritesChip)

val Fragment.searchChip: Chip
    get() = view!!.findViewById<Chip>(R.id.searchChip)

val Fragment.hairChip: Chip
    get() = view!!.findViewById<Chip>(R.id.hairChip)

val Fragment.faceChip: Chip
    get() = view!!.findViewById<Chip>(R.id.faceChip)

val Fragment.oralCavityChip: Chip
    get() = view!!.findViewById<Chip>(R.id.oralCavityChip)

val Fragment.bodyChip: Chip
    get() = view!!.findViewById<Chip>(R.id.bodyChip)

val Fragment.handAndNailChip: Chip
    get() = view!!.findViewById<Chip>(R.id.handAndNailChip)

val Fragment.feetChip: Chip
    get() = view!!.findViewById<Chip>(R.id.feetChip)

val Fragment.sportChip: Chip
    get() = view!!.findViewById<Chip>(R.id.sportChip)
