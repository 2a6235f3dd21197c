/*
 * Completable source that adds a lesson id to a list field of the user's document, or removes it,
 * inside a Firestore transaction. The transaction reads the document, flips the lesson's presence
 * in the list and writes the whole list back. Success completes the emitter through
 * TransactionSuccessListener, and any failure is reported as an IllegalStateException naming the
 * lesson and field.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.rensaren.vvapp.repository.EndpointType;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;

final class ToggleFavoriteEmitter implements CompletableOnSubscribe {
    final String field;
    final long lessonId;
    final String userId;

    ToggleFavoriteEmitter(String userId, String field, long lessonId) {
        this.userId = userId;
        this.field = field;
        this.lessonId = lessonId;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // The same reference is used for both the read and the write, so both touch the same user
        // document.
        DocumentReference currentUserDocument = FirebaseFirestore.getInstance().collection(EndpointType.USER.getPath()).document(this.userId);
        Intrinsics.checkNotNullExpressionValue(currentUserDocument, "FirebaseFirestore.getIns…        .document(userId)");
        // Firestore may run this function more than once when the document changes concurrently,
        // so it must derive everything from the snapshot it reads.
        Task task = FirebaseFirestore.getInstance().runTransaction(new Transaction.Function() {
            @Override
            public Object apply(Transaction transaction) throws FirebaseFirestoreException {
                toggleLesson(transaction);
                return transaction;
            }

            // Adds the lesson to the list field, or removes it if it is already there.
            public final Transaction toggleLesson(Transaction transaction) throws FirebaseFirestoreException {
                Intrinsics.checkNotNullParameter(transaction, "transaction");
                // Reading through the transaction makes Firestore retry the whole function if the
                // document changes before commit.
                DocumentSnapshot snapshot = transaction.get(currentUserDocument);
                Intrinsics.checkNotNullExpressionValue(snapshot, "transaction.get(currentUserDocument)");
                Object value = snapshot.get(field);
                // A missing field, or a value that is not a mutable list, is treated as an empty
                // list.
                List list = (List) (!TypeIntrinsics.isMutableList(value) ? null : value);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // For example, with [3, 7] stored and lessonId 7 the list becomes [3]; with
                // lessonId 5 it becomes [3, 7, 5].
                if (list.contains(lessonId)) {
                    // Boxing to Long makes this the remove(Object) overload, which deletes the
                    // value instead of an element at an index.
                    list.remove(Long.valueOf(lessonId));
                } else {
                    list.add(Long.valueOf(lessonId));
                }
                // update requires the document to exist, so toggling for a user whose document was
                // never created fails the transaction.
                transaction.update(currentUserDocument, field, list);
                return transaction;
            }
        });
        TransactionSuccessListener successListener = new TransactionSuccessListener(emitter);
        task.addOnSuccessListener(successListener);
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The original exception is not passed on; subscribers get only this message.
                emitter.onError(new IllegalStateException("Lesson " + lessonId + " was not added to "
                        + field + "."));
            }
        });
    }
}
