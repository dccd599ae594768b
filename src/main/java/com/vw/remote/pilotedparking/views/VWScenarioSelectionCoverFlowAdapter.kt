/*
 * Configures the shared scenario-selection cover flow for pull-out scenarios: it names the item
 * layout with its icon and label views, fixes the display order of six scenario types, and maps
 * each type to a drawable and a title string. The ordered list and both lookup methods cover
 * exactly the same six types, so every listed type has an icon and a title, and any other type
 * gets null from both lookups.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.widget.ImageView
import com.vw.remote.R
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionCoverFlowAdapter

class VWScenarioSelectionCoverFlowAdapter(context: Context) : AbstractScenarioSelectionCoverFlowAdapter(context) {

    override fun getCoverFlowItemLayoutResourceId(): Int = R.layout.layout_vw_pipa_scenario_item_coverflow

    override fun getCoverFlowItemLayoutImageViewId(): Int = R.id.vw_pipa_scenario_item_coverflow_imageview_icon

    override fun getCoverFlowItemLayoutLabelTextViewId(): Int = R.id.vw_pipa_scenario_item_coverflow_textview_description

    /**
     * Builds a new list on each call, in this order: forward perpendicular left, straight and
     * right, then forward parallel left, backward perpendicular straight and forward parallel
     * right. A type added here also needs branches in both lookups below, or it resolves to null.
     */
    override fun getPreferredOrderedScenarioTypeList(): List<ScenarioListEntryType> = arrayListOf(
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT,
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT,
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT,
            ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_LEFT,
            ScenarioListEntryType.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT,
            ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_RIGHT
        )

    /**
     * Types outside the six listed fall to else and yield null rather than a default icon.
     */
    override fun getImageResourceIdForScenarioType(type: ScenarioListEntryType): Int? = when (type) {
        ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT -> R.drawable.icn_pullout_scenario_forward_perpendicular_left
        ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> R.drawable.icn_pullout_scenario_forward_perpendicular_straight
        ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> R.drawable.icn_pullout_scenario_forward_perpendicular_right
        ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_LEFT -> R.drawable.icn_pullout_scenario_forward_parallel_left
        ScenarioListEntryType.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> R.drawable.icn_pullout_scenario_back_perpendicular_straight
        ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_RIGHT -> R.drawable.icn_pullout_scenario_forward_parallel_right
        else -> null
    }

    /**
     * Same six-way mapping as the icon lookup, so a type with an icon also has a title; other
     * types yield null.
     */
    override fun getStringResourceIdForScenarioType(type: ScenarioListEntryType): Int? = when (type) {
        ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT -> R.string.function_scenario_selection_title_pullout_left_forward
        ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> R.string.function_scenario_selection_title_pullout_straight_forward
        ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> R.string.function_scenario_selection_title_pullout_right_forward
        ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_LEFT -> R.string.function_scenario_selection_title_pullout_left_parallel
        ScenarioListEntryType.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> R.string.function_scenario_selection_title_pullout_straight_back
        ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_RIGHT -> R.string.function_scenario_selection_title_pullout_right_parallel
        else -> null
    }

    override fun modifyIconForPosition(icon: ImageView?, position: Int) {

    }

}
