/*
 * Declares an empty public class with no fields or methods.
 */
package de.tellero.carnet.oldapp.push;

public class PushRegistration {}
