/*
 * Retrofit declaration that fetches a single category by id, deserialised into a PostCategory.
 */
package com.pritetia.opindia.network;

import com.pritetia.opindia.db.PostCategory;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ICategoryService {
    @GET("categories/{id}")
    Call<PostCategory> GetCategory(
            @Path("id") int id);
}
