/*
 * Builds and shows a confirmation dialog with a confirm and a dismiss button, each of which posts
 * a caller-supplied event on the default EventBus. The with... methods return this for chaining
 * and may be called in any order before show(). The message and the confirm label fall back to the
 * defaults set on the fields.
 */
package de.tellero.carnet.oldapp.main.dialogs;

import android.content.Context;

import com.qualatra.vw.R;

import org.greenrobot.eventbus.EventBus;

public class UnsavedChangesGuardianDialog {

    private Object confirmActionEvent;
    private Object dismissActionEvent;
    private int messageResourceId = R.string.Overall_Popup_Confirmation_Desc;
    private int confirmButtonResourceId = R.string.Overall_BTN_Sync_long;

    public UnsavedChangesGuardianDialog withDismissActionEvent(Object dismissActionEvent) {
        this.dismissActionEvent = dismissActionEvent;
        return this;
    }

    public UnsavedChangesGuardianDialog withConfirmActionEvent(Object confirmActionEvent) {
        this.confirmActionEvent = confirmActionEvent;
        return this;
    }

    public UnsavedChangesGuardianDialog withMessage(int resourceId) {
        this.messageResourceId = resourceId;
        return this;
    }

    public UnsavedChangesGuardianDialog withConfirmButtonLabel(int confirmButtonResourceId) {
        this.confirmButtonResourceId = confirmButtonResourceId;
        return this;
    }

    /**
     * Each call builds a new dialog from the current fields. The events are captured at this
     * point, so later with... calls do not change a dialog already shown.
     */
    public void show(Context context) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setTitle(R.string.Overall_Popup_Confirmation_Title);
        builder.setMessage(messageResourceId);
        builder.addButton(confirmButtonResourceId, true, createActionWithEvent(confirmActionEvent));
        builder.addButton(R.string.Overall_BTN_Dismiss, false, createActionWithEvent(dismissActionEvent));
        builder.setDismissWithoutAction();
        builder.show();
    }

    /**
     * A null event gives a button that posts nothing, so either event may be left unset.
     */
    private Runnable createActionWithEvent(final Object event) {
        return new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    EventBus.getDefault().post(event);
                }
            }
        };
    }
}
