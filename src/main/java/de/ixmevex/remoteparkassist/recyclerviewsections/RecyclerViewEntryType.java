/*
 * Integer view-type codes: header rows are 0 and item rows are 1.
 */
package de.ixmevex.remoteparkassist.recyclerviewsections;

public class RecyclerViewEntryType {
    public static final int HEADER = 0;
    public static final int ITEM = 1;
}
