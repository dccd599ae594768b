/*
 * Weekday singleton holding the Calendar.MONDAY constant.
 */
package com.vw.remote.commons

import java.util.Calendar

object Monday : Weekday(Calendar.MONDAY)
