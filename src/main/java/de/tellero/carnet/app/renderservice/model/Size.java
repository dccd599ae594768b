/*
 * Picture size codes, read from a Picture's optional Size element.
 */
package de.tellero.carnet.app.renderservice.model;

public enum  Size
{
    S,M,L, XL,XXL
}
