/*
 * Holds the demo's window-heating and air-conditioning flags across requests. Both start true, so
 * status reads as running until a stop action arrives, and volatile makes each write visible to
 * other request threads.
 */
package de.tellero.carnet.app.demo;

/**
 * Save current climater stats to have them persistent between requests
 */
public class ClimaterTaskModel {

    private volatile boolean isWindowHeating;
    private volatile boolean isAirConditioning;

    public ClimaterTaskModel() {
        this.isWindowHeating = true;
        this.isAirConditioning = true;
    }

    public boolean isWindowHeating() {
        return isWindowHeating;
    }

    public void setWindowHeating(boolean windowHeating) {
        isWindowHeating = windowHeating;
    }

    public boolean isAirConditioning() {
        return isAirConditioning;
    }

    public void setAirConditioning(boolean airConditioning) {
        isAirConditioning = airConditioning;
    }
}
