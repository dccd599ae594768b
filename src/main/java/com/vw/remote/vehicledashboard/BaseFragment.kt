package com.vw.remote.vehicledashboard

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableBoolean
import com.vw.remote.fragment.ToolBarViewModelFragment

/**
 * Base of the dashboard screen: the module's toolbar fragment with the toolbar set through inputs
 * (page title, the two navigation icons) and icon/title visibility the screen switches during its
 * animations. The right icon reports onRightNavigationIconPressed, the left one returnPressed, the
 * back key onBackPressed; the press is consumed.
 */
abstract class BaseFragment : ToolBarViewModelFragment<VehicleDashboardViewModel>() {

    private var pageTitle: String? = null

    @DrawableRes
    private var leftNavigationIcon: Int? = null

    @DrawableRes
    private var rightNavigationIcon: Int? = null

    override val leftIconVisibleObservable = ObservableBoolean(true)

    override val rightIconVisibleObservable = ObservableBoolean(true)

    override val toolBarTitleVisibleObservable = ObservableBoolean(true)

    override val toolBarTitle: String?
        get() = pageTitle

    protected fun setInputPageTitle(title: String) {
        pageTitle = title
    }

    protected fun setInputNavigationBarButtons(@DrawableRes leftIcon: Int, @DrawableRes rightIcon: Int) {
        leftNavigationIcon = leftIcon
        rightNavigationIcon = rightIcon
    }

    override fun leftIconDrawableResource() = leftNavigationIcon ?: super.leftIconDrawableResource()

    override fun rightIconDrawableResource() = rightNavigationIcon ?: super.rightIconDrawableResource()

    override fun onLeftIconClicked() = returnPressed()

    override fun onRightIconClicked() = onRightNavigationIconPressed()

    override fun onHandleBackPress(): Boolean {
        onBackPressed()
        return true
    }

    abstract fun onRightNavigationIconPressed()

    abstract fun returnPressed()

    abstract fun onBackPressed()
}
