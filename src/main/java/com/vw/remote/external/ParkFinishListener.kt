/*
 * Callback with a single no-argument method, parkFinished, returning nothing.
 */
package com.vw.remote.external

interface ParkFinishListener {
    fun parkFinished()
}
