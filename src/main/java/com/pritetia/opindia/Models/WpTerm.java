/*
 * Holds a taxonomy name, an embeddable flag and an href, listed in Links.wp_term.
 */
package com.pritetia.opindia.Models;

class WpTerm {
    public String taxonomy;
    public boolean embeddable;
    public String href;
}
