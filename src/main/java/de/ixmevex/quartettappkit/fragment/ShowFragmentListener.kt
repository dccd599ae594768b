package de.ixmevex.quartettappkit.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** Carries out the fragment navigation that a [ViewModelFragment] asks for. */
interface ShowFragmentListener {
    fun showProgressScreen(progressText: String)
    fun hideProgressScreen(hideImmediately: Boolean)
    fun isFragmentShown(fragmentClass: Class<out Fragment>): Boolean
    fun showFragment(viewModelFragmentShowing: ViewModelFragment<*>, fragmentToShow: Fragment)
    fun showFragment(viewModelFragmentShowing: ViewModelFragment<*>, fragmentToShow: Fragment, replaceFragment: Boolean)
    fun showFragmentWithoutAddingToBackStack(viewModelFragmentShowing: ViewModelFragment<*>, fragmentToShow: Fragment)
    fun showFragmentWithSharedElementTransition(
        viewModelFragmentShowing: ViewModelFragment<*>,
        fragmentToShow: Fragment,
        sharedElements: List<View>
    )
    fun removeFragment(fragment: Fragment)
    fun popBackStack()
    fun clearBackStack()
    fun clearBackStack(clearUntilFragmentWithTag: String)
}
