/*
 * CalendarDuration counted in the Calendar.YEAR field.
 */
package com.vw.remote.commons

import java.util.Calendar

class Years(amount: Int) : CalendarDuration(amount, Calendar.YEAR)
