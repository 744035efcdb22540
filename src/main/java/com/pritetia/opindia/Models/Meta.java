/*
 * Package-private holder for a single string field attached to a Post.
 */
package com.pritetia.opindia.Models;

class Meta {
    public String spay_email;
}
