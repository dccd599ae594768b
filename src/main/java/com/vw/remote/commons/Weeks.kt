/*
 * CalendarDuration counted in the Calendar.WEEK_OF_YEAR field.
 */
package com.vw.remote.commons

import java.util.Calendar

class Weeks(amount: Int) : CalendarDuration(amount, Calendar.WEEK_OF_YEAR)
