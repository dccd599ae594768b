/*
 * Flattens sections and their items into one list for a ListView, with each section title as a
 * header row before its items. rebuildItems fills the flat list and the set of header positions
 * from the SectionedAdapterItem, once in the constructor and again on each notifyDataSetChanged.
 * getItemViewType checks that set, and getView either inflates a header itself or hands off to the
 * subclass's getItemView. The list and the set are shared state guarded by the adapter's monitor.
 */
package de.ixmevex.quartettuikit.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SectionedListAdapter<ItemType> extends BaseAdapter {
    public interface OnItemClickedListener<Item> {
        void onItemClicked(Item item);
    }

    /**
     * Mixes section title Strings with items, so callers must check the view type before casting
     * an entry.
     */
    private final List<Object> items = new ArrayList<>();
    private final Set<Integer> sectionHeaderPositions = new HashSet<>();

    private final LayoutInflater layoutInflater;
    private final int layoutResId;
    private final int textViewId;
    private final SectionedAdapterItem<ItemType> adapterItem;
    private final OnItemClickedListener<ItemType> clickListener;


    private static final int ITEM_VIEW_TYPE = 0;
    private static final int HEADER_VIEW_TYPE = 1;

    public SectionedListAdapter(LayoutInflater layoutInflater,
                                int layoutResId,
                                int textViewId,
                                SectionedAdapterItem<ItemType> adapterItem,
                                OnItemClickedListener<ItemType> clickListener) {
        this.layoutInflater = layoutInflater;
        this.layoutResId = layoutResId;
        this.textViewId = textViewId;
        this.adapterItem = adapterItem;
        this.clickListener = clickListener;

        // Building here makes getCount correct before the adapter is first attached, so
        // adapterItem must already return a non-null section list.
        rebuildItems();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);


    /**
     * position always equals the index the next header gets in items; e.g. section A with two
     * items and section B with none gives items [A, a1, a2, B] and headers {0, 3}.
     */
    private synchronized void rebuildItems() {
        int position = 0;
        items.clear();
        sectionHeaderPositions.clear();

        for (String section : adapterItem.getSections()) {
            sectionHeaderPositions.add(position);
            items.add(section);

            List<ItemType> sectionItems = adapterItem.getItemsForSection(section);
            // A null item list leaves only the header for that section.
            if (sectionItems != null) {
                for (ItemType item : sectionItems) {
                    items.add(item);
                    position++;
                }
            }
            position++;
        }
    }


    @Override
    public synchronized int getCount() {
        return this.items.size();
    }

    @Override
    public synchronized Object getItem(int position) {
        return this.items.get(position);
    }

    protected synchronized List<Object> getItemList() {
        // Returns the live list rather than a copy, so changes made through it show until the next
        // rebuild replaces them.
        return this.items;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed both type constants, 0 and 1, because ListView requires every value from
        // getItemViewType to be below this count.
        return HEADER_VIEW_TYPE + 1;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        if (sectionHeaderPositions.contains(position)) {
            return HEADER_VIEW_TYPE;
        }
        return ITEM_VIEW_TYPE;
    }

    protected LayoutInflater getLayoutInflater() {
        return this.layoutInflater;
    }

    protected OnItemClickedListener<ItemType> getOnItemClickedListener() {
        return this.clickListener;
    }

    protected synchronized Set<Integer> getSectionHeaderIndex() {
        return sectionHeaderPositions;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == HEADER_VIEW_TYPE) {
            return getSectionHeaderView(position, convertView, parent);
        }
        return getItemView(position, convertView, parent);
    }


    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before notifying means the ListView reads the new list when it queries count
        // and views again.
        rebuildItems();
        super.notifyDataSetChanged();
    }


    private synchronized View getSectionHeaderView(int position, View convertView, ViewGroup parent) {
        View view;
        // ListView only hands back a recycled view of the same view type, so a non-null
        // convertView here is an already inflated header layout.
        if (convertView == null) {
            view = layoutInflater.inflate(layoutResId, parent, false);
        } else {
            view = convertView;
        }
        TextView title = (TextView) view.findViewById(textViewId);
        title.setText((String) this.items.get(position));
        return view;
    }
}
