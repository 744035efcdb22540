/*
 * Holds a post body as rendered text plus a protected flag; read by Post.getContent.
 */
package com.pritetia.opindia.Models;

class Content {
    public String rendered;
    public boolean _protected;
}
