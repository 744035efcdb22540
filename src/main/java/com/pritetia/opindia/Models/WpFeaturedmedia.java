/*
 * Holds an href with an embeddable flag, listed in Links.wp_featuredmedia.
 */
package com.pritetia.opindia.Models;

class WpFeaturedmedia {
    public boolean embeddable;
    public String href;
}
