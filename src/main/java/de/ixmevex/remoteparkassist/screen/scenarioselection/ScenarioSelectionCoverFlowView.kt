package de.ixmevex.remoteparkassist.screen.scenarioselection

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import de.ixmevex.logger.L

class ScenarioSelectionCoverFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val innerLayout : LinearLayout
    private var selectedIndex = 0
    private var initialScrollDone = false
    private var itemWidth = 0
    /**
     * The drag index rounds to the nearest item. With itemWidth 200, scrollX 290 gives floor(1.45
     * + 0.5) = 1 and scrollX 310 gives floor(2.05) = 2.
     */
    private val snapOffset = .5 // item must be dragged half way to picked before snap to area
    private val scrollListeners = ArrayList<CoverFlowOnScrolledOnItemListener>()
    private var coverFlowAdapter: AbstractScenarioSelectionCoverFlowAdapter? = null
    private var observerRegistered = false
    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            populateItems(coverFlowAdapter)
            super.onChanged()
        }
    }

    interface CoverFlowOnScrolledOnItemListener {
        fun onScrolledPositionDidChange(newItemIndex: Int)
    }

    init {
        setSmoothScrollingEnabled(true)
        innerLayout = LinearLayout(context)
        innerLayout.orientation = LinearLayout.HORIZONTAL
        addView(innerLayout)
    }

    internal fun populateItems(adapter: AbstractScenarioSelectionCoverFlowAdapter?) {
        // Repopulating resets the selection to index 0, and listeners are told index 0.
        selectedIndex = 0
        if (innerLayout != null) {
            innerLayout.removeAllViews()
            if (adapter != null) {
                val adapterCount = adapter.count
                for (i in 0  until  adapterCount) {
                    val item = adapter.getView(i, null, innerLayout)
                    if (item != null) {
                        // Each item's listener keeps its own index, so tapping an item selects
                        // exactly that item.
                        item.setOnTouchListener(CoverFlowItemOnTouchListener(i))
                        innerLayout.addView(item)
                    }
                }
            } else {
                L.d("adapter is null")
            }
        } else {
            L.d("innerLayout is null")
        }
        notifyScrolledListeners()
        updateItemSelection()
    }

    /**
     * Marks only the item at the selected index as selected.
     */
    private fun updateItemSelection() {
        if (innerLayout != null) {
            val childCount = innerLayout.childCount
            for (i in 0  until childCount) {
                // Each item's root view must be a ViewGroup, or this cast throws.
                val child = innerLayout.getChildAt(i) as ViewGroup
                if (i == selectedIndex) {
                    child.isSelected = true
                } else {
                    child.isSelected = false
                }
            }
        } else {
            L.d("innerLayout is null")
        }
    }

    fun addOnScrolledOnItemListener(listener: CoverFlowOnScrolledOnItemListener) {
        scrollListeners.add(listener)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs on the first draw only, once a layout has set itemWidth.
        if (!initialScrollDone) {
            // Jump to the initial item
            scrollToItemAtIndex(selectedIndex, true)
            initialScrollDone = true
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Get Coordinate of the first item in this CoverFlow
        val firstElement = if (innerLayout != null) innerLayout.getChildAt(0) else null
        if (firstElement != null) {
            // Measured once from the first child. Item i is scrolled to at i * itemWidth, so all
            // items are taken to share this width.
            if (itemWidth == 0) {
                itemWidth = firstElement.width
            }
            if (changed) {
                // Pads both sides so item 0 is centred at scrollX 0. Example: width 1080, left 0,
                // itemWidth 200 gives |0 - 540 + 100| = 440.
                val halfscreen = (r - l) / 2
                val padding = Math.abs(firstElement.left - innerLayout.paddingLeft - halfscreen + itemWidth / 2)
                innerLayout?.setPadding(padding, 0, padding, 0)
            }
        } else {
            L.w("The CoverFlowView does not contain any item. Can't measure width of item!")
        }
    }

    /**
     * UP and CANCEL snap to selectedIndex and are consumed, so HorizontalScrollView never receives
     * them. MOVE only updates the index and then passes to super so scrolling continues.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        when (event.actionMasked) {
        /** Touch ends by onTouch Event  */
            MotionEvent.ACTION_UP -> {
                // The selected item will be repositioned to perfectly fit the center of screen
                scrollToItemAtIndex(selectedIndex, false)
                notifyScrolledListeners()
                performClick()
                handled = true
            }

        /** Drag (onScroll)  */
            MotionEvent.ACTION_MOVE ->     // Get Current scrolling distance and convert it to a index position to snap into
                // A little scroll fall is needed by smart phones. Without it user would have to over scroll to
                // get to next item because the over scroll would be normalized to the current item
                selectedIndex = Math.floor(scrollX / itemWidth.toDouble() + snapOffset).toInt()
            MotionEvent.ACTION_CANCEL -> {
                scrollToItemAtIndex(selectedIndex, false)
                performClick()
                handled = true
            }
        }
        if (!handled) {
            return super.onTouchEvent(event)
        }
        return handled
    }

    /**
     * Always reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun removeOnScrolledOnItemListener(listener: CoverFlowOnScrolledOnItemListener) {
        scrollListeners.remove(listener)
    }

    fun scrollToItemAtIndex(itemIndex: Int, updateStyleOfAllItems: Boolean) {
        // compute software position destination
        selectedIndex = itemIndex
        // Thanks to the centring padding, index 2 with itemWidth 200 scrolls to 400 and centres
        // that item.
        val position = itemIndex * itemWidth

        // move scroll position
        smoothScrollTo(position, 0)
        if (updateStyleOfAllItems) {
            // update style of all items
            updateItemSelection()
        }
    }

    fun setAdapter(adapter: AbstractScenarioSelectionCoverFlowAdapter?) {
        if (adapter != null) {
            // Items are built only when the adapter reports a change. The observer is removed
            // while the view is detached from its window.
            unregisterAdapterObserver()
            coverFlowAdapter = adapter
            registerAdapterObserver()
        } else {
            L.d("adapter is null")
        }
    }

    private fun registerAdapterObserver() {
        if (!observerRegistered) {
            coverFlowAdapter?.registerDataSetObserver(dataSetObserver)
            observerRegistered = coverFlowAdapter != null
        }
    }

    private fun unregisterAdapterObserver() {
        if (observerRegistered) {
            coverFlowAdapter?.unregisterDataSetObserver(dataSetObserver)
            observerRegistered = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerAdapterObserver()
    }

    override fun onDetachedFromWindow() {
        unregisterAdapterObserver()
        super.onDetachedFromWindow()
    }

    private fun notifyScrolledListeners() {
        // Every listener receives the current selectedIndex. This happens after repopulating,
        // after an item tap and after a drag is released, never while dragging.
        for (listener in scrollListeners) {
            listener.onScrolledPositionDidChange(selectedIndex)
        }
    }

    private inner class CoverFlowItemOnTouchListener constructor (private val itemIndex: Int): View.OnTouchListener {

        /**
         * Only ACTION_UP is reported as handled. It scrolls to this item, restyles all items and
         * notifies the listeners.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            var handled = false
            when (event.action) {
                MotionEvent.ACTION_UP -> // The selected item will be repositioned to perfectly fit the center of screen
                    {
                        scrollToItemAtIndex(itemIndex, true)
                        notifyScrolledListeners()
                        view.performClick()
                        handled = true
                    }
            }
            return handled
        }
    }

}
