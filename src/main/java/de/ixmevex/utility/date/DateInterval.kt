/*
 * Holds a start and end date and converts to and from a JSON object under the keys startDate and
 * endDate. It also tests whether a date falls inside the range.
 */
package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.date
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

data class DateInterval(val startDate: Date, val endDate: Date) : JSONSerializable {

    companion object : JSONInstantiator<DateInterval> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): DateInterval = DateInterval(
            startDate = jsonObject.date("startDate"),
            endDate = jsonObject.date("endDate")
        )
    }

    /**
     * Uses the same keys that instantiate reads, so serialize and instantiate share one JSON
     * shape.
     */
    override fun serialize(): JSONObject = JSONObject().encode(startDate, "startDate").encode(endDate, "endDate")
}

/**
 * Inclusive at both ends. Nothing enforces startDate <= endDate, and if start is later than end,
 * no date is contained.
 */
fun DateInterval.contains(date: Date): Boolean = date >= startDate && date <= endDate
