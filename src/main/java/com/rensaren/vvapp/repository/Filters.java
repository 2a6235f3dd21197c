/*
 * Wraps a list of filter choices so it can be passed through an Android Parcel, such as a Bundle
 * or Intent extra. writeToParcel and Creator.createFromParcel must read and write the same layout:
 * an int count, then one enum constant name per element. Equality and hashCode depend only on the
 * list contents.
 */
package com.rensaren.vvapp.repository;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class Filters implements Parcelable {
    private final List<FilterType> filters;

    public final List<FilterType> getFilters() {
        return this.filters;
    }

    public Filters(List<? extends FilterType> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Keeps the caller's list reference, so later changes to that list change this object's
        // filters, equals and hashCode.
        this.filters = (List<FilterType>) list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof Filters)) {
                Filters other = (Filters) obj;
                // Two instances are equal when their lists hold equal elements in the same order,
                // so [HAIR, FACE] is not equal to [FACE, HAIR].
                if (Intrinsics.areEqual(this.filters, other.filters)) return true;
                else return false;
            } else return false;
        } else return true;
    }

    @Override
    public int hashCode() {
        List filters = this.filters;
        return (filters != null) ? filters.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Filters(list=" + this.filters + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        List<FilterType> values = this.filters;

        // The count is written first because the reader needs it to know how many strings follow.
        parcel.writeInt(values.size());
        for (FilterType element : values) {
            // Constants are stored by name, so renaming a FilterType constant breaks reading any
            // parcel written before the rename.
            parcel.writeString(element.name());
        }
    }

    /**
     * Android finds this public static CREATOR field by reflection to rebuild Filters from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            int size = in.readInt();

            ArrayList tmpList = new ArrayList(size);

            // Reads exactly as many names as the stored count. A count of 0 gives an empty
            // Filters.
            for (int i = 0; i != size; i++) {
                // valueOf throws IllegalArgumentException for a name that is not a FilterType
                // constant.
                tmpList.add(FilterType.valueOf(in.readString()));
            }

            return new Filters(tmpList);
        }

        @Override
        public final Object[] newArray(int size) {
            return new Filters[size];
        }
    }
}
