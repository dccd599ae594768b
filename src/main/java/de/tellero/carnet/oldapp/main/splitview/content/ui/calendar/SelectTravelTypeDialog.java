/*
 * Lets the user pick walking or car in an alert dialog and runs an action on confirm. The Builder
 * creates the view and stores the confirm action and the initial travel type. show wraps the view
 * in a title-less AlertDialog, checks the matching toggle and attaches listeners that keep the two
 * toggles mutually exclusive. The chosen type lives in the dialog object, so the confirm action
 * can read it through the Builder's getTravelType.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;

public class SelectTravelTypeDialog extends LinearLayout {

    CheckableTextView travelTypeWalkingToggle;
    CheckableTextView travelTypeCarToggle;
    Button btOk;
    Button btCancel;

    private Dialog dialog;
    private Runnable confirmAction;
    private TravelType travelType;

    protected SelectTravelTypeDialog(Context context) {
        super(context);
    }

    private void show() {
        dialog = new AlertDialog.Builder(getContext()).setView(this).create();
        // The title feature must be requested before the dialog is shown, so this call comes
        // before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
        dialog.show();
    }

    void init() {
        // Any type other than CAR, including null when setTravelType was never called, preselects
        // walking, yet travelType itself stays unchanged until a toggle fires.
        if (travelType == TravelType.CAR) {
            travelTypeCarToggle.setChecked(true);
        } else {
            travelTypeWalkingToggle.setChecked(true);
        }

        travelTypeWalkingToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return true;
            }

            @Override
            public void stateChanged(View view, boolean isChecked) {
                travelTypeCarToggle.setChecked(false);
                travelTypeWalkingToggle.setChecked(true);

                // Only a change to checked updates the type; whichever way the state changed, the
                // two setChecked calls above force this toggle on and the other off.
                if (isChecked) {
                    travelType = TravelType.PEDESTRIAN;
                }
            }
        });

        travelTypeCarToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return true;
            }

            @Override
            public void stateChanged(View view, boolean isChecked) {
                travelTypeWalkingToggle.setChecked(false);
                travelTypeCarToggle.setChecked(true);

                if (isChecked) {
                    travelType = TravelType.CAR;
                }
            }
        });

    }

    void okClicked() {
        if (confirmAction != null) {
            confirmAction.run();
        }
        // The confirm action runs before dismissal, and a null action just closes the dialog.
        dialog.dismiss();
    }

    void cancelClicked() {
        dialog.dismiss();
    }

    public static class Builder {

        private SelectTravelTypeDialog dialog;

        public Builder(Context context) {
            dialog = SelectTravelTypeDialog_.build(context);
        }

        public Builder setConfirmAction(Runnable action) {
            dialog.confirmAction = action;
            return this;
        }

        public Builder setTravelType(TravelType travelType) {
            dialog.travelType = travelType;
            return this;
        }

        public TravelType getTravelType() {
            return dialog.travelType;
        }

        public void show() {
            dialog.show();
        }
    }

}
