/*
 * Holds two integers, origin and position, with no other state.
 */
package com.pritetia.opindia.Models;

class UrlMeta {
    public int origin;
    public int position;
}
