package com.rensaren.vvapp.firestore;

import b.a.b.b.j.e_2;
import b.a.b.b.j.i_2;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.rensaren.vvapp.repository.EndpointType;

import e.d.b_2;
import e.d.d_2;

import g.n.c.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds lessonId to a user's list field, or removes it if present, inside one transaction.
 */
final class ToggleFavoriteEmitter implements d_2 {
    final String field;
    final long lessonId;
    final String userId;

    ToggleFavoriteEmitter(String userId, String field, long lessonId) {
        this.userId = userId;
        this.field = field;
        this.lessonId = lessonId;
    }

    @Override
    public final void a(b_2 emitter) {
        k.d(emitter, "emitter");
        DocumentReference currentUserDocument = FirebaseFirestore.f().a(EndpointType.USER.getPath()).q(this.userId);
        k.c(currentUserDocument, "FirebaseFirestore.getIns…        .document(userId)");
        // Firestore may rerun this function on contention, so it must only read and write through
        // the transaction.
        i_2 task = FirebaseFirestore.f().runTransaction(new Transaction.Function() {
            @Override
            public Object apply(Transaction transaction) throws FirebaseFirestoreException {
                toggleLesson(transaction);
                return transaction;
            }

            // Adds the lesson to the list field, or removes it if it is already there.
            public final Transaction toggleLesson(Transaction transaction) throws FirebaseFirestoreException {
                k.d(transaction, "transaction");
                DocumentSnapshot snapshot = transaction.a(currentUserDocument);
                k.c(snapshot, "transaction.get(currentUserDocument)");
                Object value = snapshot.e(field);
                // A missing field, or one that is not a list, starts from an empty list.
                List list = (List) (!g.n.c.p.a(value) ? null : value);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Stored numbers come back as Long, so a boxed long is matched and removed rather
                // than an index.
                if (list.contains(lessonId)) {
                    list.remove(Long.valueOf(lessonId));
                } else {
                    list.add(Long.valueOf(lessonId));
                }
                // update fails when the user document does not exist; nothing creates it here.
                transaction.e(currentUserDocument, field, list);
                return transaction;
            }
        });
        TransactionSuccessListener successListener = new TransactionSuccessListener(emitter);
        task.g(successListener);
        task.e(new e_2() {
            @Override
            public final void c(Exception it) {
                k.d(it, "it");
                // The original cause is dropped, and the message says "not added" even when the
                // lesson was being removed.
                emitter.a(new IllegalStateException("Lesson " + lessonId + " was not added to "
                        + field + "."));
            }
        });
    }
}
