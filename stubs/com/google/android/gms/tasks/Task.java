/*
 * Stand-in for the gms Tasks Task (not served from Maven Central).
 * SKELETON: issue 10 makes it work.
 */
package com.google.android.gms.tasks;

public class Task<T> {

    public Task<T> a(OnSuccessListener<T> listener) {
        return this;
    }

    public Task<T> a(OnFailureListener listener) {
        return this;
    }
}
