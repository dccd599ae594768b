/*
 * Configures the cover flow for pull-out scenarios. It supplies the item layout and the id of the
 * icon view inside it, and leaves icons unchanged by position. It fixes a preferred order of six
 * scenario types and maps each of those six types to its own drawable. Any other type gets no
 * image.
 */
package de.ixmevex.remoteparkassist.screen.scenarioselection

import android.content.Context
import android.widget.ImageView
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType.*

class ScenarioSelectionCoverFlowAdapter constructor (context: Context) :
    AbstractScenarioSelectionCoverFlowAdapter(context) {

    override fun getCoverFlowItemLayoutImageViewId(): Int {
        return imageViewLayoutResourceId
    }

    override fun getCoverFlowItemLayoutResourceId(): Int {
        return layoutResourceId
    }

    private val layoutResourceId: Int
        get() = R.layout.rpa_layout_scenario_selection_coverflow_item

    private val imageViewLayoutResourceId: Int
        get() = R.id.rpa_scenario_selection_coverflow_imageview_icon

    override fun modifyIconForPosition(icon: ImageView?, position: Int) {
        // Icons are not modified depending on their position.
    }


    // A new mutable list is built on every call, so a caller that changes it does not affect later
    // calls. The order is forward perpendicular straight, left and right, then backward
    // perpendicular straight, then forward parallel left and right.
    override fun getPreferredOrderedScenarioTypeList(): MutableList<ScenarioListEntryType> {
        return arrayListOf<ScenarioListEntryType> (PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT,
                PULLOUT_FORWARD_PERPENDICULAR_LEFT, PULLOUT_FORWARD_PERPENDICULAR_RIGHT,
                PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT,
                PULLOUT_FORWARD_PARALLEL_LEFT, PULLOUT_FORWARD_PARALLEL_RIGHT)
    }

    // Covers exactly the six types in the preferred list, with one drawable each; every other type
    // returns null.
    override fun getImageResourceIdForScenarioType(type: ScenarioListEntryType): Int? {
        when(type) {
            PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> return R.drawable.icon_pullout_scenario_0
            PULLOUT_FORWARD_PERPENDICULAR_LEFT -> return R.drawable.icon_pullout_scenario_1
            PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> return R.drawable.icon_pullout_scenario_2
            PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> return R.drawable.icon_pullout_scenario_3
            PULLOUT_FORWARD_PARALLEL_LEFT -> return R.drawable.icon_pullout_scenario_4
            PULLOUT_FORWARD_PARALLEL_RIGHT -> return R.drawable.icon_pullout_scenario_5
            else -> return null
        }
    }
}
