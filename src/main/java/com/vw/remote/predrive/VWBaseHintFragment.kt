/*
 * Shows a modal hint screen with a two-part title, a list of hint strings, a checkbox and a
 * button, and leaves each text and the storing of the checkbox state to subclasses.
 * onCreateContentView inflates the layout and reads the abstract members, while the inner Adapter
 * reads hints on every count and bind. Pressing the button pops the screen, passes the checkbox
 * state to persistHintChoice, then calls hintCallback if one is set.
 */
package com.vw.remote.predrive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentParkingPulloutHintBinding
import com.vw.remote.databinding.ListItemParkingPulloutHintBinding
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.navigation.OnBackPressedListener
import com.vw.remote.util.StringUtil
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

/**
 *
 * Base fragment for reuse in Parking- and Pullout-Hint-Screen.
 * Allows for custom content and button texts.
 *
 */
abstract class VWBaseHintFragment: ToolBarViewModelFragment<VWParkingPulloutHintViewModel>(), AnimatedFragment,
    OnBackPressedListener {

    /**
     * Set by the subclasses' newInstance; when it is null, the button still pops the screen and
     * persists the choice but notifies no one.
     */
    var hintCallback: HintCallback? = null

    /**
     * The screen reports itself as modal, does not slide in, and shows an empty toolbar title.
     */
    override val isModal: Boolean
        get() = true

    override fun shouldSlideIn(): Boolean {
        return false
    }

    override val toolBarTitle: String get() {
        return ""
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to container; its root is returned at the
        // end instead.
        val binding =
            DataBindingUtil.inflate<FragmentParkingPulloutHintBinding>(
                inflater,
                R.layout.fragment_parking_pullout_hint,
                container,
                false
            )

        // Bind Title
        binding.textviewTitleParkingPulloutHint.text = context?.let {
            // This runs only while the fragment has a context, otherwise the title text becomes
            // null. The first header is the whole text and the second header is the only entry in
            // the list of parts.
            StringUtil.createPartlyBoldText(
                it,
                parkingPulloutHeader1,
                listOf(parkingPulloutHeader2)
            )
        }

        // Bind List
        val recyclerView = binding.recyclerViewParkingPulloutHint
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter reads hints lazily, so whatever the subclass's hints getter depends on, here
        // its viewModel, must be set before the list binds.
        recyclerView.adapter = Adapter()

        // Bind Checkbox
        val checkbox = binding.checkboxParkingPulloutHint
        checkbox.text = checkboxText

        //Bind Button
        val button = binding.buttonParkingPulloutHint
        button.text = buttonText
        // The pop is requested first, then the checkbox state is stored, and only then is the
        // callback told that the hint was accepted.
        button.setOnClickListener {
            popBackStack()
            persistHintChoice(checkbox.isChecked)
            hintCallback?.accepted()
        }
        // Adds the bottom system window inset to the button's margin so it stays clear of the
        // system bar.
        button.applySystemWindowInsetsToMargin(bottom = true)
        return binding.root
    }

    abstract val parkingPulloutHeader1: String

    abstract val parkingPulloutHeader2: String

    abstract val checkboxText: String

    abstract fun persistHintChoice(checked: Boolean)

    abstract val buttonText: String

    /**
     * These are string resource ids, resolved to text one row at a time in ViewHolder.bind.
     */
    abstract val hints: List<Int>

    inner class Adapter : RecyclerView.Adapter<VWBaseHintFragment.ViewHolder>() {

        override fun getItemCount(): Int = hints.size

        // Each row is inflated unattached from the parent's context and wrapped in a ViewHolder
        // that keeps its binding.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VWBaseHintFragment.ViewHolder {
            val binding =
                DataBindingUtil.inflate<ListItemParkingPulloutHintBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_parking_pullout_hint,
                    parent,
                    false
                )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VWBaseHintFragment.ViewHolder, position: Int) {
            if (position in 0..hints.size) {
                holder.bind(hints[position])
            }
        }
    }

    inner class ViewHolder(private val binding: ListItemParkingPulloutHintBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(parkingHint: Int) {
            // Turns the resource id into text through the application helper on every bind, so
            // recycled rows always show the current position's hint.
            binding.textViewListItemParkingPulloutHint.text = VWRemoteApplication.string(parkingHint)
        }
    }
}
