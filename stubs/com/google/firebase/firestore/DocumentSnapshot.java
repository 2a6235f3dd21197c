// Stand-in for the Cloud Firestore SDK class of this name (com.google.firebase:firebase-firestore),
// which no package registry serves: together with the other classes of this package it is a small
// in-memory replacement for the Cloud Firestore server, holding only the members this app calls.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A document's fields as read at one moment; a missing document has none.
 */
public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The stored value of the field (a list comes as a mutable copy), or null. */
    public Object get(String field) {
        // A dotted path like "a.b" is not followed into nested maps here, as Firestore's get does.
        return data == null ? null : data.get(field);
    }

    /**
     * Builds the class with its no-arg constructor and sets its fields by name from the
     * document's; returns null for a missing document.
     */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : decode(data, valueType);
    }

    private static <T> T decode(Map<String, Object> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : FirebaseFirestore.fieldsOf(type)) {
                if (data.containsKey(field.getName())) {
                    Object value = convert(data.get(field.getName()), field.getType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(object, value);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object to " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                // A long past int range is truncated here; Firestore's mapper throws.
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        } else if (value instanceof List) {
            return new ArrayList<>((List<Object>) value);
        } else if (value instanceof Map && !type.isAssignableFrom(Map.class)) {
            return decode((Map<String, Object>) value, type);
        }
        return value;
    }
}
