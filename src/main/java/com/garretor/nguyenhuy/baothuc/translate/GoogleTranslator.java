/*
 * Sends one text to the Google translate web endpoint through Retrofit and reports the result to a
 * TranslationCallback. Each translate call builds its own OkHttp client and Retrofit instance,
 * reading the base URL from the default shared preferences, and then enqueues the request. The
 * callback then gets either onSuccess with the joined translation or onError. In both cases the
 * details string names the language pair and the text.
 */
package com.garretor.nguyenhuy.baothuc.translate;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleTranslator {

    // Setting (default shared preferences) for the service's base address, e.g. a local test
    // server's; unset means the address below.
    public static final String BASE_URL_KEY = "translate_base_url";
    static final String BASE_URL = "https://translate.googleapis.com/translate_a/";

    TranslationCallback callback;
    Context context;

    public GoogleTranslator(Context context, TranslationCallback callback){
        this.context = context;
        this.callback = callback;
    }
    public void translate(String text, String from, String to){
        final String requestInfo = "getDataGoo "+ from +"-"+to +" --- " + text;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // This interceptor logs the full request and response bodies, including the text being
        // translated.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();


        // Build retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(context).getString(BASE_URL_KEY, BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GoogleTranslateApi translateService =
                retrofit.create(GoogleTranslateApi.class);
        Call<JsonArray> translateCall = translateService.translate( from,to,"t", text,"UTF-8","UTF-8");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread.
        translateCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    //parse response.
                    String escapedText = "";
                    JsonArray parts;
                    // A null body, or a first element that is not an array, throws here and is
                    // reported through onError with no translation.
                    try {
                        JsonArray body = response.body();
                        parts = (JsonArray) body.get(0);
                    }catch (Exception e){
                        Crashlytics.logException(e);
                        callback.onError(e,requestInfo);
                        return;
                    }
                    // Element 0 of the body lists segments, and each segment's first item is a
                    // translated piece. toString yields that piece as quoted, escaped JSON, so the
                    // quotes are cut off and the pieces are joined. An empty piece, whose JSON
                    // form is just two quote characters, is skipped. For example, the pieces Xin
                    // chào. and Bạn khỏe? join into Xin chào. Bạn khỏe?
                    for(int i=0; i<parts.size();i++){
                        JsonArray part = (JsonArray) parts.get(i);
                        if(part.get(0).toString().length() > 2){
                            escapedText += part.get(0).toString().substring(1,part.get(0).toString().length()-1);
                        }
                    }
                    Log.e("abcb","response goo: "+escapedText);
                    // Reads the segments' JSON escapes back, e.g. \n into a line break and \t into a tab.
                    String translation = new Gson().fromJson("\"" + escapedText + "\"", String.class);
                    // The details string adds === and the translation to the request description.
                    callback.onSuccess(translation, requestInfo+"==="+translation);
                } catch (NullPointerException e) {
                    Log.e("abcb","response goo error: .....");
                    callback.onError(e,requestInfo);

                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("abcb","error goo: "+ t.getMessage());
                callback.onError(t,requestInfo);
            }
        });
    }
}
