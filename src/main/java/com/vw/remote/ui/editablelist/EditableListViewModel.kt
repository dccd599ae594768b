/*
 * Holds the item list and the edit-mode flag that EditableListFragment observes and sets.
 */
package com.vw.remote.ui.editablelist

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import de.ixmevex.quartettappkit.viewmodel.ViewModel

interface EditableListViewModel<T> : ViewModel {
    val editableList: ObservableField<List<T>>
    val isInEditMode: ObservableBoolean
}
