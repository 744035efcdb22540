/*
 * Package-private holder pairing an href with an embeddable flag, listed under Links.author.
 */
package com.pritetia.opindia.Models;

class Author {
    public boolean embeddable;
    public String href;
}
