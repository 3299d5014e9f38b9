/*
 * Retrofit endpoint: a GET to single?client=gtx under the base URL, with the six arguments sent as
 * query parameters and the raw JSON array returned.
 */
package com.garretor.nguyenhuy.baothuc.translate;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleTranslateApi {
    @GET("single?client=gtx")
    Call<JsonArray> translate(@Query("sl") String sourceLanguage, @Query("tl") String targetLanguage, @Query("dt") String dataType, @Query("q") String text, @Query("ie") String inputEncoding, @Query("oe") String outputEncoding);
}
