/*
 * Holds an href with an embeddable flag, listed in Links.replies.
 */
package com.pritetia.opindia.Models;

class Reply {
    public boolean embeddable;
    public String href;
}
