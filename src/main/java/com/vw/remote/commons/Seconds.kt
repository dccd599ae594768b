/*
 * CalendarDuration counted in the Calendar.SECOND field.
 */
package com.vw.remote.commons

import java.util.Calendar

class Seconds(amount: Int) : CalendarDuration(amount, Calendar.SECOND)
