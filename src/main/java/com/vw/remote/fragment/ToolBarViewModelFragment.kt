/*
 * Wraps a subclass's content in a shared toolbar layout with a title, a left navigation icon, a
 * right action icon and an action-mode bar. onCreateView inflates the wrapper, setupToolbar wires
 * the toolbar views and the observable callbacks, and setupContent then puts the view from
 * onCreateContentView into the content frame. Icon and title-visibility state is applied again in
 * onResume and whenever the matching observable changes. While resumed, the fragment is registered
 * for back presses with MainActivity (when that is the host) and with ExternalMainImp; a back
 * press ends an active action mode, otherwise it pops the back stack.
 */
package com.vw.remote.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.vw.remote.MainActivity
import com.vw.remote.R
import com.vw.remote.external.ExternalMainImp
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.navigation.OnBackPressedListener
import com.vw.remote.util.KeyboardUtil
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.viewmodel.ViewModel
import de.ixmevex.quartettuikit.util.ActionModeManager

abstract class ToolBarViewModelFragment<T : ViewModel> : ViewModelFragment<T>(), OnBackPressedListener {

    /**
     * Set by startActionMode and cleared by finishActionMode; setToolBarTitle also copies each new
     * title onto it.
     */
    protected var actionMode: ActionMode? = null
    protected open val actionModeThemeOverlay: Int? = null

    /**
     * Created in setupToolbar, so it is null until the view exists; until then startActionMode
     * returns null and back presses go straight to popBackStack.
     */
    private var actionModeManager: ActionModeManager? = null

    private val toolBarContainer: ConstraintLayout?
        get() = toolBar?.findViewById(R.id.constraintLayout_toolbar_container)

    /**
     * Looked up from toolBar on every access, so it is null until setupToolbar has assigned
     * toolBar.
     */
    private val titleView: TextView?
        get() = toolBar?.findViewById(R.id.textView_title)

    private var toolBar: Toolbar? = null

    protected open val toolBarTitle: String?
        get() = null

    protected open val toolBarTitleObservable: ObservableString?
        get() = null

    /**
     * The default getter builds a new ObservableBoolean on each access. An override must return
     * one stored instance for the callback registered in setupToolbar and the value read in
     * updateToolbarTitleVisibility to refer to the same object.
     */
    protected open val toolBarTitleVisibleObservable: ObservableBoolean
        get() = ObservableBoolean(true)

    @DrawableRes
    protected open fun leftIconDrawableResource() = R.drawable.icn_close_active

    @DrawableRes
    protected open fun rightIconDrawableResource() = R.drawable.icn_legal

    /**
     * When null, updateRightIcon treats the right icon as enabled.
     */
    protected open val rightIconEnabledObservable: ObservableBoolean?
        get() = null

    protected open val leftIconVisibleObservable: ObservableBoolean
        get() = ObservableBoolean(true)

    protected open val rightIconVisibleObservable: ObservableBoolean
        get() = ObservableBoolean(true)

    protected open fun useCustomViewHierarchy() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val customView =
            inflater.inflate(R.layout.fragment_toolbar_viewmodel, container, false).also {
                // A clickable root consumes touches on empty areas, so they do not reach views
                // behind this fragment.
                it.isClickable = true
            }

        // The toolbar is set up before the content, so toolBar and actionModeManager already exist
        // when onCreateContentView runs.
        setupToolbar(customView.findViewById(R.id.include_layout_toolbar))
        setupContent(inflater, savedInstanceState, customView as ViewGroup)
        return customView
    }

    private fun setupToolbar(includeLayoutToolbar: View) {
        toolBar = includeLayoutToolbar.findViewById<Toolbar>(R.id.toolbar_fragment).apply {
            // Adds the top system-window inset as padding so the toolbar sits below the status
            // bar.
            applySystemWindowInsetsToPadding(
                top = true,
            )
        }
        val  actionBarContextView =
            includeLayoutToolbar.findViewById<ActionBarContextView>(R.id.action_bar_context_view_toolbar_fragment)
        actionModeManager =
            ActionModeManager(includeLayoutToolbar.context, actionBarContextView)

        // toolBar was assigned just above, so the assertion fails only if the layout has no
        // toolbar_fragment view.
        onToolbarCreated(toolbar = toolBar!!)

      // Each callback ignores the cast receiver and reruns the update method, which reads the
      // observable properties again.
      rightIconEnabledObservable?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, changeId: Int) {
                (observable as ObservableBoolean).apply {
                    updateRightIcon()
                }
            }
        })
        rightIconVisibleObservable.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, changeId: Int) {
                (observable as ObservableBoolean).apply {
                    updateRightIcon()
                }
            }
        })
        leftIconVisibleObservable.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, changeId: Int) {
                (observable as ObservableBoolean).apply {
                    updateLeftIcon()
                }
            }
        })
        toolBarTitleVisibleObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, changeId: Int) {
                (observable as ObservableBoolean).apply {
                    updateToolbarTitleVisibility()
                }
            }
        })

        val observableTitle = toolBarTitleObservable
        val initialTitle = toolBarTitle
        // The observable title wins over the static one; if both are null, the title text is left
        // as it is in the layout.
        when {
            observableTitle != null -> {
                setToolBarTitle(observableTitle.get())
                observableTitle.addOnPropertyChangedCallback(object :
                    Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        (sender as ObservableString).run { setToolBarTitle(get()) }
                    }
                })
            }
            initialTitle != null -> {
                setToolBarTitle(initialTitle)
            }
        }

        titleView?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                onTitleLongPressed()
                // Returning true consumes the long press, so no other long-click handling runs.
                return true
            }
        })
    }

    protected open fun onToolbarCreated(toolbar: Toolbar) { }

    private fun setupContent(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?,
        customView: ViewGroup
    ) {
        val container = customView.findViewById<FrameLayout>(R.id.frameLayout_content)
        val contentLayout = onCreateContentView(inflater, container, savedInstanceState)
        container.apply {
            // A null content view leaves the frame empty.
            contentLayout?.let { addView(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        updateLeftIcon()
        updateRightIcon()
        updateToolbarTitleVisibility()

        (activity as? MainActivity)?.addOnBackPressedListener(this)
        ExternalMainImp.addOnBackPressedListener(this)
    }

    override fun onPause() {
        super.onPause()

        (activity as? MainActivity)?.removeOnBackPressedListener(this)
        ExternalMainImp.removeOnBackPressedListener(this)
    }

    override fun onHandleBackPress(): Boolean {
        Log.e("ExternalMainImp", "onHandleBackPress")

        if (actionModeManager?.isInActionMode == true) {
            finishActionMode()
            Log.e("ExternalMainImp", "onHandleBackPress finishActionMode")
        } else {
            popBackStack()
        }

        // Always true, so every back press that reaches this fragment is consumed by it.
        return true
    }

    private fun setToolBarTitle(toolBarTitle: String?) {
        titleView?.text = toolBarTitle
        // Keeps an open action mode's title in step with the toolbar title.
        actionMode?.title = toolBarTitle
    }

    private fun updateToolbarTitleVisibility() {
        titleView?.visibility =
            if (toolBarTitleVisibleObservable.get()) View.VISIBLE else View.INVISIBLE
    }

    private fun updateLeftIcon() {
        toolBar?.findViewById<ImageView>(R.id.imageButton_navigation_icon)?.apply {
            val drawable = context.getDrawable(leftIconDrawableResource())
            setImageDrawable(drawable)
            // The click listener is replaced on each update, so repeated calls never stack
            // handlers.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The keyboard is hidden before the click handler runs, which by default pops
                    // the fragment.
                    KeyboardUtil.hideKeyboard(this@ToolBarViewModelFragment)
                    onLeftIconClicked()
                }

            })
            visibility = if (leftIconVisibleObservable.get()) View.VISIBLE else View.INVISIBLE
        }
    }

    protected open fun onLeftIconClicked() {
        popBackStack()
    }

    private fun updateRightIcon() {
        toolBar?.findViewById<ImageView>(R.id.imageButton_icon_end)?.apply {
            setImageDrawable(this@ToolBarViewModelFragment.context?.let {
                AppCompatResources.getDrawable(it, rightIconDrawableResource())
            })
            // Example: with no enabled observable, null falls back to true, so the icon is
            // enabled.
            isEnabled = rightIconEnabledObservable?.get() ?: true
            // When the icon is disabled, a listener set on an earlier enabled pass stays attached,
            // but a disabled view does not deliver clicks.
            if (isEnabled) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onRightIconClicked()
                    }
                })
            }
            visibility = if (rightIconVisibleObservable.get()) View.VISIBLE else View.INVISIBLE
        }
    }

    protected open fun onRightIconClicked() {
        context?.let { AppNavigation.openAppMenuBottomSheet(it) }
    }

    protected open fun onTitleLongPressed() { }

    protected fun startActionMode(callback: ActionMode.Callback): ActionMode? =
        actionModeManager?.startActionMode(callback).apply {
            actionMode = this
            this?.title = toolBarTitleObservable?.get() ?: toolBarTitle
        }

    protected abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?

    fun finishActionMode() {
        // The field is cleared before the manager ends the mode, so a later setToolBarTitle no
        // longer touches the finished mode.
        actionMode = null
        actionModeManager?.finishActionMode()
    }
}
