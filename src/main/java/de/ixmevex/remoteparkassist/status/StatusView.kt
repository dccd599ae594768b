/*
 * Implements the status panel by inflating a layout that holds a disclaimer container and three
 * text views, then mapping each text and visibility call straight onto them. Hidden elements use
 * INVISIBLE, so they keep their space in the layout.
 */
package de.ixmevex.remoteparkassist.status

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusLevel
import de.ixmevex.remoteparkassist.generatedviewmodels.Style

class StatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractStatusView(context, attrs, defStyleAttr) {
    /**
     * Assigned in init right after inflation, so every change method uses them without null
     * checks.
     */
    private lateinit var disclaimerContainer: ViewGroup
    private lateinit var disclaimerTextView: TextView
    private lateinit var primaryTextView: TextView
    private lateinit var secondaryTextView: TextView

    init {
        View.inflate(context, R.layout.rpa_layout_status, this)
        disclaimerContainer = findViewById<ViewGroup>(R.id.rpa_status_disclaimer_container)
        disclaimerTextView = findViewById<TextView>(R.id.rpa_status_textview_disclaimer_text)
        primaryTextView = findViewById<TextView>(R.id.rpa_status_textview_primary_text)
        secondaryTextView = findViewById<TextView>(R.id.rpa_status_textview_secondary_text)
    }

    override fun changePrimaryStatusStyle(newStyle: Style) {}

    override fun changePrimaryStatusText(newText: String) {
        // Setting text never changes visibility, so a hidden line stays hidden after its text
        // changes.
        primaryTextView.text = newText
    }

    override fun changePrimaryStatusVisibility(visible: Boolean) {
        primaryTextView.visibility = if (visible) VISIBLE else INVISIBLE
    }

    override fun changeSecondaryStatusText(newText: String) {
        secondaryTextView.text = newText
    }

    override fun changeSecondaryStatusStyle(newStyle: Style) {}

    override fun changeSecondaryStatusVisibility(visible: Boolean) {
        secondaryTextView.visibility = if (visible) VISIBLE else INVISIBLE
    }

    override fun changeDisclaimerText(newText: String) {
        disclaimerTextView.text = newText
    }

    override fun changeDisclaimerStyle(newStyle: Style) {}

    override fun changeDisclaimerVisibility(visible: Boolean) {
        // Visibility is applied to the whole container rather than only the text view, so any
        // other child of the container is hidden along with it.
        disclaimerContainer.visibility = if (visible) VISIBLE else INVISIBLE
    }

    override fun changeBackgroundStyle(newStyle: Style) {}

    override fun changePrimaryStatusLevel(statusLevel: StatusLevel) {}

    override fun changeSecondaryStatusLevel(statusLevel: StatusLevel) {}
}
