/*
 * Records which trip statistics the vehicle supports: three trip types (short-term, long-term,
 * cyclic), four consumption values and recuperation. TripStatisticsFeature.build sets every flag
 * from its own operation list parameter through a package-private setter. Any flag not set keeps
 * the default false. Availability and disabled reason come from Feature. Outside this package,
 * only the supportsX getters are reachable, so a built object cannot be changed there.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class TripStatisticsFeature extends Feature {

    /**
     * The trip-type flags are set independently, so any combination is possible, including none.
     */
    private boolean supportsCyclicTrips;
    private boolean supportsLongTermTrips;
    private boolean supportsShortTermTrips;

    /**
     * Each consumption flag comes from its own parameter, and nothing here links them. For
     * example, electric consumption can be true while electric overall consumption is false.
     */
    private boolean supportsElectricOverallConsumption;
    private boolean supportsAuxiliaryConsumption;
    private boolean supportsElectricConsumption;
    private boolean supportsFuelOverallConsumption;
    /**
     * Filled from the parameter constant PARAM_RECURPERATION in the builder.
     */
    private boolean supportsRecuperation;

    TripStatisticsFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean supportsCyclicTrips() {
        return supportsCyclicTrips;
    }

    void setSupportsCyclicTrips(final boolean supportsCyclicTrips) {
        this.supportsCyclicTrips = supportsCyclicTrips;
    }

    public boolean supportsLongTermTrips() {
        return supportsLongTermTrips;
    }

    void setSupportsLongTermTrips(final boolean supportsLongTermTrips) {
        this.supportsLongTermTrips = supportsLongTermTrips;
    }

    public boolean supportsShortTermTrips() {
        return supportsShortTermTrips;
    }

    void setSupportsShortTermTrips(final boolean supportsShortTermTrips) {
        this.supportsShortTermTrips = supportsShortTermTrips;
    }

    public boolean supportsElectricOverallConsumption() {
        return supportsElectricOverallConsumption;
    }

    void setSupportsElectricOverallConsumption(final boolean supportsElectricOverallConsumption) {
        this.supportsElectricOverallConsumption = supportsElectricOverallConsumption;
    }

    public boolean supportsAuxiliaryConsumption() {
        return supportsAuxiliaryConsumption;
    }

    void setSupportsAuxiliaryConsumption(final boolean supportsAuxiliaryConsumption) {
        this.supportsAuxiliaryConsumption = supportsAuxiliaryConsumption;
    }

    public boolean supportsElectricConsumption() {
        return supportsElectricConsumption;
    }

    void setSupportsElectricConsumption(final boolean supportsElectricConsumption) {
        this.supportsElectricConsumption = supportsElectricConsumption;
    }

    public boolean supportsFuelOverallConsumption() {
        return supportsFuelOverallConsumption;
    }

    void setSupportsFuelOverallConsumption(final boolean supportsFuelOverallConsumption) {
        this.supportsFuelOverallConsumption = supportsFuelOverallConsumption;
    }

    public boolean supportsRecuperation() {
        return supportsRecuperation;
    }

    void setSupportsRecuperation(final boolean supportsRecuperation) {
        this.supportsRecuperation = supportsRecuperation;
    }
}
