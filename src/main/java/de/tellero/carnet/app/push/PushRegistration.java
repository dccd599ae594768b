/*
 * Declares an empty public class with no fields or methods.
 */
package de.tellero.carnet.app.push;

public class PushRegistration {
}
