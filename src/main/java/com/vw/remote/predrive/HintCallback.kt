package com.vw.remote.predrive

/**
 * A callback which is called after accepting a hint
 *
 */
interface HintCallback {
    /**
     * VWBaseHintFragment calls this on button tap, after popping the fragment and storing the
     * checkbox choice.
     */
    fun accepted()
}
