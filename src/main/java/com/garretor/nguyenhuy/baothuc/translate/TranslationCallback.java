/*
 * Receives one translation result: parsing errors arrive as an Exception and transport failures as
 * a Throwable.
 */
package com.garretor.nguyenhuy.baothuc.translate;

public interface TranslationCallback {
    void onSuccess(String translation, String details);
    void onError(Exception e, String details);
    void onError(Throwable t, String details);


}
