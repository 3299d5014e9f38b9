package com.garretor.nguyenhuy.baothuc.translate;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface. client=gtx is fixed in the path, and each argument becomes the query
 * parameter named in its annotation.
 */
public interface GoogleTranslateApi {
    @GET("single?client=gtx")
    Call<JsonArray> translate(@Query("sl") String SourceLaguae, @Query("tl") String toLaguae, @Query("dt") String tp, @Query("q") String word, @Query("ie") String uft, @Query("oe") String uft2);
}
