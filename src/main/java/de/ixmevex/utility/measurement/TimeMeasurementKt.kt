/*
 * Time conversion helpers that scale a Double to or from milliseconds, taking each unit's factor
 * from java.util.concurrent.TimeUnit; for DAY that factor is 86,400,000.
 */
@file:JvmName("TimeMeasurementKt")

package de.ixmevex.utility.measurement

fun Double.convertToMilliseconds(fromUnit: TimeUnit): Double = when (fromUnit) {
    TimeUnit.DAY -> this * java.util.concurrent.TimeUnit.DAYS.toMillis(1L).toDouble()
    TimeUnit.HOUR -> this * java.util.concurrent.TimeUnit.HOURS.toMillis(1L).toDouble()
    TimeUnit.MINUTE -> this * java.util.concurrent.TimeUnit.MINUTES.toMillis(1L).toDouble()
    TimeUnit.SECOND -> this * java.util.concurrent.TimeUnit.SECONDS.toMillis(1L).toDouble()
    TimeUnit.MILLISECOND -> this
}

/**
 * The division mirrors the multiplication in convertToMilliseconds, so a round trip returns the
 * input apart from floating-point rounding.
 */
fun Double.convertFromMilliseconds(targetUnit: TimeUnit): Double = when (targetUnit) {
    TimeUnit.DAY -> this / java.util.concurrent.TimeUnit.DAYS.toMillis(1L).toDouble()
    TimeUnit.HOUR -> this / java.util.concurrent.TimeUnit.HOURS.toMillis(1L).toDouble()
    TimeUnit.MINUTE -> this / java.util.concurrent.TimeUnit.MINUTES.toMillis(1L).toDouble()
    TimeUnit.SECOND -> this / java.util.concurrent.TimeUnit.SECONDS.toMillis(1L).toDouble()
    TimeUnit.MILLISECOND -> this
}
