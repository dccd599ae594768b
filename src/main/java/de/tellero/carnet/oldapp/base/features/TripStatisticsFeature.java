/*
 * Records what the trip statistics service reports as supported: which trip types (short, long,
 * cyclic) and which consumption figures (auxiliary, electric, overall electric, overall fuel,
 * recuperation) are available. These flags sit on top of the availability and disabled reason kept
 * by Feature. Getters are public, while the constructor and setters are package-private, so only
 * code in this package, such as the builder, can create and fill an instance.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class TripStatisticsFeature extends Feature {

    /**
     * Every flag starts as false, Java's default for a boolean field, and stays false unless the
     * builder sets it. A flag that is never set therefore reads as unsupported.
     */
    private boolean supportsCyclicTrips;
    private boolean supportsLongTermTrips;
    private boolean supportsShortTermTrips;
    private boolean supportsElectricOverallConsumption;
    private boolean supportsAuxiliaryConsumption;
    private boolean supportsElectricConsumption;
    private boolean supportsFuelOverallConsumption;
    private boolean supportsRecuperation;


    /**
     * Availability and disabled reason go straight to Feature. The support flags are filled in
     * afterwards through the setters.
     */
    TripStatisticsFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean supportsCyclicTrips() {
        return supportsCyclicTrips;
    }

    /**
     * This setter is package-private, like the others, so callers outside the package see a
     * read-only view.
     */
    void setSupportsCyclicTrips(boolean supportsCyclicTrips) {
        this.supportsCyclicTrips = supportsCyclicTrips;
    }

    public boolean supportsLongTermTrips() {
        return supportsLongTermTrips;
    }

    void setSupportsLongTermTrips(boolean supportsLongTermTrips) {
        this.supportsLongTermTrips = supportsLongTermTrips;
    }

    public boolean supportsShortTermTrips() {
        return supportsShortTermTrips;
    }

    void setSupportsShortTermTrips(boolean supportsShortTermTrips) {
        this.supportsShortTermTrips = supportsShortTermTrips;
    }

    public boolean supportsElectricOverallConsumption() {
        return supportsElectricOverallConsumption;
    }

    void setSupportsElectricOverallConsumption(boolean supportsElectricOverallConsumption) {
        this.supportsElectricOverallConsumption = supportsElectricOverallConsumption;
    }

    public boolean supportsAuxiliaryConsumption() {
        return supportsAuxiliaryConsumption;
    }

    void setSupportsAuxiliaryConsumption(boolean supportsAuxiliaryConsumption) {
        this.supportsAuxiliaryConsumption = supportsAuxiliaryConsumption;
    }

    public boolean supportsElectricConsumption() {
        return supportsElectricConsumption;
    }

    void setSupportsElectricConsumption(boolean supportsElectricConsumption) {
        this.supportsElectricConsumption = supportsElectricConsumption;
    }

    public boolean supportsFuelOverallConsumption() {
        return supportsFuelOverallConsumption;
    }

    void setSupportsFuelOverallConsumption(boolean supportsFuelOverallConsumption) {
        this.supportsFuelOverallConsumption = supportsFuelOverallConsumption;
    }

    public boolean supportsRecuperation() {
        return supportsRecuperation;
    }

    void setSupportsRecuperation(boolean supportsRecuperation) {
        this.supportsRecuperation = supportsRecuperation;
    }

}
