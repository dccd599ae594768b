/*
 * Steering wheel side values, read from a View's optional element.
 */
package de.tellero.carnet.app.renderservice.model;

public enum  SteeringWheelPosition
{
    RHD,LHD
}
