/*
 * Dialog content that lets the user choose between car and walking, then runs a confirm action.
 * The Builder creates the view through SelectTravelTypeDialog_.build, stores the action and the
 * starting travel type, and its show builds an AlertDialog around this view. init preselects a
 * toggle and installs listeners that keep the two toggles exclusive. okClicked and cancelClicked
 * both need show to have run first, because the dialog field is only assigned there.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;

public class SelectTravelTypeDialog extends LinearLayout {

    CheckableTextView travelTypeCarToggle;

    CheckableTextView travelTypeWalkingToggle;

    Button btCancel;

    Button btOk;

    private Runnable confirmAction;
    /**
     * Any value other than CAR, null included, is turned into PEDESTRIAN when the dialog opens.
     */
    private TravelType travelType;
    private Dialog dialog;

    /**
     * Protected; instances come from the Builder through SelectTravelTypeDialog_.build.
     */
    protected SelectTravelTypeDialog(Context context){
        super(context);
    }

    private void show() {
        // A new AlertDialog is created for each show. The no-title feature is requested and init
        // is run before show, so the toggles are set when the dialog appears.
        dialog = new AlertDialog.Builder(getContext()).setView(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
        dialog.show();
    }

    void init(){
        // For example, a travel type of null checks the walking toggle and stores PEDESTRIAN.
        if (travelType == TravelType.CAR) {
            travelTypeCarToggle.setChecked(true);
        } else {
            travelTypeWalkingToggle.setChecked(true);
            travelType = TravelType.PEDESTRIAN;
        }
        // Any change on one toggle forces it on and the other off, so tapping an already checked
        // toggle leaves it checked. The travel type is updated only when the new state is checked.
        travelTypeWalkingToggle.setCheckedStateChangeListener(new CheckedStateChangeListener(){

            @Override
            public boolean stateChangeAllowed(View v, boolean newState) {
                //user can allways change travel type
                return true;
            }

            @Override
            public void stateChanged(View v, boolean checked) {
                travelTypeCarToggle.setChecked(false);
                travelTypeWalkingToggle.setChecked(true);
                if (checked) {
                    travelType = TravelType.PEDESTRIAN;
                }
            }
        });
        travelTypeCarToggle.setCheckedStateChangeListener(new CheckedStateChangeListener(){

            @Override
            public boolean stateChangeAllowed(View v, boolean newState) {
                //user can allways change travel type
                return true;
            }

            @Override
            public void stateChanged(View v, boolean checked) {
                travelTypeWalkingToggle.setChecked(false);
                travelTypeCarToggle.setChecked(true);
                if (checked) {
                    travelType = TravelType.CAR;
                }
            }
        });
    }

    /**
     * The confirm action runs before dismissal and can read the chosen type through
     * Builder.getTravelType.
     */
    void okClicked() {
        if (confirmAction != null) {
            confirmAction.run();
        }
        dialog.dismiss();
    }

    void cancelClicked() {
        dialog.dismiss();
    }

    /**
     * Each Builder owns one dialog instance and writes its fields directly. getTravelType returns
     * the live selection, so it reflects the user's choice after init.
     */
    public static class Builder{
        private SelectTravelTypeDialog dialog;

        public Builder(Context context){
            dialog = SelectTravelTypeDialog_.build(context);
        }

        public Builder setConfirmAction(Runnable action){
            dialog.confirmAction = action;
            return this;
        }

        public Builder setTravelType(TravelType travelType){
            dialog.travelType =travelType;
            return this;
        }

        public TravelType getTravelType(){
            return dialog.travelType;
        }

        public void show(){
            dialog.show();
        }
    }
}
