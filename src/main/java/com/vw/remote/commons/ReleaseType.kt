/*
 * Release types, with the lint check on entry naming suppressed.
 */
package com.vw.remote.commons

@Suppress("EnumEntryName")
enum class ReleaseType {
    Debug,
    Dev,
    R,
    Store,
}
