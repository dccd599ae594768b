/*
 * Drops map entries whose value is null and returns the map typed with non-nullable values.
 */
package de.ixmevex.utility.extensions

fun <K, V: Any> Map<out K, V?>.filterNotNullValues(): Map<K, V> {
    return filterValues {
        it != null
    } as Map<K, V>
}
