/*
 * Provides an assertion that throws in debug builds and only logs an error in other build types.
 */
package de.ixmevex.remoteparkassist.util

import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.BuildConfig

object DebugUtils {

    fun assert(condition:Boolean, message:String) {
        if(!condition)
            if(BuildConfig.BUILD_TYPE == "debug")
                throw RuntimeException("assertion failed: $message")
            else
                L.e("assertion failed: $message")
    }
}
