/*
 * Duration that Instant applies through Calendar.add on the given Calendar field constant.
 */
package com.vw.remote.commons

abstract class CalendarDuration(val amount: Int, val field: Int) : Duration
