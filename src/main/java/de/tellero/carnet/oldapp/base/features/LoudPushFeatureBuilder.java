/*
 * Builds a plain LoudPushFeature from the shared availability and disabled-reason lookups plus the
 * service's loud-push parameter. The battery charging and climater builders extend this class but
 * repeat the same loud-push step in their own build.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;

public class LoudPushFeatureBuilder extends FeatureBuilder {

    public static LoudPushFeatureBuilder forService(Service service) {
        return new LoudPushFeatureBuilder(service);
    }

    LoudPushFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public LoudPushFeature build(OperationList operationList) {
        LoudPushFeature feature = new LoudPushFeature(computeAvailability(operationList), getDisabledReason(operationList));
        // False when the list is null or the service is not listed.
        feature.setLoudPushEnabled(isParameterTrue(operationList, Parameter.ParameterType.PARAM_LOUD_PUSH));
        return feature;
    }

}
