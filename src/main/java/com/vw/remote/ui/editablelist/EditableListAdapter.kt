/*
 * Feeds a RecyclerView with items and keeps one EditModeViewState per item of the main type,
 * matched to items by equality. notifyItemListChanged replaces the list and rebuilds the view
 * states, reusing existing ones. startEditMode hides items that cannot be edited and remembers
 * their positions, and finishEditMode puts them back. Any change of a selection flag recomputes
 * the whole selection and passes it to every registered ItemSelectedObserver. Methods that change
 * the list hold listLock and end with notifyDataSetChanged.
 */
package com.vw.remote.ui.editablelist

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.ui.list.LifecycleAwareViewHolder
import com.vw.remote.util.instanceCast
import de.ixmevex.logger.L
import de.ixmevex.observing.Observers
import kotlin.math.min

abstract class EditableListAdapter<ItemType, MainType, VH : LifecycleAwareViewHolder<MainType>>(
    private val mainTypeClass: Class<MainType>,
    val viewModel: EditableListViewModel<ItemType>,
) : RecyclerView.Adapter<LifecycleAwareViewHolder<ItemType>>() {
    internal val isInEditMode = ObservableBoolean(false)

    internal var observers = Observers<ItemSelectedObserver<MainType>>()

    private val items: MutableList<ItemType> = mutableListOf()
    /**
     * Items hidden during edit mode, each mapped to its index in the full list when it was hidden.
     * The LinkedHashMap keeps insertion order, which is ascending index order, and finishEditMode
     * needs that order to restore positions.
     */
    private val filteredItems: MutableMap<ItemType, Int> = LinkedHashMap()

    /**
     * Replaced as a whole by notifyItemListChanged and holds states only for items that are
     * instances of mainTypeClass.
     */
    private var viewStates: List<EditModeViewState<ItemType>> = mutableListOf()

    private val itemSelectedCallback = ItemSelectedCallback()
    private val listLock = Any()

    /**
     * Subclasses override this to keep some main-type items out of edit mode. Items of other types
     * are never editable, whatever this returns.
     */
    protected open fun isEditable(item: MainType): Boolean = true

    /**
     * Counts only the visible list, so items hidden in edit mode are excluded.
     */
    override fun getItemCount(): Int = items.size

    val currentItems: List<ItemType>
        get() = synchronized(listLock) { items }

    /**
     * Collects flags in view-state order and skips states whose item is not selectable.
     */
    fun getSelectedItems(): List<MainType> {
        val selectedItems = mutableListOf<MainType>()
        for (viewState in viewStates) {
            if (viewState.isSelectable.get() && viewState.isSelected.get()) {
                mainTypeClass.instanceCast(viewState.item)?.let { selectedItems.add(it) }
            }
        }
        return selectedItems
    }

    fun unSelectAllItems() {
        L.d("unSelectAllItems() called")
        for (viewState in viewStates) {
            viewState.isSelected.set(false)
        }
    }

    /**
     * ObservableBoolean notifies only when its value changes, so observers get one callback for
     * each item whose flag actually flips.
     */
    fun selectAllItems() {
        L.d("selectAllItems() called")
        for (viewState in viewStates) {
            viewState.isSelected.set(true)
        }
    }

    /**
     * Position indexes the visible list and must be in range.
     */
    fun itemSupportsEditMode(position: Int): Boolean {
        val item = items[position]
        return itemSupportsEditMode(item)
    }

    fun itemSupportsEditMode(item: ItemType): Boolean = mainTypeClass.instanceCast(item)?.let { isEditable(it) } ?: false

    /**
     * Does nothing if the item has no view state.
     */
    fun selectItem(item: ItemType) {
        val viewState = getViewStateForItem(item)
        viewState?.isSelected?.set(true)
    }

    /**
     * Sets the adapter into edit mode. All items that do not support edit mode are removed from the internal list of items.
     */
    fun startEditMode() {
        L.d("startEditMode() called")
        synchronized(listLock) {
            isInEditMode.set(true)
            val itemCount = itemCount
            for (i in 0 until itemCount) {
                val item = items[i]
                val type = mainTypeClass.instanceCast(item)
                if (type != null && isEditable(type)) {
                    getViewStateForItem(item)?.isEditModeEnabled?.set(true)
                } else {
                    // Items are removed only after the loop, so indexOf still gives the position
                    // in the full list. For example, with [A, B, C, D] where B and D are not
                    // editable, this records B→1 and D→3.
                    filteredItems[item] = items.indexOf(item)
                }
            }
            for (item in filteredItems.entries) {
                items.remove(item.key)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removes the adapter from edit mode. All items are added to the adapter's list again and selected items are deselected.
     */
    fun finishEditMode() {
        L.d("finishEditMode() called")
        synchronized(listLock) {
            val itemCount = itemCount
            for (i in 0 until itemCount) {
                val item = items[i]
                // Only the type is checked here. getViewStateForItem still returns null for
                // non-editable items, which the safe calls absorb.
                if (mainTypeClass.isInstance(item)) {
                    val viewState = getViewStateForItem(item)
                    viewState?.isEditModeEnabled?.set(false)
                    viewState?.isSelected?.set(false)
                }
            }
            for (item in filteredItems.entries) {
                // Reinserting in ascending index order restores the layout. From [A, C], B goes to
                // 1 giving [A, B, C], then D goes to min(3, 3) = 3 giving [A, B, C, D]. The min
                // keeps an index valid if the list has shrunk meanwhile.
                items.add(min(item.value, getItemCount()), item.key)
            }
            filteredItems.clear()
            isInEditMode.set(false)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(
        // The RecyclerView calls onBindViewHolder to associate a ViewHolder with data
        holder: LifecycleAwareViewHolder<ItemType>,
        position: Int,
    ) {
        // The view state is null for items that do not support edit mode.
        val item = items[position]
        val editModeViewState = getViewStateForItem(item)
        holder.bindData(item, editModeViewState)
    }

    fun notifyItemListChanged(newItemList: List<ItemType>) {
        L.d("notifyItemListChanged() called with: newItemList = [%s]", newItemList)
        synchronized(listLock) {

            val newItems: MutableList<ItemType> = mutableListOf()
            for (newItem in newItemList) {
                newItems.add(newItem)
            }
            val filteredItemsToRemove = mutableListOf<ItemType>()
            // Hidden items that are still in the new list stay hidden. Hidden items missing from
            // it are forgotten, so finishEditMode will not bring them back.
            for (filteredItem in filteredItems) {
                if (newItemList.contains(filteredItem.key)) {
                    newItems.remove(filteredItem.key)
                } else {
                    filteredItemsToRemove.add(filteredItem.key)
                }
            }
            for (itemToRemove in filteredItemsToRemove) {
                filteredItems.remove(itemToRemove)
            }
            items.clear()
            items.addAll(newItems)

            val newViewStates: MutableList<EditModeViewState<ItemType>> = mutableListOf()
            for (i in items.indices) {
                val newItem = items[i]
                if (mainTypeClass.isInstance(newItem)) {
                    // Reusing the existing state keeps the selection across list updates.
                    val viewState = getViewStateForItem(newItem)
                    if (viewState == null) {
                        val newViewState = createViewState(newItem, itemSelectedCallback)
                        // A state created during edit mode starts with edit mode enabled, so new
                        // items match the current mode.
                        newViewState.isEditModeEnabled.set(isInEditMode.get())
                        newViewStates.add(newViewState)
                    } else {
                        newViewStates.add(viewState)
                    }
                }
            }
            viewStates = newViewStates
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null when the item does not support edit mode or has no state yet. It searches
     * linearly and compares with equals.
     */
    open fun getViewStateForItem(item: ItemType): EditModeViewState<ItemType>? {
        var viewState: EditModeViewState<ItemType>? = null
        if (itemSupportsEditMode(item)) {
            for (v in viewStates) {
                if (v.item == item) {
                    viewState = v
                    break
                }
            }
        }
        return viewState
    }

    private fun createViewState(item: ItemType, itemSelectedCallback: ItemSelectedCallback): EditModeViewState<ItemType> {
        return EditModeViewState(item, itemSelectedCallback)
    }

    interface ItemSelectedObserver<MainViewModelType> {
        fun itemsSelected(selectedItems: List<MainViewModelType>)
    }

    inner class ItemSelectedCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Passes the full recomputed selection, not only the item that changed.
            observers.notifyObservers { observer -> observer.itemsSelected(getSelectedItems()) }
        }
    }
}
