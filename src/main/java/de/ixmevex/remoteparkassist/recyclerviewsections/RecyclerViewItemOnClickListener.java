/*
 * Callback that reports which adapter position was clicked.
 */
package de.ixmevex.remoteparkassist.recyclerviewsections;

public interface RecyclerViewItemOnClickListener {
    public void onClicked(int position);
}
