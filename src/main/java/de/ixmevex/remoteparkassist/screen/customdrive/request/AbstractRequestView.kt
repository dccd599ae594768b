/*
 * Declares the contract for a custom-drive request panel built on RelativeLayout: callers set
 * titles for two buttons and register a delegate that receives their actions.
 */
package de.ixmevex.remoteparkassist.screen.customdrive.request

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class AbstractRequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun setCustomDriveButtonTitle(buttonTitle: String)
    abstract fun setDelegate(delegate: RequestViewDelegate)
    abstract fun setFinishCustomDriveButtonTitle(buttonTitle: String)
}
