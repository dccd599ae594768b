/*
 * Keeps one shared list of back-press listeners, newest first, and asks them in order whether one
 * of them handles a back press.
 */
package com.vw.remote.external

import android.util.Log
import com.vw.remote.navigation.OnBackPressedListener

object ExternalMainImp {

    private val onBackPressedListeners = mutableListOf<OnBackPressedListener>()

    fun addOnBackPressedListener(onBackPressedListener: OnBackPressedListener) {
        if (!onBackPressedListeners.contains(onBackPressedListener)) {
            // Inserting at index 0 gives the latest listener the first chance, and adding a
            // listener that is already present does nothing.
            this.onBackPressedListeners.add(0, onBackPressedListener)
            Log.e("ExternalMainImp", "addOnBackPressedListener :${this.onBackPressedListeners.size}")
        }
    }

    fun removeOnBackPressedListener(onBackPressedListener: OnBackPressedListener) {
        Log.e("ExternalMainImp", "removeOnBackPressedListener :${this.onBackPressedListeners.size}")
        this.onBackPressedListeners.remove(onBackPressedListener)
    }

    fun needBackPressed(): Boolean {
        Log.e("ExternalMainImp", "needBackPressed onBackPressedListeners.size :${onBackPressedListeners.size}")
        // any stops at the first listener that returns true, so later listeners are not asked.
        return onBackPressedListeners.any { it.onHandleBackPress() }
    }

    fun moreThanOnePage(): Boolean = onBackPressedListeners.size > 1


}
