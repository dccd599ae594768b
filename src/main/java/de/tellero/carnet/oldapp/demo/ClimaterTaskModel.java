/*
 * Holds the simulated on/off state of air conditioning and window heating, both initially on; the
 * fields are volatile so a write on one thread is seen by others.
 */
package de.tellero.carnet.oldapp.demo;

public class ClimaterTaskModel {

    private volatile boolean isWindowHeating = true;
    private volatile boolean isAirConditioning = true;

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
