/*
 * Fetches WordPress REST JSON for posts, categories, tags and search, plus a YouTube playlist
 * listing, and parses it with Gson into model objects; it also reads two text assets. Every fetch
 * builds its URL from a base_URL constant, runs a new GetJSONfromURL task with it and calls get(),
 * so the calling thread waits until the background read ends. The one shared Gson then turns the
 * text into the requested type. An exception thrown inside a fetch method is printed and the
 * method returns null. A read failure inside the task is caught there instead, and its partial
 * text is still parsed. base_URL holds the two sites and maps each to language labels and codes.
 */
package com.pritetia.opindia;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pritetia.opindia.Models.Category;
import com.pritetia.opindia.Models.Post;
import com.pritetia.opindia.Models.Post_Search_Result;
import com.pritetia.opindia.Models.Tag;
import com.pritetia.opindia.Models.YouTubeVidList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class NetworkHelper {
    /**
     * Eager singleton, created when the class loads; the private constructor makes getInstance the
     * only way to reach it.
     */
    private static final NetworkHelper ourInstance = new NetworkHelper();

    /**
     * Static so the static Search and GetYoutubeVids can share it with the instance fetchers. The
     * TypeToken in each method tells it the generic target type, which a plain class literal
     * cannot carry.
     */
    private static Gson gson = new Gson();

    static NetworkHelper getInstance() {
        return ourInstance;
    }

    private NetworkHelper() {
    }

    public List<Post> GetNewPosts(int pageNumber, base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?per_page=10"+"&page="+pageNumber).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * Same fetch as the ten-per-page overload, with the page size as a parameter.
     */
    public List<Post> GetNewPosts(int pageNumber, int count, base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?per_page="+count+"&page="+pageNumber).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * Adds an offset parameter to the query; the server applies it, and this method only passes it
     * on.
     */
    public List<Post> GetNewPosts(int pageNumber,int count,int offset, base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?per_page="+count+"&page="+pageNumber+"&offset="+offset).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * Sends no paging parameters, so the server's default page size and first page apply.
     */
    public List<Post> GetFirstPosts(base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts").get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * Only page 1 at 100 per page is fetched, so at most 100 categories come back.
     */
    public List<Category> GetCategories(base_URL url){
        List<Category> cats = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"categories?per_page=100"+"&page="+"1").get();

            Type listtype = new TypeToken<List<Category>>(){}.getType();
            cats = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return cats;
    }

    /**
     * Tags come 100 to a page; pageNumber picks the page, so a caller wanting every tag has to
     * step through pages.
     */
    public List<Tag> GetTags(int pageNumber, base_URL url){
        List<Tag> tags = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"tags?per_page=100"+"&page="+pageNumber).get();

            Type listtype = new TypeToken<List<Tag>>(){}.getType();
            tags = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return tags;
    }

    /**
     * Reads one tag object from tags/{id} rather than a list; TypeToken<Tag> gives the same type
     * as Tag.class here.
     */
    public Tag GetTagById(int tagId,base_URL url){
        Tag tag = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"tags/"+tagId).get();

            Type listtype = new TypeToken<Tag>(){}.getType();
            tag = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Single-object fetch as in GetTagById. RVAdapter calls it from a worker thread when a
     * category is missing from its cache.
     */
    public Category GetCatById(int catId,base_URL url){
        Category cat = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"categories/"+catId).get();

            Type listtype = new TypeToken<Category>(){}.getType();
            cat = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return cat;
    }

    /**
     * Posts of one category, with the server's default page size and first page.
     */
    public List<Post> GetPostsByCatId(int catId,base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?categories="+catId).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    public List<Post> GetPostsByCatId(int catId,int pageNumber,base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?categories="+catId+"&page="+pageNumber).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * Parameters come in the order catId, pageNumber, offset, count, unlike GetNewPosts, which
     * takes count before offset; callers must match this order.
     */
    public List<Post> GetPostsByCatId(int catId,int pageNumber,int offset,int count,base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?categories="+catId+"&per_page="+count+"&page="+pageNumber+"&offset="+offset).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    public List<Post> GetPostsByTagId(int tagId,base_URL url){
        List<Post> posts = null;
        String res = null;
        try {
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?tags="+tagId).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return posts;
    }

    public List<Post> GetPostsByCatAndTagId(List<Integer> catIds,List<Integer> tagIds,base_URL url,int page){
        List<Post> posts = null;
        String res = null;

        // The ids of each list go comma-separated in one parameter, as WordPress reads a list. For
        // example, catIds [3,5] and tagIds [7] give "&categories=3,5&tags=7". Empty lists add
        // nothing, and a null list throws and makes the method return null.
        try {
            String modURL = "";

            if(!catIds.isEmpty()){
                modURL = modURL.concat("&categories="+TextUtils.join(",",catIds));
            }

            if(!tagIds.isEmpty()){
                modURL = modURL.concat("&tags="+TextUtils.join(",",tagIds));
            }

            // The page size is fixed at 40 here, and modURL, empty when both lists are empty,
            // follows it.
            res = new GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?page="+page+"&per_page=40"+modURL).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            posts = (gson.fromJson(res,listtype));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return posts;
    }

    public Post GetPostById(int postId,base_URL url){
        Post post = null;
        String res = null;
        try {
            res = new NetworkHelper.GetJSONfromURL().execute(url.getAPIURL()+"posts/"+postId).get();

            Type listtype = new TypeToken<Post>(){}.getType();
            post = gson.fromJson(res,listtype);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return  post;
    }

    public Post GetPostBySlug(String slug,base_URL url){
        Post post = null;
        String res = null;
        try {
            // The slug goes into the URL unencoded; doInBackground only turns spaces into %20.
            res = new NetworkHelper.GetJSONfromURL().execute(url.getAPIURL()+"posts"+"?slug="+slug).get();

            Type listtype = new TypeToken<List<Post>>(){}.getType();
            List<Post> temp = gson.fromJson(res,listtype);

            // The slug query answers with a list and its first entry is taken; an empty list makes
            // get(0) throw, so the method returns null.
            post = temp.get(0);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return  post;
    }

    /**
     * Reads the tags.txt asset whole as UTF-8 text. On any failure it prints the error and returns
     * null.
     */
    public String GetTagsTXT(Context context){
        AssetManager am = context.getAssets();
        InputStream fin = null;
        try {
            fin = am.open("tags.txt",AssetManager.ACCESS_BUFFER);
            String json = StreamToString(fin);
            fin.close();
            return  json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as GetTagsTXT, for the htags.txt asset.
     */
    public String GetHTagsTXT(Context context){
        AssetManager am = context.getAssets();
        InputStream fin = null;
        try {
            fin = am.open("htags.txt",AssetManager.ACCESS_BUFFER);
            String json = StreamToString(fin);
            fin.close();
            return  json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a stream into a String as UTF-8 in 1024-char chunks. A null stream gives an empty
     * string, and a read error ends the copy and returns what was read so far. The stream is not
     * closed here, so callers close it.
     */
    public static String StreamToString(InputStream is) {
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    public static List<Post_Search_Result> Search(String query,int page,base_URL url){
        List<Post_Search_Result> results = null;
        String res = null;
        try {
            // Static, unlike the instance fetchers. The query is URL-encoded, so characters such as
            // '&', '#' and '?' stay part of the search text.
            res = new NetworkHelper.GetJSONfromURL().execute(url.getAPIURL()+"search?search="+URLEncoder.encode(query,"UTF-8")+"&page="+page).get();

            Type listtype = new TypeToken<List<Post_Search_Result>>(){}.getType();
            results = gson.fromJson(res,listtype);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return  results;
    }

    /**
     * Asks the YouTube Data API v3 playlistItems endpoint for snippets, at most maxResults of
     * them. The reply is a single object, so a class literal is enough for Gson.
     */
    public static YouTubeVidList GetYoutubeVids(int maxResults){
        String res = null;
        YouTubeVidList results = null;
        try {
            res = new GetJSONfromURL().execute("https://www.googleapis.com/youtube/v3/playlistItems?playlistId=UUWt3UbeNDgNd97-VREMtS4g&key=YOUR_YOUTUBE_API_KEY&part=snippet&maxResults="+maxResults).get();

            results = gson.fromJson(res,YouTubeVidList.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Each instance can be executed once, as AsyncTask requires, so every call creates a new one.
     * response belongs to the instance.
     */
    public static class GetJSONfromURL extends AsyncTask<String,Void,String> {
        /**
         * Filled line by line by doInBackground. readLine drops the line breaks, which JSON does
         * not need.
         */
        StringBuilder response = new StringBuilder("");

        /**
         * Runs on a background thread. A failed open or read is only printed, so get() still
         * returns whatever text was read, possibly none, and Gson decides what that parses to.
         */
        @Override
        protected String doInBackground(String... strings) {
            // Only spaces are percent-encoded. Other characters in the URL go through unchanged.
            // The reader, and with it the network stream, is closed however the read ends.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(strings[0].replace(" ","%20")).openStream()))) {
                String line = null;
                while ((line = in.readLine()) != null){
                    response.append(line);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rename the hyphenated key so it maps onto a Java field name
            if(response.toString().contains("jetpack-related-posts"))
                return response.toString().replace("jetpack-related-posts","jetpack_related_posts");

            return response.toString();
        }

        /**
         * Does nothing beyond the superclass; callers take the result through get().
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

        }

    }

    public enum base_URL {
        HI("https://hindi.news.example"),EN("https://news.example");

        private String base_url;

        public String getAPIURL(){
            return base_url+"/wp-json/wp/v2/";
        }

        /**
         * name() is already upper case for both constants, so this returns "HI" or "EN".
         */
        public String getLanguageCode(){
            return name().toUpperCase();
        }

        /**
         * Label for the language in its own script; getLanguageSTRSmall gives a shorter form for
         * English.
         */
        public String getLanguageSTR(){
            switch (name().toUpperCase()){
                case "HI":return "हिंदी";
                case "EN":return "English";
                default: return "English";
            }
        }

        /**
         * HI maps to 1 and EN to 0.
         */
        public int getLangInt(){
            switch (name().toUpperCase()){
                case "HI":return 1;
                case "EN":return 0;
                default: return 0;
            }
        }

        public String getLanguageSTRSmall(){
            switch (name().toUpperCase()){
                case "HI":return "हिंदी";
                case "EN":return "Eng";
                default: return "Eng";
            }
        }

        /**
         * Returns "HCATS" for HI and "CATS" for EN.
         */
        public String getLanguageCatDBName(){
            switch (name().toUpperCase()){
                case "HI":return "HCATS";
                case "EN":return "CATS";
                default: return "";
            }
        }

        /**
         * Root URL without the REST path, as passed to the constructor.
         */
        public String getPureBaseURL(){
            return this.base_url;
        }

        base_URL(String base_url) {
            this.base_url = base_url;
        }
    }
}
