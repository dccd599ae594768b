/*
 * Converts between five fuel-consumption units with top-level functions, each taking a value in
 * its source unit and switching on the target. Distance-per-volume and volume-per-distance units
 * are reciprocal, so those branches divide a constant by the value, and a zero value gives
 * Infinity under Double division. The mile and gallon constants tie the imperial units to the
 * metric ones, and the shared formula lives in convertMilesPerGalenToLiterPer100Km.
 */
@file:JvmName("FuelConsumptionMeasurementKt")

package de.ixmevex.utility.measurement

private const val litersPerUsGallon = 3.785411784

private const val litersPerUkGallon = 4.54609

fun convertFromLiterPer100Km(value: Double, targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.MILES_PER_GALLON_UK ->
            convertMilesPerGalenToLiterPer100Km(value, litersPerUkGallon)
        FuelConsumptionUnit.MILES_PER_GALLON_US ->
            convertMilesPerGalenToLiterPer100Km(value, litersPerUsGallon)
        FuelConsumptionUnit.LITER_PER_1000_KM ->
            value * 10.0
        FuelConsumptionUnit.KILOMETER_PER_LITER ->
            100.0 / value
        FuelConsumptionUnit.LITER_PER_100_KM ->
            value
    }
}

/**
 * Computes 100·gallonLiters/(kmPerMile·x), which is its own inverse, so it maps mpg to L/100km and
 * L/100km back to mpg. For example, 10 L/100km with the UK gallon gives 454.609/16.09344 ≈ 28.25
 * mpg.
 */
fun convertMilesPerGalenToLiterPer100Km(value: Double, litersPerGallonValue: Double):
        Double
{
    val kmPerMile = 1.609344
    return 100.0 * litersPerGallonValue / (kmPerMile * value)
}

fun convertFromLiterPer1000Km(value: Double, targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.MILES_PER_GALLON_UK ->
            convertMilesPerGalenToLiterPer100Km(value / 10.0, litersPerUkGallon)
        FuelConsumptionUnit.MILES_PER_GALLON_US ->
            convertMilesPerGalenToLiterPer100Km(value / 10.0, litersPerUsGallon)
        FuelConsumptionUnit.LITER_PER_100_KM ->
            value / 10.0
        FuelConsumptionUnit.KILOMETER_PER_LITER ->
            1000.0 / value
        FuelConsumptionUnit.LITER_PER_1000_KM ->
            value
    }
}

fun convertFromMilesPerGallonUK(value: Double, targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.LITER_PER_100_KM ->
            convertMilesPerGalenToLiterPer100Km(value, litersPerUkGallon)
        FuelConsumptionUnit.MILES_PER_GALLON_US ->
            litersPerUsGallon * value / litersPerUkGallon
        FuelConsumptionUnit.LITER_PER_1000_KM ->
            10.0 * convertMilesPerGalenToLiterPer100Km(value, litersPerUkGallon)
        // Miles become kilometers and UK gallons become liters: 40 mpg gives 1.609344·40/4.54609 ≈
        // 14.16 km/L.
        FuelConsumptionUnit.KILOMETER_PER_LITER ->
            1.609344 * value / litersPerUkGallon
        FuelConsumptionUnit.MILES_PER_GALLON_UK ->
            value
    }
}

fun convertFromMilesPerGallonUS(value: Double, targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.LITER_PER_100_KM ->
            convertMilesPerGalenToLiterPer100Km(value, litersPerUsGallon)
        FuelConsumptionUnit.MILES_PER_GALLON_UK ->
            litersPerUkGallon * value / litersPerUsGallon
        FuelConsumptionUnit.LITER_PER_1000_KM ->
            10.0 * convertMilesPerGalenToLiterPer100Km(value, litersPerUsGallon)
        FuelConsumptionUnit.KILOMETER_PER_LITER ->
            1.609344 * value / litersPerUsGallon
        FuelConsumptionUnit.MILES_PER_GALLON_US ->
            value
    }
}

fun convertFromKmPerLiter(value: Double, targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.LITER_PER_100_KM ->
            100.0 / value
        FuelConsumptionUnit.MILES_PER_GALLON_UK ->
            value * litersPerUkGallon / 1.609344
        FuelConsumptionUnit.LITER_PER_1000_KM ->
            1000.0 / value
        FuelConsumptionUnit.MILES_PER_GALLON_US ->
            value * litersPerUsGallon / 1.609344
        FuelConsumptionUnit.KILOMETER_PER_LITER ->
            value
    }
}
