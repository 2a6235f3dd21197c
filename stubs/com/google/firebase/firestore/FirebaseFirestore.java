// Stand-in for the Cloud Firestore SDK class of this name (com.google.firebase:firebase-firestore),
// which no package registry serves: together with the other classes of this package it is a small
// in-memory replacement for the Cloud Firestore server, holding only the members this app calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The process-wide database: documents by collection path, then by id (in id order), each held as
 * a map of field values. Tasks complete at once; their listeners run on the main thread, as
 * Firebase's do.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function once, alone against the store; its updates apply when it returns. The task
     * fails with the function's exception, or with NOT_FOUND when it updated a missing document,
     * and then nothing is written.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        synchronized (this) {
            try {
                Transaction transaction = new Transaction(this);
                // The function runs on the calling thread while the lock is held; Firebase runs it
                // off the main thread.
                TResult result = function.apply(transaction);
                transaction.commit();
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    /** Returns a copy of the document's fields, or null when it does not exist. */
    synchronized Map<String, Object> read(DocumentReference document) {
        Map<String, Object> data = documents(document.collectionPath).get(document.id);
        return data == null ? null : copyOf(data);
    }

    synchronized void write(DocumentReference document, Map<String, Object> data) {
        documents(document.collectionPath).put(document.id, data);
    }

    synchronized TreeMap<String, Map<String, Object>> documents(String collectionPath) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(collectionPath, documents);
        }
        return documents;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyOf(Map<String, Object> data) {
        return (Map<String, Object>) encode(data);
    }

    /**
     * Turns a value into its stored form: whole numbers as Long, other numbers as Double, lists and
     * maps copied with their values encoded, any other object as a map of its instance fields.
     */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(encode(item));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Non-string keys are turned into strings here; Firestore throws for them.
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return map;
        }
        try {
            // All instance fields, private ones included, are stored; Firestore's mapper takes
            // only public fields and getters.
            for (Field field : fieldsOf(value.getClass())) {
                map.put(field.getName(), encode(field.get(value)));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    /** The declared non-static, non-transient fields of the class and its superclasses. */
    static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
