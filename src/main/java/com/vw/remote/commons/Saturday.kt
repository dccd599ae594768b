/*
 * Weekday singleton holding the Calendar.SATURDAY constant.
 */
package com.vw.remote.commons

import java.util.Calendar

object Saturday : Weekday(Calendar.SATURDAY)
