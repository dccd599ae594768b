/*
 * Turns Android lifecycle events and window focus changes into one AppState and passes each new
 * state to the AppStateController. Each callback sets one flag under this object's lock, then
 * calls updateAppState, which maps the flags to a state and stores it in currentAppState. A change
 * callback attached at construction forwards that state.
 */
package de.ixmevex.remoteparkassist.fragmenttransaction

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import de.ixmevex.remoteparkassist.RPAWindowCallback
import de.ixmevex.remoteparkassist.generatedviewmodels.AppState
import de.ixmevex.remoteparkassist.generatedviewmodels.AppStateController

class RPALifecycleManager(private val appStateController: AppStateController) : LifecycleObserver, RPAWindowCallback.RPAWindowEventObserver {

    private var inForeground = false
    private var destroyed = false
    private var windowFocused = false

    var currentAppState = ObservableField(AppState.UNDEFINED)
        private set

    // True until the first start and again after termination
    private var undefined = false

    /**
     * Priority order is destroyed, then foreground split by focus, then undefined. For example,
     * ON_STOP after a start leaves every flag false and yields IN_BACKGROUND.
     */
    private fun updateAppState() {
        val newState = when {
            destroyed -> AppState.TERMINATE
            inForeground -> if (windowFocused) AppState.IN_FOREGROUND else AppState.NOT_ACTIVE
            undefined -> AppState.UNDEFINED
            else -> AppState.IN_BACKGROUND
        }
        // ObservableField.set notifies only when the value differs, so a repeated state is not
        // forwarded.
        currentAppState.set(newState)
    }

    override fun windowFocusChanged(hasFocus: Boolean) {
        // Uses the same monitor as the @Synchronized methods, so focus and lifecycle updates never
        // interleave.
        synchronized(this) {
            this.windowFocused = hasFocus
            updateAppState()
        }
    }

    @Synchronized
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onRPAEnteredForeground() {
        undefined = false
        inForeground = true
        updateAppState()
    }

    @Synchronized
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onRPALeftForeground() {
        inForeground = false
        updateAppState()
    }

    @Synchronized
    fun isRPAInForeground() = inForeground

    @Synchronized
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onRPAStarted() {
        destroyed = false
        updateAppState()
    }

    @Synchronized
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onRPATerminated() {
        destroyed = true
        updateAppState()
        // Set only after TERMINATE is published, so a later ON_CREATE computes UNDEFINED rather
        // than IN_BACKGROUND.
        undefined = true
    }

    @Synchronized
    fun isRPADestroyed() = destroyed

    private val appStateChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            currentAppState.get()?.let {
                // Runs inside set, while the caller's lock is held.
                appStateController.appStateChanged(it)
            }
        }
    }

    init {
        currentAppState.addOnPropertyChangedCallback(appStateChangeCallback)
        undefined = true
    }

}
