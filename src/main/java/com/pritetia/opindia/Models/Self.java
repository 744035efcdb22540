/*
 * Holds the single href string listed in Links.self.
 */
package com.pritetia.opindia.Models;

class Self {
    public String href;
}
