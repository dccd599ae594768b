package de.ixmevex.remoteparkassist.screen.scenarioselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryViewModel

/**
 * Base adapter for the scenario cover flow. Subclasses supply the layout, view ids, icons, labels
 * and the preferred type order.
 */
abstract class AbstractScenarioSelectionCoverFlowAdapter
protected constructor(val context: Context?) : BaseAdapter() {
  // Held in preferred-type order; replaced only through setViewModels.
  private var viewModels = listOf<ScenarioListEntryViewModel>()

  open var onItemTouchListener: View.OnTouchListener? = null

  /**
   * override to specify a custom cover flow item layout
   * @return the resource id of the cover flow item layout file
   */
  abstract fun getCoverFlowItemLayoutResourceId(): Int

  /**
   * override to specify where to find the scenario image icon
   * @return the resource id of the image view used to display the scenario icon in your
   * custom cover flow item layout
   */
  @IdRes
  abstract fun getCoverFlowItemLayoutImageViewId(): Int

  /**
   * override to specify where to find the scenario text label
   * @return the resource id of the text view used to display the scenario label text
   * in your custom cover flow item layout
   *
   * Override this method AND [.getStringResourceIdForScenarioType] to activate
   * scenario labels in your custom cover flow item layout.
   */
  @IdRes
  open fun getCoverFlowItemLayoutLabelTextViewId(): Int {
    // -1 is View.NO_ID, so the label view is never found and labels stay unset.
    return -1
  }

  /**
   * override to specify which scenario icon is used for a given scenario type
   * @return the image resource id of the scenario icon for the given scenario type
   */
  @DrawableRes
  abstract fun getImageResourceIdForScenarioType(type: ScenarioListEntryType): Int?

  /**
   * override to provide a preferred order of scenario types within the scenario
   * cover flow.
   *
   * @return a list of scenario types that provide the desired ordering within the
   * cover flow
   */
  abstract fun getPreferredOrderedScenarioTypeList(): List<ScenarioListEntryType>

  /**
   * override to specify which label string is used for a given scenario type
   * @return the string resource id of the label for the given scenario type
   */
  @StringRes
  open fun getStringResourceIdForScenarioType(type: ScenarioListEntryType): Int? {
    // -1 fails the "> 0" check in getView, so no label text is set.
    return -1
  }

  override fun getCount(): Int {
    return viewModels.size
  }

  override fun getItem(position: Int): ScenarioListEntryViewModel? {
    // An out-of-range position yields null instead of throwing.
    return viewModels.getOrNull(position)
  }

  override fun getItemId(position: Int): Long {
    // The id is the position, so it does not follow an entry when setViewModels re-sorts the list.
    return position.toLong()
  }

  // Entries are matched by their type, not by instance; the last matching index is returned.
  fun getIndexFor(scenarioListEntryViewModel: ScenarioListEntryViewModel): Int =
          viewModels.indexOfLast {
            it.type() == scenarioListEntryViewModel.type()
          }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
    var convertView = convertView
    // Without a context nothing is inflated or bound, and convertView is returned as passed in,
    // possibly null.
    context?.let {
      // A holder is created only for freshly inflated views. Recycled views reuse the holder
      // stored in their tag.
      if (convertView == null) {
        convertView = LayoutInflater.from(it).inflate(getCoverFlowItemLayoutResourceId(), parent, false)
        val holder = ScenarioSelectionViewHolder()
        holder.scenarioSelectionIcon = convertView!!.findViewById(getCoverFlowItemLayoutImageViewId())
        holder.scenarioSelectionLabel = convertView!!.findViewById(getCoverFlowItemLayoutLabelTextViewId())
        convertView!!.tag = holder
      }

      if (convertView != null) {
        // Assumes every convertView was inflated here and carries a ScenarioSelectionViewHolder
        // tag.
        val holder = convertView!!.getTag() as ScenarioSelectionViewHolder
        val scenarioListEntryViewModel = viewModels.getOrNull(position)
        // set images
        if (scenarioListEntryViewModel != null) {
          val scenarioListEntryType = scenarioListEntryViewModel.type()
          if (scenarioListEntryType != null) {
            var resourceId = getImageResourceIdForScenarioType(scenarioListEntryType)
            if (resourceId != null && resourceId > 0) {
              holder.scenarioSelectionIcon?.setImageResource(resourceId)
              // Only called when a valid icon resource was set.
              modifyIconForPosition(holder.scenarioSelectionIcon, position)
            }
            // set labels
            resourceId = getStringResourceIdForScenarioType(scenarioListEntryType)
            if (resourceId != null && resourceId > 0) {
              holder.scenarioSelectionLabel?.text = it.getString(resourceId)
            }
          }
        }
      }

      val onItemTouchListener = onItemTouchListener
      // Set on every bind, so a changed onItemTouchListener reaches views as they are rebound.
      if (onItemTouchListener != null && convertView != null) {
        convertView!!.setOnTouchListener(onItemTouchListener)
      }
    } ?: L.d("Context is null! Maybe your are initializing some members to early")

    return convertView
  }

  internal fun setViewModels(scenarioListEntryViewModels: List<ScenarioListEntryViewModel>) {
    val preferredOrderedScenarioTypeList = getPreferredOrderedScenarioTypeList()
    // Types missing from the preferred list get indexOf -1 and sort before all listed types.
    // sortedWith is stable, so ties keep their input order. Example: preferred [A, B] and input
    // [B, X, A] give [X, A, B].
    this.viewModels = scenarioListEntryViewModels.sortedWith(Comparator { ssc1, ssc2 ->
      if (preferredOrderedScenarioTypeList.indexOf(ssc1.type()) > preferredOrderedScenarioTypeList.indexOf(ssc2.type())) 1
      else if (preferredOrderedScenarioTypeList.indexOf(ssc1.type()) < preferredOrderedScenarioTypeList.indexOf(ssc2.type())) -1
      else 0
    })
    notifyDataSetChanged()
  }


  /**
   * Override this method to modify the icon based on position
   * Eg: to add rounded corners etc.
   * @param icon
   * @param position
   */
  abstract fun modifyIconForPosition(icon: ImageView?, position: Int)

  class ScenarioSelectionViewHolder {
    internal var scenarioSelectionIcon: ImageView? = null
    internal var scenarioSelectionLabel: TextView? = null
  }
}
