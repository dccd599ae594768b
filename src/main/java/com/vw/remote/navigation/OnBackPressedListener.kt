/*
 * Declares a callback that answers a back press with a Boolean.
 */
package com.vw.remote.navigation

interface OnBackPressedListener {
    fun onHandleBackPress(): Boolean
}
