/*
 * CalendarDuration counted in the Calendar.MONTH field.
 */
package com.vw.remote.commons

import java.util.Calendar

class Months(amount: Int) : CalendarDuration(amount, Calendar.MONTH)
