/*
 * Weekday singleton holding the Calendar.WEDNESDAY constant.
 */
package com.vw.remote.commons

import java.util.Calendar

object Wednesday : Weekday(Calendar.WEDNESDAY)
