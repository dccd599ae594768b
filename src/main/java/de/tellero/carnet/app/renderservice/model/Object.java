/*
 * Values for a View's subject. Within this package the name shadows java.lang.Object.
 */
package de.tellero.carnet.app.renderservice.model;

public enum  Object
{
    front,back,side,wheel, seat
}
