/*
 * Stand-in for the gms Tasks OnFailureListener (not served from Maven Central).
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
