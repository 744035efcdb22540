/*
 * Package-private holder of one href string, with no other fields.
 */
package com.pritetia.opindia.Models;

class WpPostType {
    public String href;
}
