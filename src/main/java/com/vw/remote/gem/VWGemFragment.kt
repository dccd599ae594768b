/*
 * Shows a GemViewModel's settings as a RecyclerView list with dividers, one row per entry. The
 * adapter maps each entry's runtime type to a view type ordinal, inflates the matching layout and
 * holder, and each holder binds the label, the enabled state and the click action. Tapping a
 * nested GemViewModel opens another VWGemFragment for it through newInstance, tapping a detail
 * entry shows the fragment its creator builds, and tapping a trigger runs its callback. The isMain
 * flag, set in newInstance, decides modality, slide-in and the left icon. viewModel must be
 * assigned before the title or list is read.
 */
package com.vw.remote.gem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.ListItemGemFooterBinding
import com.vw.remote.databinding.ListItemGemSettingBinding
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.ui.list.LifecycleAwareViewHolder
import com.vw.remote.util.addDividers
import com.vw.remote.util.bindEnabled
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class VWGemFragment : ToolBarViewModelFragment<GemViewModel>(), AnimatedFragment {
    /**
     * These ordinals serve as the RecyclerView view type ids, produced in getItemViewType and
     * matched again in onCreateViewHolder.
     */
    private enum class ItemViewType {
        GEM_VIEWMODEL,
        SETTING_SHOW_DETAILS,
        SETTING_TRIGGER,
        SETTING_FOOTER
    }

    /**
     * Set by newInstance; true only for the top-level screen.
     */
    var isMain = false

    override val isModal: Boolean
        get() = isMain

    override fun shouldSlideIn(): Boolean = isMain

    override val toolBarTitle: String
        get() = VWRemoteApplication.string(viewModel.name)


    /**
     * The top-level screen offers a close icon, while nested pages get a back arrow.
     */
    override fun leftIconDrawableResource(): Int =
        if (isMain) {
            R.drawable.icn_close_active
        } else {
            R.drawable.icn_arrow_back
        }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The list is built in code with no layout file, and its adapter reads the view model
        // directly.
        val view = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = SettingAdapter()
        }
        view.addDividers()
        // Applying the bottom system window inset as a margin keeps the last rows clear of the
        // bottom system bar.
        view.applySystemWindowInsetsToMargin(bottom = true)
        return view
    }

    /**
     * Keeps no copy of the data: count, type and binding each read viewModel.settings at call
     * time.
     */
    inner class SettingAdapter : RecyclerView.Adapter<LifecycleAwareViewHolder<GemSetting>>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LifecycleAwareViewHolder<GemSetting> {
            val inflater = LayoutInflater.from(parent.context)
            // The cast is unchecked; it holds only because getItemViewType pairs each setting
            // subtype with the holder typed for it, so bindData receives the matching class.
            @Suppress("UNCHECKED_CAST")
            return when (viewType) {
                // Nested view models, detail entries and triggers share one row layout and differ
                // only in the holder's click action.
                ItemViewType.GEM_VIEWMODEL.ordinal -> DataBindingUtil.inflate<ListItemGemSettingBinding>(
                    inflater,
                    R.layout.list_item_gem_setting,
                    parent,
                    false
                ).let(::GemViewModelViewHolder)

                ItemViewType.SETTING_SHOW_DETAILS.ordinal -> DataBindingUtil.inflate<ListItemGemSettingBinding>(
                    inflater,
                    R.layout.list_item_gem_setting,
                    parent,
                    false
                ).let(::ShowDetailViewHolder)

                ItemViewType.SETTING_TRIGGER.ordinal -> DataBindingUtil.inflate<ListItemGemSettingBinding>(
                    inflater,
                    R.layout.list_item_gem_setting,
                    parent,
                    false
                ).let(::TriggerViewHolder)

                // Footers use their own layout and show plain text with no click or enabled
                // binding.
                ItemViewType.SETTING_FOOTER.ordinal -> DataBindingUtil.inflate<ListItemGemFooterBinding>(
                    inflater,
                    R.layout.list_item_gem_footer,
                    parent,
                    false
                ).let(::FooterViewHolder)

                else -> throw IllegalArgumentException("Unknown ViewType")
            } as LifecycleAwareViewHolder<GemSetting>
        }

        override fun getItemViewType(position: Int): Int {
            val setting = viewModel.settings[position]
            // Any other GemSetting subtype yields -1, which onCreateViewHolder rejects with
            // IllegalArgumentException.
            return when (setting) {
                is GemViewModel -> ItemViewType.GEM_VIEWMODEL.ordinal
                is ShowDetailGemSetting -> ItemViewType.SETTING_SHOW_DETAILS.ordinal
                is TriggerGemSetting -> ItemViewType.SETTING_TRIGGER.ordinal
                is FooterGemSetting -> ItemViewType.SETTING_FOOTER.ordinal
                else -> -1
            }
        }

        override fun getItemCount() = viewModel.settings.size

        override fun onBindViewHolder(holder: LifecycleAwareViewHolder<GemSetting>, position: Int) {
            // The holder here was created for this position's view type, so its expected subtype
            // matches the item.
            holder.bindData(viewModel.settings[position])
        }

        inner class ShowDetailViewHolder(val binding: ListItemGemSettingBinding) :
            LifecycleAwareViewHolder<ShowDetailGemSetting>(binding.root) {

            override fun bindData(item: ShowDetailGemSetting) {
                super.bindData(item)
                binding.textViewListItemGemSetting.text = VWRemoteApplication.string(item.name)
                binding.root.setOnClickListener {
                    // The creator is invoked inside the listener, so every tap builds a fresh
                    // fragment rather than reusing one.
                    AppNavigation.showFragmentModal(item.creator.invoke())
                }
                // The label and the whole row are bound to the same observable flag, so they
                // follow enabled state together.
                binding.textViewListItemGemSetting.bindEnabled(item.enabled)
                binding.root.bindEnabled(item.enabled)
            }
        }

        inner class GemViewModelViewHolder(val binding: ListItemGemSettingBinding) :
            LifecycleAwareViewHolder<GemViewModel>(binding.root) {

            override fun bindData(item: GemViewModel) {
                super.bindData(item)
                binding.textViewListItemGemSetting.text = VWRemoteApplication.string(item.name)
                binding.root.setOnClickListener {
                    // The nested page is created with isMain left false, so it shows a back arrow
                    // and does not slide in.
                    AppNavigation.showFragmentModal(newInstance(item))
                }
                binding.textViewListItemGemSetting.bindEnabled(item.enabled)
                binding.root.bindEnabled(item.enabled)
            }
        }

        inner class TriggerViewHolder(val binding: ListItemGemSettingBinding) :
            LifecycleAwareViewHolder<TriggerGemSetting>(binding.root) {

            override fun bindData(item: TriggerGemSetting) {
                super.bindData(item)
                binding.textViewListItemGemSetting.text = VWRemoteApplication.string(item.name)
                binding.root.setOnClickListener {
                    // Runs the callback in place; no navigation happens for trigger entries.
                    item.trigger.invoke()
                }
                binding.textViewListItemGemSetting.bindEnabled(item.enabled)
                binding.root.bindEnabled(item.enabled)
            }
        }

        inner class FooterViewHolder(val binding: ListItemGemFooterBinding) :
            LifecycleAwareViewHolder<FooterGemSetting>(binding.root) {

            override fun bindData(item: FooterGemSetting) {
                super.bindData(item)
                // Footer text is a raw String rather than a resource id, so it is shown without
                // lookup.
                binding.textViewGemFooter.text = item.footerText
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: GemViewModel, isMain: Boolean = false): VWGemFragment {
            return VWGemFragment().also {
                it.viewModel = viewModel
                it.isMain = isMain
            }
        }
    }
}
