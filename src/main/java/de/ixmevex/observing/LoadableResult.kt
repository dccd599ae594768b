package de.ixmevex.observing

import java.util.Date

/**
 * date is when value was stored, by handle or write, and is read as lastUpdated.
 */
data class LoadableResult<ValueType>(
    val value: ValueType,
    val date: Date,
)
