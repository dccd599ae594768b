/*
 * Base for unit-bearing values. It writes the value and unit into a JSONObject under "value" and
 * "unit". Two measurements of the same unit type are ordered and equated by converting both to the
 * subclass's base unit, and any difference within baseDelta counts as equal.
 */
package de.ixmevex.utility.measurement

import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.json.JSONSerializable
import de.ixmevex.utility.json.StringEnum

import org.json.JSONObject

/**
 * Subclasses convert through getValue; comparison uses baseUnit, and hashing uses only the unit type.
 */
abstract class Measurement<MeasureUnit : StringEnum>(protected val value: Double, val unit: MeasureUnit)
    : JSONSerializable, Comparable<Measurement<MeasureUnit>>
{
    protected abstract val baseUnit: MeasureUnit
    protected open val baseDelta: Double = 1e-5

    abstract fun getValue(target: MeasureUnit): Double

    override fun serialize(): JSONObject =
        JSONObject().apply {
            encode(value, "value")
            encode(unit, "unit")
        }

    /**
     * With baseDelta 1e-5, 1.000004 kWh against 1000 Wh compares as 0, while 1.00002 kWh against
     * 1000 Wh gives 1.
     */
    override fun compareTo(other: Measurement<MeasureUnit>): Int =
        (getValue(baseUnit) - other.getValue(baseUnit)).let { delta ->
            when {
                delta > baseDelta  ->  1
                delta < -baseDelta -> -1
                else               ->  0
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean =
        this === other
            || when {
                other !is Measurement<*>                 -> false
                // Numbers in different unit enum classes are never equal. Within one class,
                // equality follows compareTo's tolerance, so it is not transitive.
                unit.javaClass != other.unit.javaClass   -> false
                else                                     -> compareTo(other as Measurement<MeasureUnit>) == 0
            }

    /**
     * Tolerance-equal values can differ numerically, so the hash cannot use the value without
     * breaking the equals contract.
     */
    override fun hashCode(): Int =
        unit.javaClass.hashCode()

    override fun toString(): String =
        "${this::class.java.simpleName} { $value ${unit.value} }"
}
