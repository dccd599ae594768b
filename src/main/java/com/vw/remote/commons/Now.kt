/*
 * Current time, or the calendar of the companion underTest when it is set.
 */
package com.vw.remote.commons

import java.util.Calendar

class Now : Instant(underTest?.calendar ?: Calendar.getInstance()) {
    companion object {
        var underTest: Instant? = null
    }
}
