/*
 * Public search hit holding a numeric id, a url and a title string.
 */
package com.pritetia.opindia.Models;

public class Post_Search_Result {
    public int id;
    public String url;
    public String title;
}
