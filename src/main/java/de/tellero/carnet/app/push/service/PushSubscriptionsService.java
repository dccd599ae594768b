/*
 * Wraps the two REST calls in blocking methods that always hand back a Subscriptions object. Each
 * call goes through ServiceBase.call, which yields a BackendResponse. A failed response becomes a
 * new Subscriptions with the invalid flag set, not an exception, so callers must check that flag.
 * Only the save path also posts an in-app notification when it fails.
 */
package de.tellero.carnet.app.push.service;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.push.model.Subscriptions;

import javax.inject.Inject;

public class PushSubscriptionsService extends ServiceBase
{
    /**
     * Injected once through the constructor and used for every request this service makes.
     */
    private PushSubscriptionsRestApi subscriptionsRestApi;

    @Inject
    public PushSubscriptionsService(PushSubscriptionsRestApi subscriptionsRestApi, CancelJobsContext c)
    {
        super(c);
        this.subscriptionsRestApi = subscriptionsRestApi;
    }

    public Subscriptions retrieveSubscriptions()
    {
        BackendResponse<Subscriptions> response = call(subscriptionsRestApi.retrieveSubscriptions());
        if (response.isSuccessful())
        {
            Subscriptions body = response.body();
            // A successful reply with no body is turned into an empty Subscriptions, so a
            // successful read never returns null.
            return body == null ? new Subscriptions() : body;
        }
        else
        {
            // A failed read is silent, with no notification. The caller only learns of it through
            // the invalid flag.
            Subscriptions failure = new Subscriptions();
            failure.setInvalid(true);
            return failure;
        }
    }

    public Subscriptions saveSubscriptions(Subscriptions subscriptions)
    {
        final BackendResponse<Subscriptions> response = call(subscriptionsRestApi.saveSubscriptions(subscriptions));
        if (response.isSuccessful())
        {
            // Unlike retrieveSubscriptions, a successful save passes the body through unchanged,
            // so it can be null if the server sent none.
            return response.body();
        }
        else
        {
            // Shows the user a "rejected, try again later" message, with the sync task's name as
            // the headline parameter, before the invalid result is returned.
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater).addHeadlineParameterResourceId(R.string.Task_Settings_Notification_Sync).post();
            final Subscriptions failure = new Subscriptions();
            failure.setInvalid(true);
            return failure;
        }
    }
}
