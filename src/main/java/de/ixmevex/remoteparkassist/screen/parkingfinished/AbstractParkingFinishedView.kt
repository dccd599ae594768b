/*
 * Defines what a parking-finished screen view must offer ParkingFinishedFragment. It needs
 * visibility and label setters for the close-windows and start-pullout buttons, a setter for the
 * map of finished info states, and a delegate slot that receives button presses. Subclasses such
 * as ParkingFinishedView supply the widgets. The @JvmOverloads constructor lets them be inflated
 * from XML.
 */
package de.ixmevex.remoteparkassist.screen.parkingfinished

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoType
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedState

import java.util.HashMap

abstract class AbstractParkingFinishedView : RelativeLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    abstract fun changeCloseWindowsButtonVisibility(visible: Boolean)

    abstract fun changeFinishedStatesVisibility(visible: Boolean)

    abstract fun changeStartPulloutButtonVisibility(visible: Boolean)

    abstract fun setCloseWindowsButtonText(newText: String)

    abstract fun setDelegate(delegate: ParkingFinishedViewDelegate)

    abstract fun setFinishedStates(newStates: HashMap<ParkingFinishedInfoType, ParkingFinishedState>)

    abstract fun setStartPulloutButtonText(newText: String)
}
