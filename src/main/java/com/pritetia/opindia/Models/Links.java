/*
 * Groups link lists by relation, one list per kind; every element type here carries an href
 * string, and some add flags, counts, ids or taxonomy names.
 */
package com.pritetia.opindia.Models;

import java.util.List;

class Links {
    public List<About> about;
    public List<Author> author;
    public List<Collection> collection;
    public List<Cury> curies;
    public List<Reply> replies;
    public List<VersionHistory> version_history;
    public List<PredecessorVersion> predecessor_version;
    public List<WpAttachment> wp_attachment;
    public List<Self> self;
    public List<WpFeaturedmedia> wp_featuredmedia;
    public List<WpTerm> wp_term;
}
