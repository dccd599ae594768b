package de.tellero.carnet.oldapp.vehicle.electric;

/**
 * placeholder class for electric package
 */
public class PlaceHolder {
}
