/*
 * Holds a lesson's content, its favorites and new-state flags, and a private raw category string,
 * and makes the whole object Parcelable. writeToParcel and the CREATOR's createFromParcel must
 * agree exactly on field order, and each nullable Long is preceded by an Int presence flag. The
 * category string is mapped through the LessonCategory values to an enum, a string resource id and
 * a FilterType. Any string that matches none of the seven values makes those mappings throw
 * IllegalArgumentException.
 */
package com.rensaren.vvapp.model

import android.os.Parcel
import android.os.Parcelable
import com.rensaren.vvapp.R
import com.rensaren.vvapp.repository.FilterType
import com.rensaren.vvapp.repository.LessonCategory
import com.rensaren.vvapp.repository.LessonCategory.*

data class Lesson(
    val id: Long? = null,
    val image: String? = null,
    val title: String? = null,
    val text: String? = null,
    var isInFavorites: Boolean = false,
    var isFavoritesProgressVisible: Boolean = false,
    var isNew: Boolean = false,
    val createdAt: Long? = null,
    private val category: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 flag goes before the Long so the reader can restore null; for example, id=5
        // writes 1 then 5, while a null id writes only 0.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else parcel.writeInt(0)
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(text)
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isInFavorites) 1 else 0)
        parcel.writeInt(if (isFavoritesProgressVisible) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)
        if (createdAt != null) {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        } else parcel.writeInt(0)
        // Category is written last, matching the final readString in createFromParcel.
        parcel.writeString(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Lesson(id=$id, image=$image, title=$title, " +
                "text=$text, isInFavorites=$isInFavorites, " +
                "isFavoritesProgressVisible=$isFavoritesProgressVisible, " +
                "isNew=$isNew, createdAt=$createdAt, category=$category)"
    }

    // Throws for any category string that equals none of the seven LessonCategory values.
    fun getCategory(): LessonCategory = when (category) {
        HAIR.value -> HAIR
        FACE.value -> FACE
        ORAL_CAVITY.value -> ORAL_CAVITY
        BODY.value -> BODY
        HAND_AND_NAIL.value -> HAND_AND_NAIL
        FEET.value -> FEET
        SPORT.value -> SPORT
        else -> throw IllegalArgumentException("Unknown lesson category: $category")
    }

    // Re-evaluated on each access to give a string resource id; it fails the same way getCategory
    // does.
    val categoryName get() = when (category) {
        HAIR.value -> R.string.category_hair
        FACE.value -> R.string.category_face
        ORAL_CAVITY.value -> R.string.category_oral_cavity
        BODY.value -> R.string.category_body
        HAND_AND_NAIL.value -> R.string.category_hand_and_nail
        FEET.value -> R.string.category_feet
        SPORT.value -> R.string.category_sport
        else -> throw IllegalArgumentException("Unknown lesson category: $category")
    }

    // Same mapping again, but it yields the FilterType that has the same name.
    val filterByCategory get() = when (category) {
        HAIR.value -> FilterType.HAIR
        FACE.value -> FilterType.FACE
        ORAL_CAVITY.value -> FilterType.ORAL_CAVITY
        BODY.value -> FilterType.BODY
        HAND_AND_NAIL.value -> FilterType.HAND_AND_NAIL
        FEET.value -> FilterType.FEET
        SPORT.value -> FilterType.SPORT
        else -> throw IllegalArgumentException("Unknown lesson category: $category")
    }

    val formattedText: String
        get() {
            // Despite its name, rgx is matched literally: String.replace turns each two-character
            // backslash-n sequence into a real line break, so "a\\nb" becomes two lines.
            val rgx = "\\n"
            // A null text yields an empty string instead of failing.
            return text.orEmpty().replace(rgx, "\n")
        }

    companion object CREATOR : Parcelable.Creator<Lesson> {
        override fun createFromParcel(parcel: Parcel): Lesson {
            // Arguments are read in constructor order, which must mirror writeToParcel; one
            // mismatch shifts every later field.
            return Lesson(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Lesson?> {
            // Gives an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }

}
