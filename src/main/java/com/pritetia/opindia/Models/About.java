/*
 * Package-private holder for a single href string, used as an element of Links.about.
 */
package com.pritetia.opindia.Models;

class About {
    public String href;
}
