/*
 * Loads WordPress posts over REST from up to four sites picked by a language index, as pages,
 * single posts, search results, slug lookups and tag or category listings. Every method builds a
 * Retrofit call, runs it synchronously, and stamps each returned post with the language index it
 * was fetched with. List methods turn a failure into an empty list and hold the executing flag
 * true while their request blocks; single-post methods return null instead. GetPosts can also hand
 * the page to PostCacheHelper on a background thread.
 */
package com.pritetia.opindia.network.repositories;

import com.pritetia.opindia.helpers.PostCacheHelper;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.network.IPostService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PostRepository {
    /**
     * Set true right before a list request runs and back to false in finally; GetPost and
     * GetPostBySlug never touch it.
     */
    private boolean executing = false;

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30,TimeUnit.SECONDS)
            .writeTimeout(30,TimeUnit.SECONDS);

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

    /**
     * Public so callers can issue their own IPostService calls; these initializers depend on the
     * Retrofit fields above being set first.
     */
    public IPostService serviceEnglish = retrofitEnglish.create(IPostService.class);
    public IPostService serviceHindi   = retrofitHindi.create(IPostService.class);
    public IPostService serviceGuj     = retrofitGuj.create(IPostService.class);
    public IPostService serviceMyVoice  = retrofitMyVoice.create(IPostService.class);

    public boolean IsRepoExecuting()
    {
        return executing;
    }

    public ArrayList<Post> GetPosts(int page, int languageID, boolean autoAddToCache) {
        // Uses 25 posts per page.
        return GetPosts(page, 25, languageID, autoAddToCache);
    }

    private void AddAllToCache(List<Post> list)
    {
        // execute in a different thread
        Thread t = new Thread(()->{

            try {
                for (Post p : list) {
                    try {
                        PostCacheHelper.AddPostToCache(p);
                    } catch (Exception e) { }
                }
            } catch (Exception ex)
            {

            }

        });
        t.start();
    }

    public ArrayList<Post> GetPosts(int page, int page_size,int languageID, boolean autoAddToCache) {

        // Indexes 0 to 2 pick their own sites; any other value uses serviceMyVoice.
        Call<ArrayList<Post>> call = (languageID == 0) ? serviceEnglish.GetPosts(page, page_size)
                : (languageID == 1) ? serviceHindi.GetPosts(page, page_size)
                : (languageID == 2) ? serviceGuj.GetPosts(page, page_size)
                : serviceMyVoice.GetPosts(page, page_size);

        // page_size also presizes the list, so a negative value throws IllegalArgumentException
        // here, outside the try.
        ArrayList<Post> list = new ArrayList<>(page_size);
        try {
            executing = true;
            // A failed call, or a null body from an unsuccessful status, throws before anything is
            // added, leaving the list empty.
            list.addAll(call.execute().body());
        } catch (Exception e) {
            // returning an empty array is fine.
        } finally {
            executing = false;
        }

        for(Post p : list)
        {
            // Runs before caching, so the cached posts already carry the language index.
            p.setLangID(languageID);
        }

        // Add posts to cache
        if(autoAddToCache) {
            AddAllToCache(list);
        }

        return list;
    }

    public Post GetPost(int ID, int languageID)
    {
        Post post = null;
        try {

            Call<Post> call = (languageID == 0) ? serviceEnglish.GetPost(ID)
                            : (languageID == 1) ? serviceHindi.GetPost(ID)
                            : (languageID == 2) ? serviceGuj.GetPost(ID)
                            : serviceMyVoice.GetPost(ID);

            // If body() is null, setLangID throws and the catch returns null.
            post = call.execute().body();
            post.setLangID(languageID);

        } catch (Exception e)
        {
            post = null;
        }
        return post;
    }

    public ArrayList<Post> SearchPosts(String query, int page, int perPage, int languageID)
    {
        // Only three sites here: 0 uses serviceEnglish, 1 serviceHindi, and every other value
        // serviceGuj.
        Call<ArrayList<Post>> call = (languageID == 0) ? serviceEnglish.SearchPosts(query, page, perPage)
                : (languageID == 1) ? serviceHindi.SearchPosts(query, page, perPage)
                : serviceGuj.SearchPosts(query, page, perPage);

        ArrayList<Post> list = new ArrayList<>();
        try {
            executing = true;
            list.addAll(call.execute().body());
        } catch (Exception e)
        {

        } finally {
            executing = false;
        }

        for(Post p : list)
        {
            p.setLangID(languageID);
        }

        return list;
    }

    public Post GetPostBySlug(String slug, int languageID)
    {
        Post post = null;
        try {

            // For example "/my-story/" splits into ["", "my-story"] and keeps "my-story". A value
            // with nothing after its first slash, such as "my-story/", has no element 1, throws,
            // and the catch returns null.
            if(slug.contains("/"))
            {
                // Keep only the slug part of the path
                String[] elements = slug.split("/");
                slug = elements[1];
            }

            Call<ArrayList<Post>> call = (languageID == 0) ? serviceEnglish.GetPostBySlug(slug)
                    : (languageID == 1) ? serviceHindi.GetPostBySlug(slug)
                    : serviceGuj.GetPostBySlug(slug);

            // The slug endpoint answers with a list and only its first entry is used. An empty
            // list throws into the catch, giving null.
            post = call.execute().body().get(0);
            post.setLangID(languageID);


        } catch (Exception e)
        {
            post = null;
        }
        return post;
    }

    public ArrayList<Post> GetPostsByTagID(int page, int tagID, int languageID)
    {
        Call<ArrayList<Post>> call = (languageID == 0) ? serviceEnglish.GetPostsByTagID(tagID, page)
                : (languageID == 1) ? serviceHindi.GetPostsByTagID(tagID, page)
                : serviceGuj.GetPostsByTagID(tagID, page);

        ArrayList<Post> list = new ArrayList<>();
        try {
            executing = true;
            list.addAll(call.execute().body());
        } catch (Exception e)
        {

        } finally {
            executing = false;
        }

        for(Post p : list)
        {
            p.setLangID(languageID);
        }

        return list;
    }

    public ArrayList<Post> GetPostsByCategoryID(int page, int categoryID, int languageID)
    {
        // Page size is fixed at 10 here, unlike the 25 default in GetPosts.
        Call<ArrayList<Post>> call = (languageID == 0) ? serviceEnglish.GetPostsByCategoryID(categoryID, page, 10)
                : (languageID == 1) ? serviceHindi.GetPostsByCategoryID(categoryID, page, 10)
                : serviceGuj.GetPostsByCategoryID(categoryID, page, 10);

        ArrayList<Post> list = new ArrayList<>();
        try {
            executing = true;
            list.addAll(call.execute().body());
        } catch (Exception e)
        {

        } finally {
            executing = false;
        }

        for(Post p : list)
        {
            p.setLangID(languageID);
        }

        return list;
    }

    public ArrayList<Post> GetPostsByCategoriesID(int page, Integer[] categoryID, int languageID)
    {
        StringBuilder categoryIDs = new StringBuilder();

        // For {3, 7} this builds "3,7," and the cut below stops at the last comma to give "3,7".
        for(Integer i : categoryID)
        {
            categoryIDs.append(i);
            categoryIDs.append(",");
        }

        // An empty array leaves no comma, so lastIndexOf returns -1 and substring throws. This is
        // outside the try, so the exception reaches the caller.
        categoryIDs = new StringBuilder(categoryIDs.substring(0, categoryIDs.lastIndexOf(",")));

        Call<ArrayList<Post>> call = (languageID == 0) ? serviceEnglish.GetPostsByCategoriesID(categoryIDs.toString(), page, 10)
                : (languageID == 1) ? serviceHindi.GetPostsByCategoriesID(categoryIDs.toString(), page, 10)
                : serviceGuj.GetPostsByCategoriesID(categoryIDs.toString(), page, 10);

        ArrayList<Post> list = new ArrayList<>();
        try {
            executing = true;
            list.addAll(call.execute().body());
        } catch (Exception e)
        {

        } finally {
            executing = false;
        }

        for(Post p : list)
        {
            p.setLangID(languageID);
        }

        return list;
    }
}
