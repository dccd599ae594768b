/*
 * Wraps a FragmentManager so that fragments are shown, added, replaced, removed and back-stack
 * pops happen only while the lifecycle owner is between ON_START and ON_STOP. A show request made
 * in the background is stored as a single pending request and replayed when ON_START arrives. Each
 * show request passes through canShowFragment, which checks foreground state, visibility, saved
 * state and, optionally, a 500 ms debounce per fragment instance. Show requests and the debounce
 * release share the lock on this instance.
 */
package de.ixmevex.remoteparkassist.fragmenttransaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShowFragmentManager(
        private val lifecycleOwner: LifecycleOwner,
        private val fragmentManager: FragmentManager,
        private val layoutContainerResId: Int,
        private val debouncingEnabled: Boolean = true
) : LifecycleObserver {

    companion object {
        /**
         * Delay before a debounced fragment instance may be shown again; used by
         * tryDebounceFragment.
         */
        const val DEBOUNCING_TIME_BETWEEN_SHOWING_FRAGMENTS_MILLISECONDS: Long = 500 //milliseconds
    }

    /**
     * Snapshot of a refused background show request, holding all arguments needed to replay it.
     */
    private data class BackgroundFragmentTransaction(val fragmentToShow: Fragment, val transactionConfig: TransactionConfig, val replaceFragment: Boolean)

    private var pendingTransaction: BackgroundFragmentTransaction? = null
    /**
     * Set by onStart and cleared by onStop, so a started but paused owner still counts as
     * foreground.
     */
    private var inForeground = false
    /**
     * Hash codes of fragments shown within the last debounce window; written under the lock on
     * this.
     */
    private val debouncedFragmentHashes = mutableListOf<Int>()

    init {
        // Registering brings the observer up to the owner's current state, so an already started
        // owner triggers onStart at once.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Pops all entries of the backstack, only while the lifecycle owner is in foreground
     */
    fun clearBackstackComplete() {
        // A null name with the inclusive flag pops every back-stack entry.
        popBackStackUntilTag(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * clears backstack until tag exclusive
     */
    fun clearBackstackUntilFragmentExclusive(fragmentTag: String) {
        // Flag 0 pops the entries above the one named fragmentTag and keeps that entry.
        popBackStackUntilTag(fragmentTag, 0)
    }

    fun fragmentByTag(fragmentTag: String?): Fragment? = fragmentManager.findFragmentByTag(fragmentTag)
    fun fragmentTag(fragmentClass: Class<out Fragment>): String = FragmentTagProvider.getFragmentTag(fragmentClass)
    fun fragmentbyClass(fragmentClass: Class<out Fragment>): Fragment? = FragmentTagProvider.getFragmentTag(fragmentClass).let { fragmentByTag(it) }
    fun isFragmentShown(fragmentClass: Class<out Fragment>): Boolean = FragmentTagProvider.getFragmentTag(fragmentClass).let { isFragmentShown(it) }
    /**
     * Returns false when no fragment carries the tag, and also for an added but hidden fragment.
     */
    fun isFragmentShown(fragmentTag: String?): Boolean = fragmentByTag(fragmentTag)?.isVisible ?: false

    /**
     * The fields are var, so a caller can mutate a config it passes more than once.
     */
    data class TransactionConfig(
            var addToBackStack: Boolean = false,
            var showImmediately: Boolean = false,
            var fragmentTag: String? = null,
            var modifyFragmentTransaction: (FragmentTransaction.() -> Unit) = {}
    )

    fun replaceFragment(fragmentToShow: Fragment, transactionConfig: TransactionConfig = TransactionConfig()) {
        showFragmentIfValid(fragmentToShow, transactionConfig, true)
    }

    fun addFragment(fragmentToShow: Fragment, transactionConfig: TransactionConfig = TransactionConfig()) {
        showFragmentIfValid(fragmentToShow, transactionConfig, false)
    }

    fun removeFragment(fragmentToRemove: Fragment) {
        removeFragmentIfInForeground(fragmentToRemove)
    }

    /**
     * Holds the lock on this, the same one the debounce release takes.
     */
    private fun showFragmentIfValid(fragmentToShow: Fragment, transactionConfig: TransactionConfig, replaceFragment: Boolean) = synchronized(this) {
        if (canShowFragment(fragmentToShow, logInvalidCases = true)) {
            commitFragmentTransaction(fragmentToShow, transactionConfig, replaceFragment)
            // Clearing here drops any older background request, so it is not replayed over a
            // fragment shown later in the foreground.
            pendingTransaction = null
        } else if (!inForeground) {
            L.d { "tried to show fragment: $fragmentToShow in background, will be shown later; after lifecycle owner: $lifecycleOwner is returning to foreground" }

            // Overwrites any earlier pending request, so only the most recent background request
            // is replayed.
            pendingTransaction = BackgroundFragmentTransaction(fragmentToShow, transactionConfig, replaceFragment)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Must be set before the replay, because canShowFragment rejects requests while
        // inForeground is false.
        inForeground = true
        showLatestFragmentRequestedInBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        inForeground = false
    }

    private fun showLatestFragmentRequestedInBackground() {
        pendingTransaction?.let { (fragmentToShow, transactionConfig, replaceFragment) ->
            L.d { "show latest fragment: $fragmentToShow after lifecycle owner: $lifecycleOwner is returned to foreground" }

            // If the replay is refused while in foreground, the else branch is skipped,
            // pendingTransaction keeps its value and is retried at the next ON_START.
            showFragmentIfValid(fragmentToShow, transactionConfig, replaceFragment)
        }
    }

    /**
     * Debouncing is checked last because it reserves the fragment as a side effect. When it is
     * skipped, isDebounced is true, so it adds no extra log reason and does not change the result.
     */
    private fun canShowFragment(fragmentToShow: Fragment, logInvalidCases: Boolean = false): Boolean {
        val isInForeground = inForeground
        val isFragmentNotAlreadyShown = !fragmentToShow.isVisible
        val isStateChangingValid = !fragmentManager.isStateSaved()
        // Only a request that passes the other checks reserves the fragment for 500 ms, so a request
        // refused in the background is still shown when the owner returns to the foreground.
        val isDebounced = if (debouncingEnabled && isInForeground && isFragmentNotAlreadyShown && isStateChangingValid) {
            tryDebounceFragment(fragmentToShow)
        } else true

        if (logInvalidCases) {
            logInvalidTransaction(isInForeground, isFragmentNotAlreadyShown, isStateChangingValid, isDebounced)
        }

        return isInForeground && isFragmentNotAlreadyShown && isStateChangingValid && isDebounced
    }

    private fun logInvalidTransaction(isInForeground: Boolean, isFragmentNotAlreadyShown: Boolean, isStateChangingValid: Boolean, isDebounced: Boolean) {
        if (!isInForeground) {
            L.d("invalid fragment transaction request, because lifecycle owner is not in foreground")
        }
        if (!isFragmentNotAlreadyShown) {
            L.d("invalid fragment transaction request, because fragment is already shown")
        }
        if (!isStateChangingValid) {
            L.d("invalid fragment transaction request, because state is already saved")
        }
        if (!isDebounced) {
            L.d("invalid fragment transaction request, because fragment is not debounced")
        }
    }

    private fun commitFragmentTransaction(fragmentToShow: Fragment, transactionConfig: TransactionConfig, replaceFragment: Boolean) {
        // Without an explicit tag, the tag comes from FragmentTagProvider for the fragment's
        // class, the same one fragmentTag and fragmentbyClass look up.
        val fragmentTag = transactionConfig.fragmentTag ?: fragmentTag(fragmentToShow::class.java)
        val addToBackStack = transactionConfig.addToBackStack
        val showImmediately = transactionConfig.showImmediately
        val modifyFragmentTransaction = transactionConfig.modifyFragmentTransaction

        if (showImmediately and addToBackStack) L.w("tried to showFragment($fragmentToShow) with arguments 'showImmediately': $showImmediately and 'addToBackStack': $addToBackStack. This combination is not allowed! Therefore 'showImmediately' will be ignored.")

        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // A hidden fragment is only made visible again. No add, replace or back-stack entry is
            // made, and the tag is unused.
            if (fragmentToShow.isHidden) {
                show(fragmentToShow)
            } else {
                if (replaceFragment) {
                    replace(layoutContainerResId, fragmentToShow, fragmentTag)
                } else {
                    add(layoutContainerResId, fragmentToShow, fragmentTag)
                }

                if (addToBackStack) addToBackStack(fragmentTag)
            }

            // Runs on the same transaction just before commit, so callers can add operations or
            // settings of their own.
            modifyFragmentTransaction()

            // commitNow cannot be used on a transaction added to the back stack, so that
            // combination falls back to the asynchronous commit.
            if (!addToBackStack and showImmediately)
                commitNow()
            else
                commit()
        }
    }

    private fun popBackStackUntilTag(clearUntilFragmentWithTag: String?, popFragmentFlags: Int) {
        // Outside the foreground the request is dropped without logging and is not queued.
        if (inForeground) {
            fragmentManager.popBackStack(clearUntilFragmentWithTag, popFragmentFlags)
        }
    }

    private fun removeFragmentIfInForeground(fragment: Fragment) {
        if (inForeground) {
            // Unlike show requests, removal is not queued in the background and does not check
            // isStateSaved.
            fragmentManager.beginTransaction().remove(fragment).commit()
        } else {
            L.w("tried to remove fragment: $fragment, but lifecycle owner is not in foreground")
        }
    }

    private fun tryDebounceFragment(fragmentToShow: Fragment): Boolean {
        // Keyed by the instance's hash code, so repeated requests for the same fragment instance
        // are blocked, not every fragment of its class.
        val fragmentHash = fragmentToShow.hashCode()
        val fragmentIsFree = !debouncedFragmentHashes.contains(fragmentHash)

        if (fragmentIsFree) {
            debouncedFragmentHashes.add(fragmentHash)

            // releases the fragment again after the debouncing time
            GlobalScope.launch {
                delay(DEBOUNCING_TIME_BETWEEN_SHOWING_FRAGMENTS_MILLISECONDS)
                synchronized(this@ShowFragmentManager) { debouncedFragmentHashes.remove(fragmentHash) }
            }
        }

        return fragmentIsFree
    }
}
