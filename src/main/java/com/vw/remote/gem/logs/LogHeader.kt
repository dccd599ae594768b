package com.vw.remote.gem.logs

/**
 * Model class to model the used space for the log files.
 */
data class LogHeader(
    /**
     * The used space of the log files in bytes.
     */
    val usedSpace: Long,
    /**
     * The used space of the log files in relation to the max log size in percentages.
     */
    val usedSpacePercentage: Int
) : LogItem()
