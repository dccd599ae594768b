/*
 * Builds the rows of the log screen: one header with the total bytes used and their percentage of
 * a 300 MB cap, then every file in the log directory, newest first. Each file row gets a start
 * time parsed from the file name, an end time from its modification time and a human-readable
 * size. The list is filled once at construction and then rebuilt from directory events. The
 * observer is started in viewResumed and stopped in viewPaused, so changes made while the view is
 * paused are picked up only by the next event after resuming.
 */
package com.vw.remote.gem.logs

import android.os.FileObserver
import android.text.format.Formatter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.vw.remote.VWRemoteApplication
import com.vw.remote.VWRemoteApplication.Companion.applicationContext
import com.vw.remote.commons.Logging
import com.vw.remote.commons.Seconds
import com.vw.remote.commons.now
import com.vw.remote.ui.editablelist.EditableListViewModel
import com.vw.remote.util.successResultOrNull
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.utility.date.DateFormatting
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class LogsGemViewModel : DefaultViewModel(), EditableListViewModel<LogItem> {

    override val isInEditMode: ObservableBoolean = ObservableBoolean(false)

    override val editableList: ObservableField<List<LogItem>> = ObservableField(getLogItems())

    val logFolder: File
        get() = File(Logging.getLogDirectory(VWRemoteApplication.applicationContext))

    /**
     * Bound to the folder path at construction time; it emits nothing until viewResumed starts it.
     */
    private val logDirectoryObserver = LogDirectoryObserver(logFolder)

    private val usedSpace: Long
        get() {
            // Sums only the top-level entries of the folder; a null listing, from a missing folder
            // or an I/O error, counts as 0 bytes.
            return logFolder.listFiles()?.map { it.length() }?.sum() ?: 0
        }

    private val usedSpacePercentage: Int
        get() {
            val logSize = usedSpace.toFloat()
            // maximum log size in bytes
            val maxSize = 300000000L.toFloat()
            // Example: 150000000 bytes gives 0.5 * 100 = 50; values above 100 are possible once
            // the cap is passed.
            return ((logSize / maxSize) * 100).roundToInt()
        }

    private fun getLogItems(): List<LogItem> {
        val header = LogHeader(usedSpace, usedSpacePercentage)
        // Sorted by modification time, newest first; a null listing leaves only the header row.
        val sortedFiles = logFolder.listFiles()?.sortedByDescending { it.lastModified() } ?: emptyList()
        val files = sortedFiles.map {
            val startDate = getFormattedStartDateForFile(it)
            val endDate = getFormattedEndDateForFile(it)
            val size = getFormattedFileSizeForFile(it)

            LogFileItem(it, startDate, endDate, size)
        }
        return listOf(header) + files
    }

    override fun viewResumed() {
        super.viewResumed()
        logDirectoryObserver.startWatching()
    }

    override fun viewPaused() {
        super.viewPaused()
        logDirectoryObserver.stopWatching()
    }

    private fun getFormattedStartDateForFile(file: File): String {
        val name = file.name
        // e.g. 20200728-120004
        val dateTimeString = name.split("_")[2].split("-")
        val dateString = dateTimeString[0]
        val timeString = dateTimeString[1]
        val beautifiedDateString =
            "${dateString.substring(0..3)}-${dateString.substring(4..5)}-${dateString.substring(6..7)}"
        val beautifiedTimeString = "${timeString.substring(0..1)}:${timeString.substring(2..3)}:${timeString.substring(4..5)}"
        // A failed parse becomes null, which selects the Unknown text.
        val startDate = DateFormatting.dateTimeSeconds.parse("${beautifiedDateString}T$beautifiedTimeString").successResultOrNull

        return if (startDate != null) {
            val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
            format.format(startDate)
        } else {
            "Unknown"
        }
    }

    private fun getFormattedEndDateForFile(file: File): String {
        // The last write to the file is taken as the end of its logged period.
        val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        return format.format(Date(file.lastModified()))
    }

    private fun getFormattedFileSizeForFile(file: File): String {
        return Formatter.formatFileSize(applicationContext, file.length())
    }

    inner class LogDirectoryObserver(file: File) : FileObserver(file.absolutePath) {

        /**
         * Time of the last rebuild, used to throttle refreshes.
         */
        private var lastUpdate = now()

        override fun onEvent(event: Int, path: String?) {
            // if a file has been deleted or created force refresh
            if (lastUpdate.plus(Seconds(5)).inPastOrNow || event == FileObserver.DELETE || event == FileObserver.CREATE) {
                lastUpdate = now()
                // Runs on the FileObserver's own thread, so listeners of editableList are notified
                // from that thread.
                editableList.set(getLogItems())
            }
        }
    }
}
