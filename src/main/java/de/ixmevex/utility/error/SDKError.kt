package de.ixmevex.utility.error

/** Marker for the error values that the modules report in results and observers. */
interface SDKError
