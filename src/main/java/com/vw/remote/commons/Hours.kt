/*
 * Duration on HOUR_OF_DAY, so adding carries past midnight into the date.
 */
package com.vw.remote.commons

import java.util.Calendar

class Hours(amount: Int) : CalendarDuration(amount, Calendar.HOUR_OF_DAY)
