/*
 * CalendarDuration counted in the Calendar.MINUTE field.
 */
package com.vw.remote.commons

import java.util.Calendar

class Minutes(amount: Int) : CalendarDuration(amount, Calendar.MINUTE)
