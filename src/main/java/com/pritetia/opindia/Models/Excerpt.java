/*
 * Holds a post excerpt as rendered text plus a protected flag; read by Post.getExpt.
 */
package com.pritetia.opindia.Models;

class Excerpt {
    public String rendered;
    public boolean _protected;
}
