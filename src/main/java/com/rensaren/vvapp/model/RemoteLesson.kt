/*
 * Mirrors Lesson's content fields without isNew or the progress flag, keeps category public, and
 * makes the object Parcelable. Its parcel order differs from Lesson's because category comes
 * before createdAt. toLesson converts it into a Lesson.
 */
package com.rensaren.vvapp.model

import android.os.Parcel
import android.os.Parcelable

data class RemoteLesson(
    val id: Long? = null,
    val image: String? = null,
    val title: String? = null,
    val text: String? = null,
    var isInFavorites: Boolean = false,
    val category: String? = null,
    val createdAt: Long? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag lets a null id survive the round trip, as in Lesson.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else parcel.writeInt(0)
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeInt(if (isInFavorites) 1 else 0)
        // Unlike Lesson, category precedes createdAt here, so createFromParcel reads it in this
        // position.
        parcel.writeString(category)
        if (createdAt != null) {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toLesson(): Lesson {
        // isInFavorites is always passed as false, and isNew and the progress flag take their
        // defaults, so favorite state is not carried over.
        return Lesson(id, image, title, text, false, createdAt = createdAt, category = category)
    }

    companion object {
        const val FIELD_ID = "id"
        const val FIELD_LIKES = "likes"

        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteLesson> {
            override fun createFromParcel(parcel: Parcel): RemoteLesson {
                return RemoteLesson(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null
                )
            }

            override fun newArray(size: Int): Array<RemoteLesson?> {
                return arrayOfNulls(size)
            }
        }
    }

}
