/*
 * Weekday singleton holding the Calendar.THURSDAY constant.
 */
package com.vw.remote.commons

import java.util.Calendar

object Thursday : Weekday(Calendar.THURSDAY)
