/*
 * Duration on DAY_OF_MONTH, so Calendar.add rolls over month ends.
 */
package com.vw.remote.commons

import java.util.Calendar

class Days(amount: Int) : CalendarDuration(amount, Calendar.DAY_OF_MONTH)
