/*
 * Fetches a single post tag by numeric ID from one of four WordPress REST sites chosen by a
 * language index, returning null on any failure. Each Retrofit instance gets a client from one
 * shared OkHttp builder with 20-second timeouts. GetTag blocks until the reply or an error.
 */
package com.pritetia.opindia.network.repositories;

import com.pritetia.opindia.db.PostTag;
import com.pritetia.opindia.network.ITagService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TagRepository {

    /**
     * Must stay declared above the Retrofit fields, since field initializers run in order and each
     * of them calls build() here.
     */
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20,TimeUnit.SECONDS)
            .writeTimeout(20,TimeUnit.SECONDS);

    Retrofit retrofitEnglish = new Retrofit.Builder()
            .baseUrl("https://www.news-portal.example/wp-json/wp/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    Retrofit retrofitHindi = new Retrofit.Builder()
            .baseUrl("https://hindi.news-portal.example/wp-json/wp/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    Retrofit retrofitGuj = new Retrofit.Builder()
            .baseUrl("https://gujarati.news-portal.example/wp-json/wp/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    Retrofit retrofitMyVoice = new Retrofit.Builder()
            .baseUrl("https://myvoice.news-portal.example/wp-json/wp/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    ITagService serviceEnglish = retrofitEnglish.create(ITagService.class);
    ITagService serviceHindi   = retrofitHindi.create(ITagService.class);
    ITagService serviceGuj     = retrofitGuj.create(ITagService.class);
    ITagService serviceMyVoice = retrofitMyVoice.create(ITagService.class);

    public PostTag GetTag(int ID, int languageID)
    {
        PostTag tag = null;
        try {

            // 0, 1 and 2 select their services; any other index, negative ones included, uses
            // serviceMyVoice.
            Call<PostTag> call = (languageID == 0) ? serviceEnglish.GetTag(ID)
                    : (languageID == 1) ? serviceHindi.GetTag(ID)
                    : (languageID == 2) ? serviceGuj.GetTag(ID)
                    : serviceMyVoice.GetTag(ID);

            // Blocks the calling thread, and an unsuccessful status leaves body() null. Any
            // exception is caught and mapped to null, so callers cannot tell a missing tag from a
            // network error.
            tag = call.execute().body();

        } catch (Exception e)
        {
            tag = null;
        }
        return tag;
    }

}
