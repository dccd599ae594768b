package de.ixmevex.quartettuikit.list;

import java.util.List;

/**
 * Supplies the sections of a SectionedListAdapter, in display order, and the items of each.
 */
public interface SectionedAdapterItem<ItemType> {

    List<String> getSections();

    List<ItemType> getItemsForSection(String section);
}
