/*
 * Public record of one category: numeric id, post count, text fields, parent id, metadata and a
 * Links group.
 */
package com.pritetia.opindia.Models;

import java.util.List;

public class Category {
    public int id;
    public int count;
    public String description;
    public String link;
    public String name;
    public String slug;
    public String taxonomy;
    public int parent;
    public List<Object> meta;
    /**
     * Package-private Links type, so code outside this package can read this field but not name
     * its type.
     */
    public Links _links;
}
