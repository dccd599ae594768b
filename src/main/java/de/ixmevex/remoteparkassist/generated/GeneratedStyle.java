/*
 * Theme choice with two values, LIGHT or DARK.
 */
package de.ixmevex.remoteparkassist.generated;

public enum  GeneratedStyle {
    LIGHT,
    DARK;
}
