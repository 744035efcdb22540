/*
 * Retrofit declaration that fetches a single tag by id as a PostTag.
 */
package com.pritetia.opindia.network;

import com.pritetia.opindia.db.PostTag;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ITagService {
    @GET("tags/{id}")
    Call<PostTag> GetTag(
            @Path("id") int id);
}
