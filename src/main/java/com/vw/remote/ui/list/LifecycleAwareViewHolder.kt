package com.vw.remote.ui.list

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.ui.editablelist.EditModeViewState

/**
 * A ViewHolder for a RecyclerView.Adapter which knows the [Lifecycle] this ViewHolder is within.
 */
@Suppress("UNUSED")
abstract class LifecycleAwareViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {

    /**
     * Created lazily, so the registry only exists once the lifecycle is first requested or data is
     * bound.
     */
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry

    /**
     * Subclasses should bind their views and data objects.
     *
     * @param item the data object to bind to this ViewHolder instance.
     */
    open fun bindData(item: T) {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Subclasses should bind their views and data objects.
     *
     * @param item the data object to bind to this ViewHolder instance.
     * @param editModeViewState the data object to show in edit mode
     *
     */
    open fun bindData(item: T, editModeViewState: EditModeViewState<T>? = null) {
        // A call with only an item resolves to the one-parameter overload, because Kotlin prefers
        // the candidate that needs no default arguments.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Subclasses can recycle their own references (subscriptions, etc.).
     */
    open fun recycle() {
        // LiveData observers bound to this owner detach once it reaches DESTROYED.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
