/*
 * Empty class with no members, holding no state or behaviour.
 */
package de.tellero.carnet.app;

public class DataBindingInfo {
}
