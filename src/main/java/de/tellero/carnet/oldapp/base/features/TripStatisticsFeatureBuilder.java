/*
 * Turns an operation list into a TripStatisticsFeature. Availability and disabled reason are
 * computed by the FeatureBuilder base, then each support flag is copied from one parameter through
 * isParameterTrue. The builder holds only the service given to the base, so one instance can build
 * features for successive operation lists.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;

public class TripStatisticsFeatureBuilder extends FeatureBuilder {
    public static TripStatisticsFeatureBuilder forService(Service service) {
        return new TripStatisticsFeatureBuilder(service);
    }

    TripStatisticsFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public TripStatisticsFeature build(OperationList operationList) {
        // Availability is computed before construction because the feature takes it, together with
        // the disabled reason, as constructor arguments rather than through setters.
        Feature.Availability availability = computeAvailability(operationList);
        TripStatisticsFeature feature = new TripStatisticsFeature(availability, getDisabledReason(operationList));

        // Each flag depends only on its own parameter, so these calls can run in any order. A flag
        // whose setter is never called would stay false.
        feature.setSupportsShortTermTrips(isParameterTrue(operationList, Parameter.ParameterType.PARAM_TRIPTYPE_SHORT));
        feature.setSupportsLongTermTrips(isParameterTrue(operationList, Parameter.ParameterType.PARAM_TRIPTYPE_LONG));
        feature.setSupportsCyclicTrips(isParameterTrue(operationList, Parameter.ParameterType.PARAM_TRIPTYPE_CYCLIC));

        feature.setSupportsAuxiliaryConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_AUXILIARY_CONSUMPTION));
        feature.setSupportsElectricConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_ELECTRIC_CONSUMPTION));
        feature.setSupportsElectricOverallConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_ELECTRIC_OVERALL_CONSUMPTION));
        feature.setSupportsFuelOverallConsumption(isParameterTrue(operationList, Parameter.ParameterType.PARAM_FUEL_OVERALL_CONSUMPTION));
        feature.setSupportsRecuperation(isParameterTrue(operationList, Parameter.ParameterType.PARAM_RECURPERATION));

        return feature;
    }


}
