package de.ixmevex.utility.measurement

/**
 * Exact defined sizes of the US gallon and the imperial (UK) gallon, in millilitres.
 */
private const val usGallonInMilliliters = 3785.411784
private const val ukGallonInMilliliters = 4546.09

/**
 * Scales a value in the given unit to millilitres, e.g. 2.5 LITER gives 2500.0 and 1 HECTOLITER
 * gives 100000.0.
 */
fun convertToMilliliter(value: Double, unit: VolumeUnit): Double = when (unit) {
  VolumeUnit.MILLILITER,
  VolumeUnit.CUBIC_CENTIMETER -> value
  VolumeUnit.CENTILITER -> value * 10
  VolumeUnit.DECILITER -> value * 100
  VolumeUnit.LITER,
  VolumeUnit.CUBIC_DECIMETER -> value * 1_000
  VolumeUnit.HECTOLITER -> value * 100_000
  VolumeUnit.CUBIC_MILLIMETER -> value / 1_000
  VolumeUnit.CUBIC_METER -> value * 1_000_000
  VolumeUnit.GALLON_UK -> value * ukGallonInMilliliters
  VolumeUnit.GALLON_US -> value * usGallonInMilliliters
}

/**
 * Inverse of convertToMilliliter, so 2500.0 ml in LITER gives 2.5. A round trip may differ in the
 * last bits of the Double.
 */
fun convertFromMilliliter(value: Double, unit: VolumeUnit): Double = when (unit) {
  VolumeUnit.MILLILITER,
  VolumeUnit.CUBIC_CENTIMETER -> value
  VolumeUnit.CENTILITER -> value / 10
  VolumeUnit.DECILITER -> value / 100
  VolumeUnit.LITER,
  VolumeUnit.CUBIC_DECIMETER -> value / 1_000
  VolumeUnit.HECTOLITER -> value / 100_000
  VolumeUnit.CUBIC_MILLIMETER -> value * 1_000
  VolumeUnit.CUBIC_METER -> value / 1_000_000
  VolumeUnit.GALLON_UK -> value / ukGallonInMilliliters
  VolumeUnit.GALLON_US -> value / usGallonInMilliliters
}
