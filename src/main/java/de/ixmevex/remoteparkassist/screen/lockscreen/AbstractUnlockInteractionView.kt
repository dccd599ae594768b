/*
 * Abstract layout base for the lock screen's unlock control. The lock screen fragment hands it the
 * lockscreen and touch diagnosis view models, then drives its label text and enabled state.
 */
package de.ixmevex.remoteparkassist.screen.lockscreen

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import de.ixmevex.remoteparkassist.generatedviewmodels.LockscreenViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.TouchDiagnosisViewModel

abstract class AbstractUnlockInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun setTouchViewModels(
        lockScreenViewModel: LockscreenViewModel,
        touchDiagnosisViewModel: TouchDiagnosisViewModel
    )

    abstract fun setUnlockText(unlockText: String)

    abstract fun setUnlockViewEnabled(enabled: Boolean)
}
