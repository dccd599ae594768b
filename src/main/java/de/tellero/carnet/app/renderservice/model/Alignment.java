/*
 * Horizontal alignment values that a render View can carry in its XML.
 */
package de.tellero.carnet.app.renderservice.model;

public enum  Alignment
{
    left,center, right
}
