/*
 * Holds the edit-mode, selectable and selected flags for one list item. Every change of the
 * selected flag is reported to the callback passed at construction.
 */
package com.vw.remote.ui.editablelist

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

class EditModeViewState<T>(val item: T, itemSelectedCallback: Observable.OnPropertyChangedCallback) {
    val isEditModeEnabled = ObservableBoolean(false)
    val isSelectable = ObservableBoolean(true)
    val isSelected = ObservableBoolean(false)

    init {
        isSelected.addOnPropertyChangedCallback(itemSelectedCallback)
    }

    fun toggleSelected() {
        isSelected.set(!isSelected.get())
    }

    /**
     * True only while edit mode is on and the item is also selectable.
     */
    val isVisible: Boolean
        get() = isEditModeEnabled.get() && isSelectable.get()
}
