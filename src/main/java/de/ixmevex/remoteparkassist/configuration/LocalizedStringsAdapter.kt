package de.ixmevex.remoteparkassist.configuration

/** Supplies the texts of the park-assist screens. */
interface LocalizedStringsAdapter {
    val stringRepresentation: StringRepresentation
    fun translatedStringFor(stringId: String): String
}
