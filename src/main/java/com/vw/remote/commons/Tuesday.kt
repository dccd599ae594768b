package com.vw.remote.commons

import java.util.Calendar

/**
 * Weekday singleton holding the Calendar.TUESDAY constant.
 */
object Tuesday : Weekday(Calendar.TUESDAY)
