/*
 * Holds one href string, listed in Links.wp_attachment.
 */
package com.pritetia.opindia.Models;

class WpAttachment {
    public String href;
}
