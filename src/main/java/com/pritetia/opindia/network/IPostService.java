/*
 * Retrofit declarations for the posts endpoint, each returning a Call to execute: paged listing,
 * lookup by id or slug, filtering by category or tag, and text search.
 */
package com.pritetia.opindia.network;

import com.pritetia.opindia.models.Post;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IPostService {
    @GET("posts")
    Call<ArrayList<Post>> GetPosts(
            @Query("page") int page,
            @Query("per_page") int perPage);

    @GET("posts/{id}")
    Call<Post> GetPost(
            @Path("id") int id);

    /**
     * The slug filter uses the list endpoint, so the result is a list rather than a single Post.
     */
    @GET("posts")
    Call<ArrayList<Post>> GetPostBySlug(
            @Query("slug") String slug);

    @GET("posts")
    Call<ArrayList<Post>> GetPostsByCategoryID(
            @Query("categories") int categoryID,
            @Query("page") int page,
            @Query("per_page") int perPage);

    /**
     * Takes the category ids as one string, sent unchanged as the categories query value.
     */
    @GET("posts")
    Call<ArrayList<Post>> GetPostsByCategoriesID(
            @Query("categories") String categoryIDs,
            @Query("page") int page,
            @Query("per_page") int perPage);

    @GET("posts")
    Call<ArrayList<Post>> GetPostsByTagID(
            @Query("tags") int tagID,
            @Query("page") int page);

    @GET("posts")
    Call<ArrayList<Post>> SearchPosts(
            @Query("search") String query,
            @Query("page") int page,
            @Query("per_page") int perPage);
}
