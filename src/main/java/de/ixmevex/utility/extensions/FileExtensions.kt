package de.ixmevex.utility.extensions

import de.ixmevex.logger.L
import java.io.File
import java.io.FileFilter
import java.util.Date

/**
 * Deletes all files in a directory that have been last modified at a date before [date] or
 * deletes the actual file if it has been last modified at a date before [date].
 *
 * @return `true` if all files were deleted successfully, `false` otherwise.
 */
fun File.deleteFilesLastModifiedBefore(date: Date): Boolean = try {
    // Only direct children are checked; a null listing counts as success, and non-empty
    // subdirectories fail to delete.
    if (isDirectory) {
        // every matching file is deleted, even after a failed deletion
        listFiles(FileFilter { it.lastModified() < date.time })?.fold(true) { success, file ->
            file.delete() && success
        } ?: true
    } else if (lastModified() < date.time) {
        delete()
    } else true
} catch (e: Exception) {
    // Any exception is logged and reported as failure.
    L.w(MODULE_NAME, e) {
        "deleteFilesLastModifiedBefore(): Failed to delete files from $path with lastModified before $date."
    }
    false
}
