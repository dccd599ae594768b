/*
 * Holds one log file plus display-ready start, end and size texts.
 */
package com.vw.remote.gem.logs

import java.io.File

data class LogFileItem(
    val file: File,
    val start: String?,
    val end: String?,
    val size: String?
) : LogItem() {
    val name: String
        get() = file.name
}
