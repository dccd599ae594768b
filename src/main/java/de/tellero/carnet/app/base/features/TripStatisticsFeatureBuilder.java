/*
 * Builds a TripStatisticsFeature for one service. Availability and disabled reason come from
 * FeatureBuilder, then eight flags are each set from one parameter via isParameterTrue. The calls
 * do not depend on each other, so their order does not matter. A parameter missing from the list
 * affects only its own flag.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class TripStatisticsFeatureBuilder extends FeatureBuilder {

    public static TripStatisticsFeatureBuilder forService(final Service service) {
        return new TripStatisticsFeatureBuilder(service);
    }

    TripStatisticsFeatureBuilder(final Service service) {
        super(service);
    }

    @Override
    public TripStatisticsFeature build(final OperationList operationList) {

        final TripStatisticsFeature tripStatisticsFeature = new TripStatisticsFeature(computeAvailability(operationList), getDisabledReason(operationList));

        // Trip types come first, then consumption values, then recuperation. Each line maps
        // exactly one parameter to one setter, so a new statistic needs both a field pair in
        // TripStatisticsFeature and a line here.
        tripStatisticsFeature.setSupportsShortTermTrips(isParameterTrue(operationList, Parameter.ParameterType.PARAM_TRIPTYPE_SHORT));
        tripStatisticsFeature.setSupportsLongTermTrips(isParameterTrue(operationList, Parameter.ParameterType.PARAM_TRIPTYPE_LONG));
        tripStatisticsFeature.setSupportsCyclicTrips(isParameterTrue(operationList, Parameter.ParameterType.PARAM_TRIPTYPE_CYCLIC));

        tripStatisticsFeature.setSupportsAuxiliaryConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_AUXILIARY_CONSUMPTION));
        tripStatisticsFeature.setSupportsElectricConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_ELECTRIC_CONSUMPTION));
        tripStatisticsFeature.setSupportsElectricOverallConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_ELECTRIC_OVERALL_CONSUMPTION));
        tripStatisticsFeature.setSupportsFuelOverallConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_FUEL_OVERALL_CONSUMPTION));

        tripStatisticsFeature.setSupportsRecuperation(isParameterTrue(operationList, Parameter.ParameterType.PARAM_RECURPERATION));

        return tripStatisticsFeature;
    }

}
