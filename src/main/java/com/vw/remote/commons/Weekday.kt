/*
 * Sealed base for the weekday objects, each storing its Calendar day constant.
 */
package com.vw.remote.commons

sealed class Weekday protected constructor(internal val calendarRepresentation: Int)
