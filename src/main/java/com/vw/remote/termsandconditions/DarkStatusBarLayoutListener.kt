/*
 * Watches layout passes of a view. Once the terms and conditions fragment is the top back stack
 * entry again, it requests the dark status bar on the main thread and unregisters itself. Until
 * that match happens, it stays registered and rechecks on every layout pass.
 */
package com.vw.remote.termsandconditions

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.vw.remote.util.requestDarkStatusBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Requests the dark status bar again once the terms and conditions fragment is back on top of the back stack.
class DarkStatusBarLayoutListener(private val view: View, private val fragment: TermsAndConditionsFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val fragmentManager = fragment.parentFragmentManager
        // With an empty back stack nothing is checked, so the listener stays registered.
        if (fragmentManager.backStackEntryCount > 0) {
            val currentFragmentBackStackEntry: FragmentManager.BackStackEntry =
                fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            if (currentFragmentBackStackEntry.name == TermsAndConditionsFragment::class.java.name) {
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.activity?.window?.decorView?.requestDarkStatusBar()
                }
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
