/*
 * Weekday singleton constructed with the Calendar.FRIDAY constant.
 */
package com.vw.remote.commons

import java.util.Calendar

object Friday : Weekday(Calendar.FRIDAY)
