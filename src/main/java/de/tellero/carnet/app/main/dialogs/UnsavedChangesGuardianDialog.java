/*
 * Asks the user to confirm or dismiss and reports the choice as an event on the default EventBus.
 * The with... methods store an optional event for each button, plus the message and the confirm
 * label. show() builds a ConfirmDialog with a fixed title, a preselected confirm button and a
 * dismiss button. Each button gets a Runnable that posts its stored event, so EventBus subscribers
 * decide what the choice leads to.
 */
package de.tellero.carnet.app.main.dialogs;

import android.content.Context;

import androidx.annotation.Nullable;

import de.tellero.carnet.app.R;

import org.greenrobot.eventbus.EventBus;

public class UnsavedChangesGuardianDialog {

    /**
     * Defaults used when withMessage() or withConfirmButtonLabel() is not called.
     */
    private int messageResourceId = R.string.Overall_Popup_Confirmation_Desc;
    private int confirmButtonResourceId = R.string.Overall_BTN_Sync_long;

    @Nullable
    private Object dismissActionEvent;
    @Nullable
    private Object confirmActionEvent;

    public UnsavedChangesGuardianDialog withDismissActionEvent(@Nullable Object eventObject) {
        dismissActionEvent = eventObject;
        return this;
    }

    public UnsavedChangesGuardianDialog withConfirmActionEvent(@Nullable Object eventObject) {
        confirmActionEvent = eventObject;
        return this;
    }

    public UnsavedChangesGuardianDialog withMessage(int resourceId) {
        messageResourceId = resourceId;
        return this;
    }

    public UnsavedChangesGuardianDialog withConfirmButtonLabel(int resourceId) {
        confirmButtonResourceId = resourceId;
        return this;
    }

    public void show(Context context) {
        ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(context);

        dialogBuilder.setTitle(R.string.Overall_Popup_Confirmation_Title);
        dialogBuilder.setMessage(messageResourceId);
        // The events are captured when show() runs, so later with... calls only affect the next
        // show().
        dialogBuilder.addButton(confirmButtonResourceId, true, createActionWithEvent(confirmActionEvent));
        dialogBuilder.addButton(R.string.Overall_BTN_Dismiss, false, createActionWithEvent(dismissActionEvent));
        dialogBuilder.setDismissWithoutAction();

        dialogBuilder.show();
    }

    private Runnable createActionWithEvent(final Object event) {
        return new Runnable() {
            @Override
            public void run() {
                // A null event makes that button post nothing.
                if (event != null) {
                    EventBus.getDefault().post(event);
                }
            }
        };
    }

}
