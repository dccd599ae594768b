package de.ixmevex.remoteparkassist.toolbar

/** Remote Park Assist's toolbar. */
interface RemoteParkAssistToolbar {

    /** Invoked when the toolbar's navigation or action items are pressed. */
    interface ToolbarClickListener {

        /** Invoked when the toolbar's navigation icon is pressed. */
        fun onNavigationIconPress()

        /** Invoked when the toolbar's right action item is pressed. */
        fun onActionItemRightPress()
    }

    /**
     * Sets the right action item text enabled.
     *
     * @param enabled The enabled state.
     */
    fun setActionItemRightEnable(enabled: Boolean)

    /**
     * Sets the text of the right action item.
     *
     * @param text The text to set.
     */
    fun setActionItemRightText(text: String)

    /**
     * Sets the visibility of the right action item.
     *
     * @param visible The visibility state.
     */
    fun setActionItemRightVisibility(visible: Boolean)

    /**
     * Sets the visibility of the navigation icon.
     *
     * @param visible The visibility state.
     */
    fun setNavigationIconVisibility(visible: Boolean)

    /**
     * Sets a toolbar click listener, which will be invoked when the navigation or right action items are pressed.
     *
     * @param listener The listener to set.
     */
    fun setOnToolbarClickListener(listener:RemoteParkAssistToolbar.ToolbarClickListener)

    /**
     * Sets the title of the toolbar.
     *
     * @param text The text to set.
     */
    fun setTitle(text:String)
}
