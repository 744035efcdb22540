/*
 * Holds the id and href of a prior version, listed in Links.predecessor_version.
 */
package com.pritetia.opindia.Models;

class PredecessorVersion {
    public int id;
    public String href;
}
