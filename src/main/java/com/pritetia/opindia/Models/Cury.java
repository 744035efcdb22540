/*
 * Holds a named href with a flag telling whether it is templated.
 */
package com.pritetia.opindia.Models;

class Cury {
    public String name;
    public String href;
    public boolean templated;
}
