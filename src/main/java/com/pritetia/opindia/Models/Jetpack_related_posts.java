/*
 * Holds one related-post entry as public fields; Post keeps these in an array and reads them, and
 * GetMediaURL returns the image source from img.
 */
package com.pritetia.opindia.Models;

import com.pritetia.opindia.models.Img;

import java.util.List;

public class Jetpack_related_posts {
    /**
     * Post.getRelatedArticleIDs collects this id from each entry, in array order.
     */
    public int id;
    public String url;
    public String context;
    public String title;
    public String date;
    public String excerpt;
    public String rel;
    public boolean format;
    public Img img;
    public List<Object> classes;
    public UrlMeta url_meta;

    /**
     * img must be non-null before calling, or this throws NullPointerException.
     */
    public String GetMediaURL (){
        return  this.img.getSrc();
    }
}
