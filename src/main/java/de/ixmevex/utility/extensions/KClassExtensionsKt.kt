/*
 * Looks up the first enum constant, in declaration order, whose value equals the given string or
 * int, returning null when none matches.
 */
package de.ixmevex.utility.extensions

import de.ixmevex.utility.json.IntEnum
import de.ixmevex.utility.json.StringEnum
import kotlin.reflect.KClass

fun <T : Enum<*>> KClass<T>.fromString(stringValue: String): T? where T : StringEnum {
    // A null enumConstants array also yields null.
    return java.enumConstants?.find { it.value == stringValue }
}

fun <T : Enum<*>> KClass<T>.fromInt(intValue: Int): T? where T : IntEnum {
    return java.enumConstants?.find { it.value == intValue }
}
