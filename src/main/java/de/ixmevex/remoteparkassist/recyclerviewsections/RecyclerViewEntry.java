/*
 * Marker type for rows shown in a sectioned list; it declares no methods.
 */
package de.ixmevex.remoteparkassist.recyclerviewsections;

public interface RecyclerViewEntry {
}
