/*
 * An immutable row of the lessons table: seven nullable boxed fields, set once in a constructor
 * and read through getters. The masked constructor lets a caller leave any subset of fields null,
 * and the no-argument constructor uses it with every field left null. equals and hashCode use the
 * same seven fields, so equal lessons hash alike and work as set members or map keys.
 */
package com.rensaren.vvapp.data.database;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocalLesson {
    private final String category;
    private final Long createdAt;
    private final Long id;
    private final String image;
    private final Integer isRead;
    private final String text;
    private final String title;

    public LocalLesson() {
        // 127 sets all seven mask bits, 1 through 64, so every field becomes null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public final Long getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getText() {
        return this.text;
    }

    public final String getCategory() {
        return this.category;
    }

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Boxed, so a missing value stays null; RemoteLessonMapper stores 0 for new lessons.
     */
    public final Integer isRead() {
        return this.isRead;
    }

    public LocalLesson(Long id, String image, String title, String text, String category, Long createdAt, Integer isRead) {

        this.id = id;
        this.image = image;
        this.title = title;
        this.text = text;
        this.category = category;
        this.createdAt = createdAt;
        this.isRead = isRead;
    }

    // Default-argument variant: each set bit of the mask replaces the matching argument with null
    public LocalLesson(Long id, String image, String title, String text, String category, Long createdAt, Integer isRead, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 sets bits 1 and 2, so id and image become null and the other five
        // arguments are kept.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : image, (mask & 4) != 0 ? null : title, (mask & 8) != 0 ? null : text, (mask & 16) != 0 ? null : category, (mask & 32) != 0 ? null : createdAt, (mask & 64) != 0 ? null : isRead);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalLesson)) {
            return false;
        }
        LocalLesson other = (LocalLesson) o;
        // Objects.equals treats two nulls as equal, so two lessons with all fields null are equal.
        return Objects.equals(id, other.id) && Objects.equals(image, other.image) && Objects.equals(title, other.title)
                && Objects.equals(text, other.text) && Objects.equals(category, other.category)
                && Objects.equals(createdAt, other.createdAt) && Objects.equals(isRead, other.isRead);
    }

    @Override
    public int hashCode() {
        // A null field adds 0, and each step multiplies by 31, with int overflow wrapping around.
        // A lesson whose fields are all null hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = result * 31 + (image != null ? image.hashCode() : 0);
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (text != null ? text.hashCode() : 0);
        result = result * 31 + (category != null ? category.hashCode() : 0);
        result = result * 31 + (createdAt != null ? createdAt.hashCode() : 0);
        result = result * 31 + (isRead != null ? isRead.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocalLesson(id=" + id + ", image=" + image + ", title=" + title + ", text=" + text + ", category=" + category
                + ", createdAt=" + createdAt + ", isRead=" + isRead + ")";
    }
}
