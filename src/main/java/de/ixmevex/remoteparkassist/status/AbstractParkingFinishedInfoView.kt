/*
 * Declares what a parking-finished info panel must do. It is a RelativeLayout subclass that takes
 * a map of finished states keyed by info type, plus visibility switches for the state list and its
 * info button.
 */
package de.ixmevex.remoteparkassist.status

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoType
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedState
import java.util.HashMap

@Suppress("UNUSED_PARAMETER")
abstract class AbstractParkingFinishedInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Receives the whole map in one call, and the implementation decides which entries to show.
     */
    abstract fun changeFinishedStates(finishedStateMap: HashMap<ParkingFinishedInfoType, ParkingFinishedState>)
    abstract fun changeFinishedStatesVisibility(visible: Boolean)
    abstract fun changeInfoButtonVisibility(visible: Boolean)
    abstract fun changeInfoButtonText(newText: String)
}
