/*
 * Holds the rendered form of a post's guid, kept in Post.guid.
 */
package com.pritetia.opindia.Models;

class Guid {
    public String rendered;
}
