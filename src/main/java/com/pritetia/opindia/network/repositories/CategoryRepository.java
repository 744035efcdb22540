/*
 * Fetches a single post category by numeric ID from one of four WordPress REST sites, chosen by a
 * language index. Each site gets its own Retrofit instance, built with a client from one shared
 * OkHttp builder. GetCategory picks among them and blocks until the reply arrives or fails.
 */
package com.pritetia.opindia.network.repositories;

import com.pritetia.opindia.db.PostCategory;
import com.pritetia.opindia.network.ICategoryService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategoryRepository {

    /**
     * Field initializers run in order, so this must stay above the Retrofit fields, each of which
     * builds a client with these 20-second timeouts.
     */
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20,TimeUnit.SECONDS)
            .writeTimeout(20,TimeUnit.SECONDS);

    /**
     * Retrofit requires the base URL to end in a slash, and the relative paths in ICategoryService
     * are resolved against it.
     */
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

    ICategoryService serviceEnglish = retrofitEnglish.create(ICategoryService.class);
    ICategoryService serviceHindi   = retrofitHindi.create(ICategoryService.class);
    ICategoryService serviceGuj     = retrofitGuj.create(ICategoryService.class);
    ICategoryService serviceMyVoice  = retrofitMyVoice.create(ICategoryService.class);

    public PostCategory GetCategory(int ID, int languageID)
    {
        PostCategory category = null;
        try {

            // Indexes 0, 1 and 2 pick their own services; any other value, negatives included,
            // falls through to serviceMyVoice.
            Call<PostCategory> call = (languageID == 0) ? serviceEnglish.GetCategory(ID)
                    : (languageID == 1) ? serviceHindi.GetCategory(ID)
                    : (languageID == 2) ? serviceGuj.GetCategory(ID)
                    : serviceMyVoice.GetCategory(ID);

            // execute() blocks this thread. Exceptions such as timeouts end in the catch as null,
            // and an unsuccessful status also gives null through body().
            category = call.execute().body();

        } catch (Exception e)
        {
            category = null;
        }
        return category;
    }
}
