/*
 * Routes all fragment navigation of an activity through one FragmentManager: screens, modals,
 * bottom sheets, a notification overlay and a progress screen each go into their own container id.
 * Every show request ends in performShowFragment. It skips the call when the activity is
 * finishing, when the fragment is already visible, or when its arguments carry the same
 * transaction id as the previous show. Otherwise it adds or replaces the fragment, adds default
 * fade or slide transitions and commits, allowing state loss in the background or after the host
 * saved its state. Removals use the same commit rule. The progress screen keeps a start time and a
 * delayed hide job, so an early hide waits until 350 ms have passed and a new show cancels that
 * pending hide.
 */
package com.vw.remote

import android.app.Activity
import android.transition.Fade
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.VWBottomSheetFragment
import com.vw.remote.bottomsheet.VWBottomSheetViewModel
import com.vw.remote.bottomsheet.VWPilotedParkingBottomSheetFragment
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.notification.NotificationOverlayFragment
import com.vw.remote.notification.NotificationOverlayViewModel
import com.vw.remote.progress.ProgressScreenFragment
import com.vw.remote.progress.ProgressScreenViewModel
import com.vw.remote.util.VWAppForegroundUtil
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider
import de.ixmevex.quartettappkit.fragment.ShowFragmentListener
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * fragment is an optional host whose saved state forces commitAllowingStateLoss and blocks
 * popBackStack; when it is null only activity.isFinishing and the foreground state are checked.
 * With useAnimations false, a fragment's transitions are left untouched.
 */
class VWShowFragmentListener(
    private val activity: Activity,
    private val fragment: Fragment? = null,
    private val fragmentManager: FragmentManager,
    private val containerId: Int, // The default fragment container
    private val notificationLayoutId: Int, // The layout id for the notification area
    private val progressLayoutId: Int, // The layout id for the progress area
    private val useAnimations: Boolean = true
) : ShowFragmentListener, PopupManager.Observer, AppNavigation.Observer {

    /**
     * showToast adds toasts to this model, and the overlay fragment built in
     * setupNotificationOverlay is handed this same instance.
     */
    private val notificationOverlayViewModel = NotificationOverlayViewModel()

    private val progressScreenShown = ObservableBoolean(false)

    /**
     * Wall-clock start of the last progress show in milliseconds; 0 after a hide, which makes a
     * later delayed hide compute a huge delta and hide at once.
     */
    private var timeStampProgressStarted: Long = 0

    /**
     * Delayed hide of the progress screen that has not run yet.
     */
    private var pendingHideJob: Job? = null

    /**
     * Id from the arguments of the last fragment passed to performShowFragment; a second show with
     * the same non-null id is ignored until popBackStack clears it or another show overwrites it.
     */
    private var lastTransactionUuid: String? = null

    /**
     * Uses replace without a back stack entry, so calling this again swaps the overlay instead of
     * stacking a second one.
     */
    fun setupNotificationOverlay() {
        val notificationOverlay =
            NotificationOverlayFragment.newInstance(notificationOverlayViewModel)

        performShowFragment(
            notificationOverlay,
            addToBackStack = false,
            replaceFragment = true,
            layoutResourceId = notificationLayoutId
        )
    }

    //region FragmentTransitions ShowFragmentListener
    override fun showFragment(
        viewModelFragmentShowing: ViewModelFragment<*>,
        fragmentToShow: Fragment
    ) {
        // Default navigation: replaces the main container content and records a back stack entry.
        performShowFragment(fragmentToShow, true)
    }

    override fun showFragment(
        viewModelFragmentShowing: ViewModelFragment<*>,
        fragmentToShow: Fragment,
        replaceFragment: Boolean
    ) {
        performShowFragment(fragmentToShow, true, replaceFragment)
    }

    /*
    * Call this method only in specific cases if the *
    * default behaviour must be overwritten.         */
    @JvmOverloads
    fun showFragment(
        fragmentToShow: Fragment,
        addToBackStack: Boolean,
        replaceFragment: Boolean = true,
        layoutResourceId: Int = containerId
    ) {
        performShowFragment(fragmentToShow, addToBackStack, replaceFragment, layoutResourceId)
    }

    override fun showFragmentWithoutAddingToBackStack(
        viewModelFragmentShowing: ViewModelFragment<*>,
        fragmentToShow: Fragment
    ) {
        // Replaces the main container content without a back stack entry, so Back does not return
        // to the previous screen.
        performShowFragment(fragmentToShow, false)
    }

    override fun showFragmentWithSharedElementTransition(
        viewModelFragmentShowing: ViewModelFragment<*>,
        fragmentToShow: Fragment,
        sharedElements: List<View>
    ) {
        // The showing fragment is removed in the same transaction, and each shared view is mapped
        // by its own transitionName.
        performShowFragment(
            fragmentToShow,
            true,
            fragmentToRemove = viewModelFragmentShowing,
            sharedElements = sharedElements
        )
    }

    override fun isFragmentShown(fragmentClass: Class<out Fragment>) =
        performIsFragmentShown(fragmentClass)

    override fun removeFragment(fragment: Fragment) = performRemoveFragment(fragment)

    override fun showFragmentModal(
        fragment: Fragment,
        dismissPreviousModalFragment: Boolean,
        replaceFragment: Boolean
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            if (!dismissPreviousModalFragment) {
                performShowFragment(fragment, true, replaceFragment)
            } else {
                // With dismissal, the previous modal is popped after 300 ms and the new one is
                // shown 300 ms later, 600 ms after the call in total.
                val delayBeforePopBackStack = 300L
                delay(delayBeforePopBackStack)
                popBackStack()
                val delayBeforeShowFragment = 300L
                delay(delayBeforeShowFragment)
                performShowFragment(fragment, true, replaceFragment)
            }
        }
    }

    override fun popBackStack() {
        // Set the last transaction uuid to null, because some fragment is now removed!
        lastTransactionUuid = null

        // popBackStack after the host's state is saved throws IllegalStateException, so the call
        // is logged and dropped; lastTransactionUuid is cleared either way.
        if (activity.isFinishing || fragment?.isStateSaved == true) {
            L.e {
                "popBackStack(): Attempting to pop backstack while the state is saved. Ignoring call."
            }
        } else {
            fragmentManager.popBackStack()
        }
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
     */
    override fun clearBackStack() = clearBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

    /**
     * Flags 0 pop the entries above the one with this name and keep that entry; names are the
     * fragment tags given to addToBackStack in performShowFragment.
     */
    override fun clearBackStack(clearUntilFragmentWithTag: String) =
        clearBackStack(clearUntilFragmentWithTag, 0)

    private fun clearBackStack(clearUntilFragmentWithTag: String?, popFragmentFlags: Int) {
        if (!activity.isFinishing) {
            fragmentManager.popBackStack(clearUntilFragmentWithTag, popFragmentFlags)
        }
    }

    //endregion

    //region NotificationOverlay ShowFragmentListener

    override fun showBottomSheet(bottomSheetViewModel: VWBottomSheetViewModel) {
        val newVWBottomSheetFragment =
            VWBottomSheetFragment(bottomSheetViewModel)

        // A sheet already shown under the same tag is dismissed first, so a new request replaces
        // it rather than stacking on it.
        dismissBottomSheet()

        newVWBottomSheetFragment.show(fragmentManager, "VWBottomSheetFragment")
    }

    override fun dismissBottomSheet() {
        val bottomSheet = fragmentManager.findFragmentByTag("VWBottomSheetFragment")
        (bottomSheet as? VWBottomSheetFragment)?.let {
            it.dismiss()
        }
    }

    override fun showPilotedParkingBottomSheetFragment(bottomSheetViewModel: VWBottomSheetViewModel) {
        val newVWPilotedParkingBottomSheetFragment =
            VWPilotedParkingBottomSheetFragment.newInstance(bottomSheetViewModel)

        // The previous instance is looked up under the new sheet's tag and removed in the same
        // transaction that adds the new sheet without replacing the screen. Pending transactions
        // run at once, so the sheet is found by tag right after.
        val newVWPilotedParkingBottomSheetFragmentTag = fragmentTag(newVWPilotedParkingBottomSheetFragment)
        val previousVWPilotedParkingBottomSheetFragment =
            fragmentManager.findFragmentByTag(newVWPilotedParkingBottomSheetFragmentTag)
        performShowFragment(
            fragmentToShow = newVWPilotedParkingBottomSheetFragment,
            addToBackStack = false,
            replaceFragment = false,
            executePendingActions = true,
            fragmentToRemove = previousVWPilotedParkingBottomSheetFragment
        )
    }

    override fun dismissPilotedParkingBottomSheetFragment() {
        val vwPilotedParkingBottomSheetTag =
            FragmentTagProvider.getFragmentTag(VWPilotedParkingBottomSheetFragment::class.java)
        val vwPilotedParkingBottomSheetFragment =
            fragmentManager.findFragmentByTag(vwPilotedParkingBottomSheetTag)

        // Nothing is removed when no sheet is present, so dismissing twice does nothing.
        if (vwPilotedParkingBottomSheetFragment != null) {
            performRemoveFragment(vwPilotedParkingBottomSheetFragment)
        }
    }

    override fun showToast(text: String, click: (() -> Unit)?, vibrate: Boolean?) {
        // The listener is set even when click is null and then does nothing; a null vibrate counts
        // as false.
        val clickAction = View.OnClickListener {
            click?.invoke()
        }
        notificationOverlayViewModel.addToast(text, clickAction, vibrate ?: false)
    }

    //endregion

    private fun performIsFragmentShown(fragmentClass: Class<out Fragment>): Boolean {
        val fragmentTag = FragmentTagProvider.getFragmentTag(fragmentClass)

        val fragmentFound = fragmentManager.findFragmentByTag(fragmentTag)
        // A fragment that exists but is hidden or has no visible view counts as not shown.
        return (fragmentFound != null && fragmentFound.isVisible)
    }

    private fun performRemoveFragment(fragment: Fragment) {
        if (activity.isFinishing) {
            L.e {
                "performRemoveFragment(): Trying to add a fragment to a finishing or null activity! Ignoring!"
            }
        } else {
            val fragmentTransaction = fragmentManager.beginTransaction()
            L.d {
                "performRemoveFragment() Removing fragment ${fragmentTag(fragment)}."
            }

            fragmentTransaction.remove(fragment)

            // commit() throws once state is saved, so in the background the removal is committed
            // with possible state loss and a warning.
            if (VWAppForegroundUtil.isAppInForeground) {
                fragmentTransaction.commit()
            } else {
                L.w {
                    "performRemoveFragment(): The fragment '${fragment.tag}' was removed while the app was in background (the fragment state is lost). This should not happen!"
                }

                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    // Fragments will replace each other if `replaceFragment` is set to true and used on the same layout if not.
    // `layoutResourceId` will override the default container.
    private fun performShowFragment(
        fragmentToShow: Fragment,
        addToBackStack: Boolean,
        replaceFragment: Boolean = true,
        layoutResourceId: Int = containerId,
        executePendingActions: Boolean = false,
        fragmentToRemove: Fragment? = null,
        sharedElements: List<View>? = null
    ) {
        // Read before the guards, so it is stored in lastTransactionUuid at the end even when the
        // show is skipped.
        val transactionUUID = fragmentToShow.arguments?.getString(KEY_TRANSACTION_ID)

        // Guards in order: finishing activity, repeated transaction id, already visible fragment;
        // each creates no transaction. Example: ids A then A log a warning for the second, while
        // A, B, A shows all three.
        if (activity.isFinishing) {
            L.e {
                "performShowFragment(): FAILED to show fragment! \n " +
                        "Performing show fragment while activity is finishing. \n" +
                        "Please check for an illegal second instance of activity or async callbacks after onDestroyView of RootFragment!\n" +
                        "This is an indicator of an activity leak."
            }
        } else if (transactionUUID != null && transactionUUID == lastTransactionUuid) {
            L.w {
                "performShowFragment(): Trying to perform the same transaction twice. This is not seen as intended."
            }
        } else if (!fragmentToShow.isVisible) {
            if (useAnimations) {
                // Only transitions that are still null get defaults, so a fragment's own
                // transitions are kept.
                addDefaultTransitionsIfNotSet(fragmentToShow)
                fragmentToShow.allowReturnTransitionOverlap = true
            }

            val fragmentTransaction = fragmentManager.beginTransaction()

            if (fragmentToRemove != null) {
                // Removal and show happen in one transaction with a single commit.
                fragmentTransaction.remove(fragmentToRemove)
            }

            sharedElements?.forEach {
                fragmentTransaction.addSharedElement(it, it.transitionName)
            }

            fragmentTransaction.setReorderingAllowed(true)

            val fragmentTag = fragmentTag(fragmentToShow)

            // A hidden fragment is only shown again; no add, replace or back stack entry is made,
            // so addToBackStack and layoutResourceId have no effect here.
            if (fragmentToShow.isHidden) {
                L.d {
                    "performShowFragment(): $fragmentTag is just hidden. ->  Show fragment."
                }

                fragmentTransaction.show(fragmentToShow)

                // State loss is allowed in the background or once the host fragment's state is
                // saved, where commit() would throw.
                if (!VWAppForegroundUtil.isAppInForeground || activity.isFinishing || (fragment?.isStateSaved == true)) {
                    fragmentTransaction.commitAllowingStateLoss()
                } else {
                    fragmentTransaction.commit()
                }
            } else {
                // replace removes the fragments already in that container first; add keeps them
                // and places the new one on top.
                if (replaceFragment) {
                    fragmentTransaction.replace(layoutResourceId, fragmentToShow, fragmentTag)
                } else {
                    fragmentTransaction.add(layoutResourceId, fragmentToShow, fragmentTag)
                }

                if (addToBackStack) {
                    // The entry is named with the fragment tag, which clearBackStack(tag) later
                    // pops back to.
                    fragmentTransaction.addToBackStack(fragmentTag)
                }

                L.d {
                    "performShowFragment() Showing fragment $fragmentTag."
                }

                if (!VWAppForegroundUtil.isAppInForeground || activity.isFinishing || (fragment?.isStateSaved == true)) {
                    L.w {
                        "performShowFragment(): The fragment '${fragmentToShow.tag}' was shown while the app was in background (the fragment state is lost). This should not happen!"
                    }

                    fragmentTransaction.commitAllowingStateLoss()
                } else {
                    fragmentTransaction.commit()
                }
            }
        }

        // Runs even when the show was skipped; an IllegalStateException, such as when transactions
        // are already executing, is logged instead of thrown.
        if (executePendingActions) {
            try {
                fragmentManager.executePendingTransactions()
            } catch (e: IllegalStateException) {
                L.w(e) { "Failed to executePendingTransactions()" }
            }
        }

        // Set the last transaction uuid to the uuid that exist now.
        lastTransactionUuid = transactionUUID
    }

    private fun fragmentTag(fragment: Fragment): String {
        // Besides returning the tag, this sets this listener on every ViewModelFragment passed
        // here.
        return if (fragment is ViewModelFragment<*>) {
            fragment.showFragmentListener = this
            fragment.fragmentTag
        } else {
            FragmentTagProvider.getFragmentTag(fragment)
        }
    }

    private fun addDefaultTransitionsIfNotSet(fragmentToShow: Fragment) {
        // Modal means an AnimatedFragment whose isModal is true; it slides in from the bottom and
        // out to the top, while other fragments fade.
        val newFragmentIsModal = fragmentToShow is AnimatedFragment && fragmentToShow.isModal
        if (fragmentToShow.enterTransition == null) {
            fragmentToShow.enterTransition = if (newFragmentIsModal) {
                getDefaultModalFragmentEnterTransition()
            } else {
                getDefaultFragmentEnterTransition()
            }
        }
        if (fragmentToShow.exitTransition == null) {
            fragmentToShow.exitTransition = if (newFragmentIsModal) {
                getDefaultModalFragmentExitTransition()
            } else {
                getDefaultFragmentExitTransition()
            }
        }
    }

    private fun getDefaultFragmentEnterTransition(): Transition {
        // A fade-out and a fade-in combined in one set; the default exit transition below is built
        // the same way.
        val transitionSet = TransitionSet()
        transitionSet.addTransition(Fade(Fade.OUT))
        transitionSet.addTransition(Fade(Fade.IN))
        return transitionSet
    }

    private fun getDefaultModalFragmentEnterTransition(): Transition {
        val transitionSet = TransitionSet()
        transitionSet.addTransition(Slide(Gravity.BOTTOM))
        return transitionSet
    }

    private fun getDefaultFragmentExitTransition(): Transition {
        val transitionSet = TransitionSet()
        transitionSet.addTransition(Fade(Fade.OUT))
        transitionSet.addTransition(Fade(Fade.IN))
        return transitionSet
    }

    private fun getDefaultModalFragmentExitTransition(): Transition {
        val transitionSet = TransitionSet()
        transitionSet.addTransition(Slide(Gravity.TOP))
        return transitionSet
    }

    //region ProgressScreen Methods

    private fun performShowProgress(progressScreenText: String) {
        // Cancels a delayed hide from an earlier request so it cannot remove the screen shown now,
        // and restarts the minimum display time.
        pendingHideJob?.cancel()
        timeStampProgressStarted = System.currentTimeMillis()
        progressScreenShown.set(true)

        val progressScreenFragmentTag =
            FragmentTagProvider.getFragmentTag(ProgressScreenFragment::class.java)
        val progressScreenFragment = fragmentManager.findFragmentByTag(progressScreenFragmentTag)

        // Just update the progress screen fragment if it already exists.
        if (progressScreenFragment != null && progressScreenFragment.isVisible) {
            // Assumes the fragment under this tag is a ViewModelFragment holding a
            // ProgressScreenViewModel, otherwise the casts throw ClassCastException; only the text
            // changes.
            val progressScreenFragmentViewModel =
                (progressScreenFragment as ViewModelFragment<*>).viewModel as ProgressScreenViewModel
            progressScreenFragmentViewModel.progressText.set(progressScreenText)
        } else {
            // Otherwise a new screen replaces the progress container content with the fades set
            // here, which addDefaultTransitionsIfNotSet keeps; pending transactions run at once so
            // later tag lookups find it.
            val progressScreenViewModel = ProgressScreenViewModel(progressScreenText)

            val newProgressScreenFragment = ProgressScreenFragment.newInstance(progressScreenViewModel)
            newProgressScreenFragment.enterTransition = Fade(Fade.IN)
            newProgressScreenFragment.exitTransition = Fade(Fade.OUT)
            performShowFragment(
                fragmentToShow = newProgressScreenFragment,
                addToBackStack = false,
                replaceFragment = true,
                layoutResourceId = progressLayoutId,
                executePendingActions = true
            )
        }
    }

    private fun performHideProgress() {
        timeStampProgressStarted = 0
        progressScreenShown.set(false)

        // Remove the progress screen fragment, since we are done.
        val progressScreenFragmentTag =
            FragmentTagProvider.getFragmentTag(ProgressScreenFragment::class.java)
        val progressScreenFragment = fragmentManager.findFragmentByTag(progressScreenFragmentTag)

        // No-op when no progress fragment exists, so hiding twice does nothing.
        if (progressScreenFragment != null) {
            performRemoveFragment(progressScreenFragment)
        }
    }

    override fun showProgressScreen(progressText: String) {
        performShowProgress(progressText)
    }

    /**
     * hideImmediately skips the minimum display time.
     */
    override fun hideProgressScreen(hideImmediately: Boolean) {
        if (hideImmediately) {
            performHideProgress()
        } else {
            hideProgressWhenShownLongEnough()
        }
    }

    /**
     * Synchronized so two callers cannot read the timestamp and replace pendingHideJob at the same
     * time.
     */
    @Synchronized
    private fun hideProgressWhenShownLongEnough() {
        val delta = System.currentTimeMillis() - timeStampProgressStarted

        // Example: shown at 1000 ms and hide requested at 1100 ms gives delta 100 < 350, so the
        // hide runs after 250 ms; a request at 1400 ms hides at once. Only the latest delayed hide
        // is kept.
        if (delta < MIN_PROGRESS_SCREEN_TIME_IN_MILLISECONDS) {
            pendingHideJob?.cancel()
            pendingHideJob = GlobalScope.launch(Dispatchers.Main) {
                val millisecondsToSleep = MIN_PROGRESS_SCREEN_TIME_IN_MILLISECONDS - delta
                delay(millisecondsToSleep)
                performHideProgress()
            }
        } else {
            performHideProgress()
        }
    }
    //endregion

    companion object {

        // This amount of time (in MilliSeconds) must be given through, before hiding a fragment comes through.
        const val MIN_PROGRESS_SCREEN_TIME_IN_MILLISECONDS = 350

        /**
         * Argument key for a fragment's transaction id; performShowFragment uses it to drop a
         * repeated show.
         */
        const val KEY_TRANSACTION_ID = "TRANSACTION_ID"

        private const val VIEW_DISMISS_DELAY = 300L
    }
}
