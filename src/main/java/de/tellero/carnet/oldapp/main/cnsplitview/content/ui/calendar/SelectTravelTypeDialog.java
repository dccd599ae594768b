/*
 * A dialog content view that lets the user pick car or walking with two mutually exclusive
 * toggles, then confirm or cancel. Callers configure it through the nested Builder, which writes
 * the travel type and confirm action straight into this view's fields before show() wraps the view
 * in an AlertDialog. init() runs once when the views are bound and again from show(), so the
 * toggles reflect whatever type the Builder set. The current choice lives in travelType, which the
 * Builder can read back at any time.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cn_dialog_select_travel_type)
public class SelectTravelTypeDialog extends LinearLayout {

    @ViewById
    CheckableTextView travelTypeCarToggle;
    @ViewById
    CheckableTextView travelTypeWalkingToggle;
    @ViewById
    Button btCancel;
    @ViewById
    Button btOk;
    private Dialog dialog;
    /**
     * After init() this holds either CAR or PEDESTRIAN, whatever the Builder passed in.
     */
    private TravelType travelType;
    private Runnable confirmAction;


    protected SelectTravelTypeDialog(Context context) {
        super(context);
    }

    private void show() {
        dialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();


        // The no-title feature is requested before the dialog is shown, so it is displayed without
        // a title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
        dialog.show();
    }

    @AfterViews
    void init() {
        // Any type other than CAR, including null, preselects walking; both are set, as this runs
        // again once the Builder has set the type.
        travelTypeCarToggle.setChecked(travelType == TravelType.CAR);
        travelTypeWalkingToggle.setChecked(travelType != TravelType.CAR);
        if (travelType != TravelType.CAR) {
            travelType = TravelType.PEDESTRIAN;
        }
        travelTypeWalkingToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View viewOfStateChange, boolean newState) {
                return true;
            }

            @Override
            public void stateChanged(View viewOfStateChange, boolean newState) {
                // Radio behaviour: whatever the new state, walking ends up checked and car
                // unchecked; a false newState leaves travelType unchanged.
                travelTypeCarToggle.setChecked(false);
                travelTypeWalkingToggle.setChecked(true);
                if(newState){
                    travelType = TravelType.PEDESTRIAN;
                }
            }
        });
        travelTypeCarToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View viewOfStateChange, boolean newState) {
                return true;
            }

            @Override
            public void stateChanged(View viewOfStateChange, boolean newState) {
                travelTypeWalkingToggle.setChecked(false);
                travelTypeCarToggle.setChecked(true);
                if(newState){
                    travelType = TravelType.CAR;
                }
            }
        });
    }

    @Click(R.id.btOk)
    void okClicked() {
        // The confirm action runs before the dialog closes, while travelType still holds the
        // user's choice; cancel never runs it.
        if (confirmAction != null) {
            confirmAction.run();
        }
        dialog.dismiss();
    }

    @Click(R.id.btCancel)
    void cancelClicked() {
        dialog.dismiss();
    }

    public static class Builder {
        private SelectTravelTypeDialog dialog;

        public Builder(Context context) {
            dialog = SelectTravelTypeDialog_.build(context);
        }

        public Builder setConfirmAction(Runnable confirmAction) {
            dialog.confirmAction = confirmAction;
            return this;
        }

        public Builder setTravelType(TravelType type) {
            dialog.travelType = type;
            return this;
        }

        /**
         * Reads the live field, so after the user has tapped a toggle this returns the current
         * choice rather than the value given to setTravelType.
         */
        public TravelType getTravelType(){
            return dialog.travelType;
        }

        public void show() {
            dialog.show();
        }

    }

}
