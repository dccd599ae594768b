/*
 * Inflates the toolbar layout into this ConstraintLayout and offers setters for its navigation
 * icon, title and right action text item. Presses on the icon or the action item go to one
 * ToolbarClickListener, which is held only weakly, so the caller must keep its own reference for
 * callbacks to keep arriving.
 */
package de.ixmevex.remoteparkassist.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.ixmevex.remoteparkassist.R
import java.lang.ref.WeakReference

/** Remote Park Assist's default toolbar view. */
class DefaultRemoteParkAssistToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), RemoteParkAssistToolbar {

    private lateinit var navigationIconButton: ImageButton
    private lateinit var titleView: TextView
    private lateinit var actionItemRightView: TextView
    /**
     * Weak so the toolbar does not keep the listener alive; once it is collected, presses are
     * silently ignored.
     */
    private var clickListenerReference: WeakReference<RemoteParkAssistToolbar.ToolbarClickListener>? = null

    init {
        // Attaches the layout's views directly as children of this view, which must happen before
        // the findViewById lookups below.
        View.inflate(context, R.layout.rpa_layout_toolbar, this)

        navigationIconButton = findViewById(R.id.rpa_toolbar_imageview_navigation_icon)
        titleView = findViewById(R.id.rpa_toolbar_textView_title)
        actionItemRightView = findViewById(R.id.rpa_toolbar_textview_action_item_right)
    }

    override fun setActionItemRightEnable(enabled: Boolean) {
        actionItemRightView.isEnabled = enabled
    }

    override fun setActionItemRightText(text: String) {
        actionItemRightView.text = text
    }

    override fun setActionItemRightVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the item's layout space while it is hidden.
        actionItemRightView.visibility = if (visible) VISIBLE else INVISIBLE
    }

    override fun setNavigationIconVisibility(visible: Boolean) {
        navigationIconButton.visibility = if (visible) VISIBLE else INVISIBLE
    }

    override fun setOnToolbarClickListener(listener: RemoteParkAssistToolbar.ToolbarClickListener) {
        clickListenerReference = WeakReference(listener)
        // Each press re-reads the weak reference, so a later call to this method replaces the
        // target for both buttons.
        navigationIconButton.setOnClickListener { clickListenerReference?.get()?.onNavigationIconPress() }
        actionItemRightView.setOnClickListener { clickListenerReference?.get()?.onActionItemRightPress() }
    }

    override fun setTitle(text: String) {
        titleView.text = text
    }
}
