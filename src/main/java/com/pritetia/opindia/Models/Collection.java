/*
 * Package-private holder for one href string, used as an element of Links.collection.
 */
package com.pritetia.opindia.Models;

class Collection {
    public String href;
}
