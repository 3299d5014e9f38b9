/*
 * Stand-in for the gms Tasks OnSuccessListener (not served from Maven Central).
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
