/*
 * Declares an empty class with no fields or methods.
 */
package de.tellero.carnet.app.vehicle.electric;

public class PlaceHolder {
}
