/*
 * Stand-in for the gms Tasks Task (not served from Maven Central).
 * Completes once with a result or an exception; listeners are called on the main thread, also
 * those added after completion.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        successListeners.add(listener);
        if (complete) post();
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete) post();
        return this;
    }

    public synchronized void setResult(T result) {
        this.result = result;
        complete = true;
        post();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        post();
    }

    // Each listener is called once: the ones waiting now are taken off the lists.
    private void post() {
        final List<OnSuccessListener<T>> successes = new ArrayList<>(successListeners);
        final List<OnFailureListener> failures = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    for (OnSuccessListener<T> listener : successes) listener.onSuccess(result);
                } else {
                    for (OnFailureListener listener : failures) listener.onFailure(exception);
                }
            }
        });
    }
}
