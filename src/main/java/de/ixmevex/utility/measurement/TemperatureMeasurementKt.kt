/*
 * Holds the temperature arithmetic as Double extensions, one per source unit, each switching on
 * the target unit. Kelvin sits 273.15 above Celsius and deci-kelvin is kelvin times ten.
 * Fahrenheit is always reached through Celsius using the two helpers at the end.
 */
@file:JvmName("TemperatureMeasurementKt")

package de.ixmevex.utility.measurement

private const val deciKelvinFactor = 10.0
private const val kelvinOffset = 273.15
private const val fahrenheitOffset = 32.0
private const val fahrenheitScale = 9.0 / 5.0

fun Double.convertFromFahrenheit(targetUnit: TemperatureUnit): Double = when (targetUnit) {
    TemperatureUnit.CELSIUS -> convertFahrenheitToCelsius()
    TemperatureUnit.KELVIN -> convertFahrenheitToCelsius() + kelvinOffset
    TemperatureUnit.DECI_KELVIN -> (this.convertFahrenheitToCelsius() + kelvinOffset) * deciKelvinFactor
    TemperatureUnit.FAHRENHEIT -> this
}

/**
 * Divides by ten and reuses the kelvin converter: 2731.5 becomes 273.15 K, which then gives 0 °C
 * or 32 °F.
 */
fun Double.convertFromDeciKelvin(targetUnit: TemperatureUnit): Double = when (targetUnit) {
    TemperatureUnit.DECI_KELVIN -> this
    TemperatureUnit.CELSIUS, TemperatureUnit.FAHRENHEIT, TemperatureUnit.KELVIN -> (this / deciKelvinFactor).convertFromKelvin(targetUnit)
}

fun Double.convertFromCelsius(targetUnit: TemperatureUnit): Double = when (targetUnit) {
    TemperatureUnit.KELVIN -> this + kelvinOffset
    TemperatureUnit.DECI_KELVIN -> (this + kelvinOffset) * deciKelvinFactor
    TemperatureUnit.FAHRENHEIT -> this.convertCelsiusToFahrenheit()
    TemperatureUnit.CELSIUS -> this
}

fun Double.convertFromKelvin(targetUnit: TemperatureUnit): Double = when (targetUnit) {
    TemperatureUnit.CELSIUS -> this - kelvinOffset
    TemperatureUnit.DECI_KELVIN -> this * deciKelvinFactor
    TemperatureUnit.FAHRENHEIT -> (this - kelvinOffset).convertCelsiusToFahrenheit()
    TemperatureUnit.KELVIN -> this
}

fun Double.convertCelsiusToFahrenheit(): Double = (this * fahrenheitScale) + fahrenheitOffset
/**
 * Reverses the line above by subtracting the offset before dividing by the scale, so 212 °F gives
 * (212 - 32) / 1.8 = 100 °C.
 */
fun Double.convertFahrenheitToCelsius(): Double = (this - fahrenheitOffset) / fahrenheitScale
