/*
 * Weekday singleton holding the Calendar.SUNDAY constant.
 */
package com.vw.remote.commons

import java.util.Calendar

object Sunday : Weekday(Calendar.SUNDAY)
