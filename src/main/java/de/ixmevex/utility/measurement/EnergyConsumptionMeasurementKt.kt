/*
 * Converts energy consumption values to and from kWh per 1000 km, the pivot unit used by
 * EnergyConsumptionMeasurement.getValue. 1.609344 is the number of kilometres in a mile. The
 * inverse units divide 1000.0 by the value, so a zero input gives an infinite Double rather than
 * an exception.
 */
@file:JvmName("EnergyConsumptionMeasurementKt")

package de.ixmevex.utility.measurement

fun convertToKWHPer1000Km(value: Double, fromUnit: EnergyConsumptionUnit): Double {
    return when (fromUnit) {
        // Inverts km per kWh, so 5.0 km/kWh gives 1000.0 / 5.0 = 200.0 kWh per 1000 km.
        EnergyConsumptionUnit.KM_PER_KWH -> 1000.0 / value

        EnergyConsumptionUnit.KWH_PER_100KM -> value * 10.0

        EnergyConsumptionUnit.KWH_PER_100MI -> value * 10.0 / (1.609344)

        EnergyConsumptionUnit.MI_PER_KWH -> 1000.0 / ((value * 1.609344))

        EnergyConsumptionUnit.KWH_PER_MI -> value * 1000.0 / (1.609344)

        EnergyConsumptionUnit.KWH_PER_1000KM -> value
    }
}

fun convertFromKWHPer1000Km(valuePer1000km: Double, targetUnit: EnergyConsumptionUnit): Double {
    return when (targetUnit) {
        EnergyConsumptionUnit.KM_PER_KWH -> 1000.0 / valuePer1000km

        EnergyConsumptionUnit.KWH_PER_100KM -> valuePer1000km / 10.0

        // Scales up by 1.609344 because 100 miles is longer than 100 km, e.g. 200.0 gives 200.0 *
        // 1.609344 / 10.0 = 32.18688.
        EnergyConsumptionUnit.KWH_PER_100MI -> valuePer1000km * 1.609344 / 10.0

        EnergyConsumptionUnit.MI_PER_KWH -> 1000.0 / ((valuePer1000km * 1.609344))

        EnergyConsumptionUnit.KWH_PER_MI -> valuePer1000km * 1.609344 / 1000.0

        EnergyConsumptionUnit.KWH_PER_1000KM -> valuePer1000km
    }
}
