/*
 * Retrofit declaration for the search endpoint, which returns one page of SearchPost results for a
 * query, with page and page-size parameters.
 */
package com.pritetia.opindia.network;

import com.pritetia.opindia.models.SearchPost;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISearchService {
    @GET("search")
    Call<ArrayList<SearchPost>> QuerySearch(
            @Query("search") String query,
            @Query("page") int page,
            @Query("per_page") int perPage);
}
