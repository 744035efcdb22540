/*
 * Holds a version count and its href, listed in Links.version_history.
 */
package com.pritetia.opindia.Models;

class VersionHistory {
    public int count;
    public String href;
}
