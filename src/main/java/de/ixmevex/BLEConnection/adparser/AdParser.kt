package de.ixmevex.BLEConnection.adparser

/**
 * Splits Bluetooth LE advertisement data into its elements. Each element is one length byte
 * (covering the type byte and the data), one type byte and the data; a zero length ends the data.
 */
object AdParser {
    private const val TYPE_TX_POWER_LEVEL = 0x0A
    private const val TYPE_MANUFACTURER_DATA = 0xFF

    /** Types the specification defines that the scan does not read. */
    private val knownTypes = setOf(0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x16, 0x20, 0x21)

    @JvmStatic
    fun parseAdData(data: ByteArray): List<AdElement> {
        val elements = ArrayList<AdElement>()
        var index = 0
        while (index < data.size) {
            val length = data[index].toInt() and 0xFF
            if (length == 0 || index + length >= data.size) break
            val type = data[index + 1].toInt() and 0xFF
            val bytes = data.copyOfRange(index + 2, index + 1 + length)
            elements += when {
                type == TYPE_MANUFACTURER_DATA -> TypeManufacturerData(bytes)
                type == TYPE_TX_POWER_LEVEL && bytes.isNotEmpty() -> TypeTXPowerLevel(bytes[0])
                type in knownTypes -> AdElement(type)
                else -> TypeUnknown(type, bytes)
            }
            index += length + 1
        }
        return elements
    }
}

/** One element of advertisement data, identified by its AD type. */
open class AdElement(val type: Int)

/** Manufacturer specific data, including the two-byte company identifier at its start. */
class TypeManufacturerData(val bytesWithIdentifier: ByteArray) : AdElement(0xFF)

/** The transmit power level in dBm. */
class TypeTXPowerLevel(val txPowerLevel: Byte) : AdElement(0x0A)

/** An element of a type the specification does not define: the vehicle unit's own data. */
class TypeUnknown(type: Int, val bytes: ByteArray) : AdElement(type)
