package com.vw.remote.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.ui.editablelist.EditableListAdapter
import com.vw.remote.ui.list.LongPressTouchHelper
import de.ixmevex.logger.L
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

/*
 | Data binding
 */
fun View.bindEnabled(observableBoolean: ObservableBoolean) {
    // The callback is never returned, so it stays registered for as long as the observable lives.
    // isEnabled follows only later changes, so set the initial state separately.
    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            o: Observable,
            i: Int
        ) {
            isEnabled = observableBoolean.get()
        }
    }

    observableBoolean.addOnPropertyChangedCallback(callback)
}

fun RecyclerView.addDividers() {
    val dividerItemDecoration =
        DividerItemDecoration(context, LinearLayoutManager(context).orientation)
    addItemDecoration(dividerItemDecoration)
}

/**
 * S: a subclass of [Observable]
 * @receiver [S]
 * @param[callback] action to run when [Observable] get changed
 * @return [OnPropertyChangedCallback], registered in [Observable]
 */
inline fun <reified S : Observable> S.addOnPropertyChanged(noinline callback: (S) -> Unit): Observable.OnPropertyChangedCallback {
    val observable = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            observable: Observable?,
            i: Int
        ) {
            // S is reified, so this cast is checked at runtime. A null or foreign sender throws
            // here instead of reaching the callback.
            callback(observable as S)
        }
    }
    addOnPropertyChangedCallback(observable)
    // Returned so the caller can pass it to removeOnPropertyChangedCallback later.
    return observable
}

/**
 * Add touch listener to a RecyclerView that handles long press events.
 */
fun <ItemType> RecyclerView.addLongPressEditModeAction(
    adapter: EditableListAdapter<ItemType, *, *>?,
    action: (EditableListAdapter<ItemType, *, *>, ItemType) -> Unit
) {
    // With a null adapter, no touch listener is added at all.
    if (adapter == null) return

    addOnItemTouchListener(
        LongPressTouchHelper(
            context = context,
            recyclerView = this
        ) { _, position ->

            if (!adapter.isInEditMode.get() && adapter.itemSupportsEditMode(position)) {

                 // Reached only when the list is not already in edit mode and the item at this
                 // position supports it.
                 val itemType = adapter.currentItems.get(position)
                 action(adapter, itemType)
            }
        }
    )
}

/**
 * Null for any non-Success result, and also for a Success whose result is null.
 */
val <ResultType> Result<ResultType, *>.successResultOrNull: ResultType?
    get() = if (this is Success) result else null

/*
 | With-run extensions
 */
/**
 * A function similar to the `with().run()` procedure,
 * with the difference of ignoring the statement if [condition] is `false`.
 *
 * @param[condition] when `true`, invokes the given statement; otherwise ignores it.
 * @param[block] statement for which the launch receiver becomes `this`.
 *
 * @return `null` is returned if condition is not met.
 */
fun <T, R> T.runIf(condition: Boolean, block: T.() -> R): R? = if (condition) block() else null

/**
 * @receiver[Class] the expected class.
 *
 * @param[obj] object to be casted.
 *
 * @return The same object casted to [T]. `null` is returned otherwise.
 */
fun <T> Class<T>.instanceCast(obj: Any?): T? = if (isInstance(obj)) {
    // isInstance is false for null, so a null obj yields null.
    @Suppress("UNCHECKED_CAST")
    obj as T
} else null

/*
 | File extensions
 */
/**
 * Deletes the current file.
 * This extension ignores all exceptions thrown while deleting.
 * Return value is not used
 */
fun File.safelyDelete() {
    @Suppress("TooGenericExceptionCaught") // Yes, we want to catch everything thrown
    try {
        // The Boolean result of delete is dropped, so a failed delete goes unnoticed.
        delete()
    } catch (e: Exception) {
        // Do Nothing!
    }
}

var View.visible: Boolean
    get() = this.visibility == View.VISIBLE
    set(value) {
        // false uses GONE, which frees the layout space. The getter also reports INVISIBLE as
        // false.
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

suspend fun View.awaitLayout() {
    // Resumes on the next layout pass, even if the view was already laid out.
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself, so the continuation is resumed at most once.
                v?.removeOnLayoutChangeListener(this)
                cont.resume(Unit) { }
            }

        }

        // On cancellation the listener is detached, so it never fires on a finished coroutine.
        cont.invokeOnCancellation {
            removeOnLayoutChangeListener(listener)
        }
        addOnLayoutChangeListener(listener)
    }
}

fun Activity.openLocationSourceSettings() {
    try {
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            startActivity(it)
        }
    } catch (exception: ActivityNotFoundException) {
        L.w(exception) { "openLocationSourceSettings: An exception occurred" }
    }
}
