/*
 * Declares what the custom drive screen needs from its correction buttons, on top of a
 * RelativeLayout: enabled flags, titles and a delegate for touch events. The shorter constructors
 * pass null attributes and a zero style attribute to the full one.
 */
package de.ixmevex.remoteparkassist.screen.customdrive.correction

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class AbstractCorrectionView : RelativeLayout {

	abstract fun setBackwardButtonEnabled(newEnabled: Boolean)

	abstract fun setBackwardButtonTitle(backwardButtonTitle: String)

	abstract fun setDelegate(delegate: CorrectionViewDelegate)

	abstract fun setForwardButtonEnabled(newEnabled: Boolean)

	abstract fun setForwardButtonTitle(forwardButtonTitle: String)

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
