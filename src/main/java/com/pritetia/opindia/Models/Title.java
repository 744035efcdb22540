/*
 * Holds a post title's rendered text, read by Post.getTitle.
 */
package com.pritetia.opindia.Models;

class Title {
    public String rendered;
}
