/*
 * Callback through which fragments report a word the user tapped.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi;

public interface WordClickListener {
    void onWordSelected(String word);
}
