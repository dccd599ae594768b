/*
 * Shows a vertical list from the view model's observable list and lets the user switch into an
 * edit mode, either from the toolbar's right icon or by long-pressing a row. List changes arrive
 * through a property-changed callback that is registered in onViewCreated and removed in
 * onDestroyView. Each change finishes the action mode if no editable items remain, and it
 * refreshes the adapter unless edit mode is on. The action mode callback ties together the
 * adapter's edit mode, the view model's isInEditMode flag and selection updates, while subclasses
 * supply the adapter and may extend the callback.
 */
package com.vw.remote.ui.editablelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.vw.remote.R
import com.vw.remote.databinding.FragmentEditableListBinding
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.util.KeyboardUtil
import com.vw.remote.util.addLongPressEditModeAction
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class EditableListFragment<ItemViewModelType, MainViewModelType, FragmentViewModelType : EditableListViewModel<ItemViewModelType>> :
    ToolBarViewModelFragment<FragmentViewModelType>() {

    protected lateinit var binding: FragmentEditableListBinding
    /**
     * Stays null until onCreateContentView assigns it, so the action-mode and list-update paths
     * use safe calls and do nothing before then.
     */
    protected var editableListAdapter: EditableListAdapter<ItemViewModelType, MainViewModelType, *>? = null

    protected abstract fun createAdapter(): EditableListAdapter<ItemViewModelType, MainViewModelType, *>

    override fun rightIconDrawableResource(): Int = R.drawable.icn_edit_black

    override fun onRightIconClicked() = startActionMode()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_editable_list, container, false)

        editableListAdapter = createAdapter()
        with(binding.recyclerViewFragmentEditableList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = editableListAdapter
        }
        // A long press opens the action mode and then selects the pressed item, so editing begins
        // with that item already selected.
        binding.recyclerViewFragmentEditableList.addLongPressEditModeAction(editableListAdapter) { adapter, item ->
            startActionMode()
            adapter.selectItem(item)
        }

        // The button gets the bottom inset as a margin while the list takes it as padding below.
        binding.floatingActionFragmentEditableListAdd.applySystemWindowInsetsToMargin(bottom = true)
        binding.recyclerViewFragmentEditableList.applySystemWindowInsetsToPadding(bottom = true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered before the direct call, so the list already held is shown now
        // and every later change also refreshes.
        viewModel.editableList.addOnPropertyChangedCallback(editableListCallback)
        editableListObserver()
    }

    override fun onDestroyView() {
        // This matches the registration in onViewCreated, so the view model stops calling into a
        // destroyed view.
        viewModel.editableList.removeOnPropertyChangedCallback(editableListCallback)
        super.onDestroyView()
    }

    private val editableListCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            editableListObserver()
        }
    }

    protected open fun startActionMode() {
        editableListAdapter?.let { adapter ->
            startActionMode(createActionModeCallback(adapter))
        }
    }

    protected open fun createActionModeCallback(adapter: EditableListAdapter<ItemViewModelType, MainViewModelType, *>): EditableListFragmentActionModeCallback =
        EditableListFragmentActionModeCallback()

    protected open fun onStartActionMode() =
        KeyboardUtil.hideKeyboard(this)

    protected open fun onFinishActionMode() {
        // Clears the inherited action mode reference once the mode has been destroyed.
        actionMode = null
    }

    private val editableListObserver: () -> Unit = {
        viewModel.editableList.get()?.let { dataSetChanged(it) }
    }

    private fun dataSetChanged(newItems: List<ItemViewModelType>) {
        // Takes a copy so that the filtering and the launched coroutine work on one snapshot of
        // the list.
        val itemIncludingExtensionItems = newItems.toList()
        // Only items the adapter reports as editable count. For example, with three items of which
        // one is editable, normalItems has one entry and the action mode stays open.
        val normalItems = itemIncludingExtensionItems.filter { editableListAdapter?.itemSupportsEditMode(it) == true }
        CoroutineScope(Dispatchers.Main).launch {
            if (normalItems.isEmpty()) {
                finishActionMode()
            }
            // While edit mode is on, changes are not pushed to the adapter, and nothing here
            // replays them when editing ends.
            if (!viewModel.isInEditMode.get()) {
                editableListAdapter?.notifyItemListChanged(itemIncludingExtensionItems)
            }
        }
    }

    open inner class EditableListFragmentActionModeCallback : ActionMode.Callback {
        /**
         * One instance is kept so the very object added in onCreateActionMode is the one removed
         * in onDestroyActionMode.
         */
        private val itemSelectedObserver: EditableListAdapter.ItemSelectedObserver<MainViewModelType> = ItemSelectedObserver()

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            editableListAdapter?.observers?.addObserver(CoroutineScope(Dispatchers.Main), itemSelectedObserver)
            onStartActionMode()
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // This runs each time the mode is prepared, so edit mode and the flag are set again on
            // each call.
            editableListAdapter?.startEditMode()
            viewModel.isInEditMode.set(true)
            updateEnabledState()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            editableListAdapter?.observers?.removeObserver(itemSelectedObserver)
            editableListAdapter?.finishEditMode()
            viewModel.isInEditMode.set(false)
            onFinishActionMode()
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == R.id.menuItem_toolbar_list_delete_item) {
                // Delete only ends the mode here. Returning true marks every action item click as
                // handled.
                mode.finish()
            }
            return true
        }

        /**
         * Default implementation doesn't do anything.
         */
        open fun updateEnabledState() {
        }

        private inner class ItemSelectedObserver : EditableListAdapter.ItemSelectedObserver<MainViewModelType> {
            override fun itemsSelected(selectedItems: List<MainViewModelType>) {
                // Each selection change reruns the enabled-state hook that subclasses override.
                updateEnabledState()
            }
        }
    }
}
