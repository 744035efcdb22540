/*
 * Runs text searches against three WordPress sites chosen by a language index and returns
 * SearchPost results stamped with that index. Each site has its own Retrofit instance, and a
 * search is a synchronous call. An executing flag stays raised while the call runs, and a failure
 * yields an empty or partly filled list rather than an exception.
 */
package com.pritetia.opindia.network.repositories;

import com.pritetia.opindia.models.SearchPost;
import com.pritetia.opindia.network.ISearchService;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchRepository {
    private boolean executing = false;

    /**
     * No timeouts are set, so these clients use OkHttp's defaults.
     */
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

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

    public ISearchService serviceEnglish = retrofitEnglish.create(ISearchService.class);
    public ISearchService serviceHindi   = retrofitHindi.create(ISearchService.class);
    public ISearchService serviceGuj     = retrofitGuj.create(ISearchService.class);

    public boolean IsRepoExecuting()
    {
        return executing;
    }

    public ArrayList<SearchPost> SearchPosts(String query, int page, int languageID)
    {
        // Defaults to 25 results per page.
        return SearchPosts(query,page,25, languageID);
    }

    public ArrayList<SearchPost> SearchPosts(String query, int page, int page_size, int languageID)
    {
        // query.trim() runs before the try, so a null query throws to the caller. Index 0 and 1
        // pick their services, and every other value uses serviceGuj.
        Call<ArrayList<SearchPost>> call = (languageID == 0) ? serviceEnglish.QuerySearch(query.trim(), page, page_size)
                : (languageID == 1) ? serviceHindi.QuerySearch(query.trim(), page, page_size)
                : serviceGuj.QuerySearch(query.trim(), page, page_size);

        ArrayList<SearchPost> list = new ArrayList<>(page_size);
        try {
            executing = true;
            list.addAll(call.execute().body());

            // Stamping happens inside the try, and a failure here returns the list as filled so
            // far.
            for(SearchPost p : list)
            {
                p.setLangID(languageID);
            }
        } catch (Exception e)
        {
            return list;
        } finally {
            executing = false;
        }

        return list;
    }
}
