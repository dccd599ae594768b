/*
 * Derives a push subscription feature from features that are already built rather than from its
 * own service entry. Callers add related features through the chained addRelatedFeature, and they
 * must do so before build, because build reads the list when it runs. The operation list plays no
 * part: availability depends only on the related features, and the reason is always UNKNOWN.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;

import java.util.ArrayList;
import java.util.List;

public class PushSubscriptionsFeatureBuilder extends FeatureBuilder {

    /**
     * Grows with each addRelatedFeature call and is never cleared, so reusing a builder keeps
     * earlier features, and duplicates stay in the list as well.
     */
    private List<Feature> relatedFeatures = new ArrayList<Feature>();

    PushSubscriptionsFeatureBuilder(Service service) {
        super(service);
    }

    public static PushSubscriptionsFeatureBuilder forService(Service service) {
        return new PushSubscriptionsFeatureBuilder(service);
    }

    public PushSubscriptionsFeatureBuilder addRelatedFeature(
            Feature feature) {
        this.relatedFeatures.add(feature);
        return this;
    }

    /**
     * Overwrites FeatureBuilder: Handles the Pushs differently as they don't
     * fit in the regular FeatureBuilder-Logic
     */
    @Override
    public Feature build(OperationList operationList) {
        final Feature feature = new Feature(
                computeAvailability(operationList),
                getDisabledReason(operationList));
        return feature;
    }

    @Override
    protected Feature.Availability computeAvailability(OperationList operationList) {
        // Enabled as soon as one related feature is enabled (loud push features also need loud push enabled)
        for (Feature related : relatedFeatures) {
            if (related.isEnabled()) {
                // For example, an enabled climater feature with loud push off is skipped and the
                // loop goes on, while an enabled lock feature returns ENABLED at once.
                if (related instanceof LoudPushFeature) {
                    if (((LoudPushFeature) related).isLoudPushEnabled()) {
                        return Feature.Availability.ENABLED;
                    }
                } else {
                    return Feature.Availability.ENABLED;
                }
            }
        }
        // No related features, or none that qualifies, give UNAVAILABLE; this builder never
        // returns DEACTIVATED.
        return Feature.Availability.UNAVAILABLE;
    }

    @Override
    protected ServiceDisabledReason getDisabledReason(
            OperationList operationList) {
        // Because the reason is always UNKNOWN, the deactivation text for this feature always
        // falls to the default title and message.
        return ServiceDisabledReason.UNKNOWN;
    }

}
