/*
 * Sealed base of the log list's row types, so a when over rows can be exhaustive.
 */
package com.vw.remote.gem.logs

sealed class LogItem
