/*
 * Checks VolumeMeasurement's unit conversions, its equality and hashing across units, and its JSON
 * round trip, using known factors such as 4546.09 ml per UK gallon and 3.785411784 l per US
 * gallon.
 */
package de.ixmevex.utility.measurement

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VolumeMeasurementTest {

    @Test
    fun convertsThroughMillilitres() {
        // 2.5 l gives 2500 ml, 4546.09 ml is exactly one UK gallon, and one litre is 0.001 m³, so
        // the last check needs the tighter delta.
        assertEquals(2500.0, VolumeMeasurement(2.5, VolumeUnit.LITER).getValue(VolumeUnit.MILLILITER), 1e-9)
        assertEquals(1.0, VolumeMeasurement(4546.09, VolumeUnit.MILLILITER).getValue(VolumeUnit.GALLON_UK), 1e-9)
        assertEquals(0.001, VolumeMeasurement(1.0, VolumeUnit.LITER).getValue(VolumeUnit.CUBIC_METER), 1e-12)
    }

    @Test
    fun measurementsInDifferentUnitsCompareInTheBaseUnit() {
        // Equality compares in the base unit, so one US gallon equals its value in litres although
        // the units differ.
        assertEquals(VolumeMeasurement(1.0, VolumeUnit.GALLON_US), VolumeMeasurement(3.785411784, VolumeUnit.LITER))
    }

    @Test
    fun aMeasurementIsFoundInASetByAnEqualOneInAnotherUnit() {
        // 1000.000001 ml lies within the base unit's delta of one litre, so the two are equal
        assertTrue(hashSetOf(VolumeMeasurement(1.0, VolumeUnit.LITER)).contains(VolumeMeasurement(1000.000001, VolumeUnit.MILLILITER)))
    }

    @Test
    fun jsonRoundTripKeepsValueAndUnit() {
        val measurement = VolumeMeasurement(42.0, VolumeUnit.DECILITER)
        assertEquals(measurement, VolumeMeasurement.instantiate(measurement.serialize()))
        // The unit's JSON holds its symbol under "value": "ml^3" parses to cubic millimetres,
        // while an unknown symbol such as "pints" makes deserialize return null rather than throw.
        assertEquals(
            VolumeMeasurement(3.0, VolumeUnit.CUBIC_MILLIMETER),
            VolumeMeasurement.deserialize(JSONObject("""{"value":3,"unit":{"value":"ml^3"}}"""))
        )
        assertNull(VolumeMeasurement.deserialize(JSONObject("""{"value":3,"unit":{"value":"pints"}}""")))
    }
}
