/*
 * Shows log files as an editable list, headed by a storage usage row, and lets the user share or
 * delete them. The fragment builds a LogsAdapter from its view model, which newInstance assigns.
 * The adapter picks a view holder for each item type. The header row shows usage figures and opens
 * a delete-all bottom sheet. A file row either toggles its selection in edit mode or shares its
 * file. Starting action mode installs FileActionMode, whose toolbar items delete, or zip and
 * share, the selected files and then close the mode.
 */
package com.vw.remote.gem.logs

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.bottomsheet.BottomSheetItem
import com.vw.remote.bottomsheet.BottomSheets
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.VWBottomSheetViewModel
import com.vw.remote.databinding.ListItemGemLogBinding
import com.vw.remote.databinding.ListItemGemLogStorageHeaderBinding
import com.vw.remote.ui.editablelist.EditModeViewState
import com.vw.remote.ui.editablelist.EditableListAdapter
import com.vw.remote.ui.editablelist.EditableListFragment
import com.vw.remote.ui.list.LifecycleAwareViewHolder
import com.vw.remote.util.safelyDelete
import com.vw.remote.util.share.FileSharing
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogsGemFragment : EditableListFragment<LogItem, LogFileItem, LogsGemViewModel>() {

    companion object {
        /**
         * Assigns the given view model straight onto the new fragment rather than passing it
         * through an arguments bundle.
         */
        fun newInstance(viewModel: LogsGemViewModel): LogsGemFragment {
            return LogsGemFragment().apply {
                this.viewModel = viewModel
            }
        }
    }

    /**
     * The ordinals of these entries are the view type ints that getItemViewType returns and
     * onCreateViewHolder matches. Both sides use ordinal, so they stay in step.
     */
    private enum class ItemViewType {
        STORAGE_USAGE_HEADER,
        LOG_ITEM
    }

    override fun createAdapter(): EditableListAdapter<LogItem, LogFileItem, *> {
        // The cast relies on viewModel already holding a LogsGemViewModel, as newInstance sets it.
        return LogsAdapter(viewModel as LogsGemViewModel)
    }

    override fun leftIconDrawableResource(): Int {
        return R.drawable.icn_arrow_back
    }

    override val toolBarTitle: String get() {
        return VWRemoteApplication.string(R.string.gem_settings_tools_logs)
    }

    override fun startActionMode() {
        // Only a LogsAdapter gets the file action mode; with any other adapter nothing starts.
        if (editableListAdapter is LogsAdapter) {
            startActionMode(FileActionMode())
        }
    }

    inner class LogsAdapter(
        private val logsGemViewModel: LogsGemViewModel
    ) : EditableListAdapter<LogItem, LogFileItem, LogsAdapter.LogItemViewHolder>(
        LogFileItem::class.java, logsGemViewModel
    ) {

        /**
         * Every log file row can be selected in edit mode.
         */
        override fun isEditable(item: LogFileItem): Boolean {
            return true
        }

        inner class LogItemViewHolder(val binding: ListItemGemLogBinding) :
            LifecycleAwareViewHolder<LogFileItem>(binding.root) {
            override fun bindData(
                item: LogFileItem,
                editModeViewState: EditModeViewState<LogFileItem>?
            ) {
                super.bindData(item, editModeViewState)
                binding.viewState = editModeViewState
                binding.textviewLogGemListitemStartdate.text = item.start
                binding.textviewLogGemListitemEnddate.text = item.end
                binding.textviewLogGemListitemFilesize.text = item.size
                binding.constraintLayoutGemLogsRoot.setOnClickListener {
                    // A tap flips the row's selection only when edit mode is on. Otherwise,
                    // including when no view state was given, it shares the file at once.
                    if (editModeViewState?.isEditModeEnabled?.get() == true) {
                        editModeViewState.toggleSelected()
                    } else {
                        startFilesharingIntent(item)
                    }
                }
            }

            private fun startFilesharingIntent(item: LogFileItem) {
                // Sharing runs in GlobalScope, so it is not tied to this view holder's or the
                // fragment's lifetime. The error string goes to FileSharing along with the file
                // and its text/plain type.
                GlobalScope.launch {
                    FileSharing.shareFile(
                        VWRemoteApplication.applicationContext,
                        item.file,
                        "text/plain",
                        VWRemoteApplication.applicationContext.getString(R.string.gem_share_log_error)
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LifecycleAwareViewHolder<LogItem> {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The result is cast to a LogItem holder without a check, because each holder is typed
            // by its own item subclass. A view type of -1 from getItemViewType falls to the else
            // branch and throws.
            return when (viewType) {
                ItemViewType.LOG_ITEM.ordinal -> LogItemViewHolder(
                    DataBindingUtil.inflate(
                        layoutInflater,
                        com.vw.remote.R.layout.list_item_gem_log,
                        parent,
                        false
                    )
                )
                ItemViewType.STORAGE_USAGE_HEADER.ordinal -> StorageUsageHeader(
                    DataBindingUtil.inflate(
                        layoutInflater,
                        com.vw.remote.R.layout.list_item_gem_log_storage_header,
                        parent,
                        false
                    )
                )
                else -> throw IllegalArgumentException("Unknown ViewType")
            } as LifecycleAwareViewHolder<LogItem>
        }

        override fun getItemViewType(position: Int): Int {
            // Looks up the item in editableListAdapter's currentItems. If that adapter or its list
            // is null, or the item is neither a header nor a file, the result is -1.
            return when (editableListAdapter?.currentItems?.get(position)) {
                is LogHeader -> ItemViewType.STORAGE_USAGE_HEADER.ordinal
                is LogFileItem -> ItemViewType.LOG_ITEM.ordinal
                else -> -1
            }
        }

        /**
         * Built once, on first use, and shared by every header binding. Its one action removes
         * every file in the log folder, not just the selection. It does this on the IO dispatcher
         * and dismisses the sheet without waiting for the deletion to finish.
         */
        val deleteLogsBottomSheet: VWBottomSheetViewModel by lazy {
            BottomSheets.buildBottomSheetList(
                VWRemoteApplication.string(R.string.menu_item_dismiss),
                { PopupManager.dismissBottomSheet() },
                listOf(
                    BottomSheetItem.BottomSheetListItem(
                        VWRemoteApplication.applicationContext.getString(R.string.gem_logs_delete_selection),
                        onClickOverride = {
                            GlobalScope.launch(Dispatchers.IO) {
                                // listFiles returns null when the folder is missing or unreadable;
                                // the safe call then deletes nothing.
                                logsGemViewModel.logFolder.listFiles()
                                    ?.forEach(File::safelyDelete)
                            }
                            PopupManager.dismissBottomSheet()
                        }
                    )
                )
            )
        }

        inner class StorageUsageHeader(val binding: ListItemGemLogStorageHeaderBinding) :
            LifecycleAwareViewHolder<LogHeader>(binding.root) {

            override fun bindData(
                item: LogHeader,
                editModeViewState: EditModeViewState<LogHeader>?
            ) {
                super.bindData(item, editModeViewState)
                // For example, a percentage of 42 shows as "42 %".
                val percentageFormatted = "${item.usedSpacePercentage} %"
                binding.viewState = editModeViewState
                binding.textViewStorageUsedPercentage.text = percentageFormatted
                // The displayed maximum is the fixed 300000000 bytes, formatted by the platform
                // formatter, whatever the header item holds.
                binding.textViewStorageMaxValue.text = VWRemoteApplication.string(
                    R.string.gem_logs_used_max_value,
                    Formatter.formatShortFileSize(
                        VWRemoteApplication.applicationContext,
                        300000000L
                    )
                )
                // Splits the formatted size at a space into number and unit, for example "1.5 MB"
                // into "1.5" and "MB". If there is no space, firstOrNull gets the whole text and
                // getOrNull(1) gives null instead of throwing.
                val formattedUsedStorage = Formatter.formatShortFileSize(
                    VWRemoteApplication.applicationContext, item.usedSpace
                ).split(' ')

                binding.textViewStorageUsedValue.text = formattedUsedStorage.firstOrNull()
                binding.textViewStorageUsedValueLabel.text = formattedUsedStorage.getOrNull(1)
                // The bar shows the same percentage as the text, so it expects a value in the
                // bar's range.
                binding.progressBarStorageUsed.progress = item.usedSpacePercentage

                binding.buttonDeleteLogs.setOnClickListener {
                    PopupManager.showBottomSheet(deleteLogsBottomSheet)
                }
            }
        }
    }

    /**
     * The action mode callback that provides delete and share for the rows selected in edit mode.
     */
    inner class FileActionMode : EditableListFragmentActionModeCallback() {

        /**
         * Cached in onPrepareActionMode so updateEnabledState can show or hide them. Until then
         * they are null and the safe calls change nothing.
         */
        private var deleteMenuItem: MenuItem? = null
        private var shareMenuItem: MenuItem? = null

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_toolbar_delete, menu)
            return super.onCreateActionMode(mode, menu)
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            deleteMenuItem = menu.findItem(R.id.menuItem_toolbar_list_delete_item)
            shareMenuItem = menu.findItem(R.id.menuItem_toolbar_list_share_item)
            return super.onPrepareActionMode(mode, menu)
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.menuItem_toolbar_list_delete_item -> {
                    deleteItems()
                    // finishActionMode is launched on the main dispatcher after deleteItems has
                    // already run synchronously, so it runs after this click handler returns.
                    CoroutineScope(Dispatchers.Main).launch {
                        finishActionMode()
                    }
                }
                R.id.menuItem_toolbar_list_share_item -> {
                    zipAndShare()
                    CoroutineScope(Dispatchers.Main).launch {
                        finishActionMode()
                    }
                }
                else -> super.onActionItemClicked(mode, item)
            }

            // Returns true for every item, including those passed to the superclass, so each click
            // counts as handled.
            return true
        }

        override fun updateEnabledState() {
            // Both items are visible only while at least one row is selected; a null adapter
            // counts as nothing selected.
            val somethingSelected = editableListAdapter?.getSelectedItems()?.isNotEmpty() == true
            deleteMenuItem?.isVisible = somethingSelected
            shareMenuItem?.isVisible = somethingSelected
        }

        private fun deleteItems() {
            editableListAdapter?.getSelectedItems()?.forEach {
                // Deletes each selected file one by one on the thread that handled the menu click.
                it.file.safelyDelete()
            }
        }

        private fun zipAndShare() {
            // The selected files are read into logList now, before the launched finishActionMode
            // runs, so the zip works on this snapshot. An empty selection shows no progress
            // screen.
            editableListAdapter?.getSelectedItems()?.map { it.file }?.let { logList ->

                if (logList.isNotEmpty()) {
                    showProgressScreen(
                        VWRemoteApplication.applicationContext.getString(R.string.gem_share_log_progress)
                    )
                    // hideProgressScreen runs only after zipAndShareFiles returns in this same
                    // main-dispatcher coroutine, so the progress screen covers the whole
                    // zip-and-share step.
                    GlobalScope.launch(Dispatchers.Main) {
                        FileSharing.zipAndShareFiles(
                            logList, VWRemoteApplication.applicationContext,
                            VWRemoteApplication.applicationContext.getString(R.string.gem_share_log_error)
                        )
                        hideProgressScreen(false)
                    }
                }
            }
        }
    }
}
