/*
 * Wraps the two subscription endpoints so callers get a Subscriptions object back rather than a
 * raw response. Each method hands the Retrofit call to the inherited call helper and turns a
 * failed response into a new Subscriptions marked invalid. Only saving also posts an in-app
 * notification on failure.
 */
package de.tellero.carnet.oldapp.push.service;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.push.model.Subscriptions;

import javax.inject.Inject;

public class PushSubscriptionsService extends ServiceBase {
    private PushSubscriptionsRestApi subscriptionsRestApi;

    @Inject
    public PushSubscriptionsService(PushSubscriptionsRestApi subscriptionsRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.subscriptionsRestApi = subscriptionsRestApi;
    }

    /**
     * Never returns null: a successful but empty body becomes a fresh Subscriptions, and a failure
     * becomes one flagged invalid, without notifying the user.
     */
    public Subscriptions retrieveSubscriptions() {
        BackendResponse<Subscriptions> subscriptionsBackendResponse = call(subscriptionsRestApi.retrieveSubscriptions());
        if (subscriptionsBackendResponse.isSuccessful()) {
            Subscriptions subscriptions = subscriptionsBackendResponse.body();
            if (subscriptions == null) {
                subscriptions = new Subscriptions();
            }
            return subscriptions;
        } else {
            Subscriptions errorResult = new Subscriptions();
            errorResult.setInvalid(true);
            return errorResult;
        }
    }

    public Subscriptions saveSubscriptions(Subscriptions subscriptions) {
        BackendResponse<Subscriptions> backendResponse = call(subscriptionsRestApi.saveSubscriptions(subscriptions));
        if (backendResponse.isSuccessful()) {
            // The body is returned as received, so unlike retrieval a successful response without
            // a body yields null.
            return backendResponse.body();
        } else {
            // The user sees a rejected-by-backend message whose headline is filled with the
            // settings-sync task name.
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                    .addHeadlineParameterResourceId(R.string.Task_Settings_Notification_Sync).post();

            Subscriptions errorResult = new Subscriptions();
            errorResult.setInvalid(true);
            return errorResult;
        }
    }
}
