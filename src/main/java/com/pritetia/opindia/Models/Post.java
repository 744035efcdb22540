/*
 * Public post record combining ids, dates, status strings, wrapped title, content and excerpt,
 * category and tag id lists, metadata and links. The three text getters unwrap the rendered string
 * from their wrapper objects. The two related-post methods turn the optional related-post array
 * into lists, returning an empty list when the array is null.
 */
package com.pritetia.opindia.Models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Post {
    public int id;
    public String date;
    public String date_gmt;
    public Guid guid;
    public String modified;
    public String modified_gmt;
    public String slug;
    public String status;
    public String type;
    public String link;
    public Title title;
    public Content content;
    public Excerpt excerpt;
    public int author;
    public int featured_media;
    public String comment_status;
    public String ping_status;
    public boolean sticky;
    public String template;
    public String format;
    public String jetpack_featured_media_url;
    public Jetpack_related_posts[] jetpack_related_posts;
    public List<Integer> categories;
    public List<Integer> tags;
    public Meta meta;
    public Links _links;

    public boolean full = true;



    /**
     * No null check: a post whose title is null makes this throw NullPointerException; getContent
     * and getExpt behave the same for their fields.
     */
    public String getTitle(){
         return  title.rendered;
    }
    public String getContent(){
        return  content.rendered;
    }
    public String getExpt(){
        return  excerpt.rendered;
    }

    /**
     * Copies each related post's id into a new mutable list in array order, so a two-entry array
     * yields two ids and an absent array yields an empty list.
     */
    public List<Integer> getRelatedArticleIDs(){
        List<Integer> ids = new ArrayList<>();
        if(jetpack_related_posts == null)
            return  ids;
        for(Jetpack_related_posts  rPost : jetpack_related_posts){
             ids.add(rPost.id);
        }
         return  ids;
    }

    /**
     * With an array present this returns a fixed-size list backed by the array, so set writes
     * through and add or remove throw UnsupportedOperationException; the null case returns a new
     * ArrayList instead.
     */
    public List<Jetpack_related_posts> getRelatedArticles(){
         if(jetpack_related_posts == null)
             return  new ArrayList<>();
         return  Arrays.asList(jetpack_related_posts);
    }

}
