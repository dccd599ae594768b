/*
 * Derives push-subscription availability from features built earlier instead of from the operation
 * list. Callers first build the related features with their own builders, register each one
 * through addRelatedFeature, and only then call build. Features added after a build do not affect
 * the Feature already returned. The result is a plain Feature whose disabled reason is always
 * UNKNOWN.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;

import java.util.ArrayList;
import java.util.List;

/**
 * This class checks for a vehicle if it supports the push subscriptions feature.
 * 
 * <p>
 * Push subscriptions are supported if any of the related features is available. A loud push feature only counts if
 * both the carnet service and its loud push mechanism are enabled.
 * 
 * @see Feature
 */
public class PushSubscriptionsFeatureBuilder extends FeatureBuilder {

    // ------------------------------------------------------------------------------------------------------------
    // - Private Members
    // ------------------------------------------------------------------------------------------------------------
    private List<Feature> relatedFeatures = new ArrayList<Feature>();

    PushSubscriptionsFeatureBuilder(Service service) {
        super(service);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // - Static factory methods
    // ----------------------------------------------------------------------------------------------------------------
    public static PushSubscriptionsFeatureBuilder forService(Service service) {
        return new PushSubscriptionsFeatureBuilder(service);
    }

    // ------------------------------------------------------------------------------------------------------------
    // - Public Methods
    // ------------------------------------------------------------------------------------------------------------

    public PushSubscriptionsFeatureBuilder addRelatedFeature(Feature feature) {
        this.relatedFeatures.add(feature);
        // Returns this so registrations can be chained before build. The list keeps insertion
        // order and duplicates, but a duplicate never changes the outcome because the first
        // qualifying feature decides.
        return this;
    }

    @Override
    public Feature build(OperationList operationList) {
        return new Feature(this.computeAvailability(operationList), this.getDisabledReason(operationList));
    }

    // ------------------------------------------------------------------------------------------------------------
    // - Protected Methods
    // ------------------------------------------------------------------------------------------------------------

    @Override
    protected Feature.Availability computeAvailability(OperationList operationList) {

        // The operation list is ignored, and features are scanned in insertion order with the
        // first qualifying one returning ENABLED. For example, an enabled LoudPushFeature with
        // loud push off is skipped, and a later enabled plain Feature still yields ENABLED.
        for (Feature relatedFeature : this.relatedFeatures) {
            if (relatedFeature.isEnabled()) {
                if (relatedFeature instanceof LoudPushFeature) {
                    if (((LoudPushFeature) relatedFeature).isLoudPushEnabled()) {
                        return Feature.Availability.ENABLED;
                    }
                } else {
                    return Feature.Availability.ENABLED;
                }
            }
        }

        // Reached with an empty list or when no feature qualifies. This override never returns
        // DEACTIVATED.
        return Feature.Availability.UNAVAILABLE;
    }

    @Override
    protected ServiceDisabledReason getDisabledReason(OperationList operationList) {
        // Ignores both the list and the builder's service, so no service entry is consulted for a
        // reason.
        return ServiceDisabledReason.UNKNOWN;
    }
}
