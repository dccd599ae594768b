/*
 * A layout for choosing the start of a route from four options: current device position, last
 * parking position and two earlier appointments, shown in an AlertDialog. Callers use the nested
 * Builder, which creates the view, lets them hide options, set appointment titles and a confirm
 * action, and then shows it with a preselected type. Selection works like a radio group: any state
 * change on an option makes it the only checked one and records its type, which getSelectedType
 * and getTitle read back. OK runs the confirm action and dismisses; cancel only dismisses.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;

public class SelectRouteOriginDialog extends LinearLayout {
    /**
     * Protected constructor; callers obtain instances through Builder.
     */
    protected SelectRouteOriginDialog(Context context) {
        super(context);
    }

    CheckableTextView tvCurrentDevicePosition;

    CheckableTextView tvLastParkingPosition;

    CheckableTextView tvPrevAppointment;

    CheckableTextView tvPrePrevAppointment;

    Button btnDialogCancel;

    Button btnDialogOk;

    /**
     * A new dialog is created on each show. okClicked and cancelClicked dismiss it, so they need
     * show to have run first.
     */
    private Dialog dialog;

    /**
     * Null until an option is preselected or picked; getTitleByType then returns an empty string.
     */
    private SelectRouteOriginType selectedSelectRouteOriginType;

    private void show(SelectRouteOriginType preferredType) {
        // The view must be detached from any earlier parent, because setView adds it to the
        // dialog's layout, and a view that already has a parent cannot be added again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new AlertDialog.Builder(getContext()).setView(this).create();
        // The title bar is removed before show, which is when the dialog's content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        init(preferredType);
        dialog.show();
    }

    /**
     * Ties each option to its type, then preselects preferredType. With null, this call checks
     * nothing.
     */
    void init(SelectRouteOriginType preferredType) {
        addCheckedChangeListener(tvCurrentDevicePosition, SelectRouteOriginType.CURRENT_DEVICE_POSITION);
        addCheckedChangeListener(tvLastParkingPosition, SelectRouteOriginType.LAST_PARKING_POSITION);
        addCheckedChangeListener(tvPrevAppointment, SelectRouteOriginType.PREVIOUS_APPOINTMENT);
        addCheckedChangeListener(tvPrePrevAppointment, SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);

        if (preferredType != null) {
            checkViewForType(preferredType);
        }
    }

    private void uncheckAll() {
        tvLastParkingPosition.setChecked(false);
        tvCurrentDevicePosition.setChecked(false);
        tvPrevAppointment.setChecked(false);
        tvPrePrevAppointment.setChecked(false);
    }

    /**
     * Example: picking LAST_PARKING_POSITION unchecks all four options and then checks only that
     * one.
     */
    protected void checkViewForType(SelectRouteOriginType selectRouteOriginType) {
        selectedSelectRouteOriginType = selectRouteOriginType;
        uncheckAll();

        switch (selectRouteOriginType) {
            case CURRENT_DEVICE_POSITION:
                tvCurrentDevicePosition.setChecked(true);
                break;
            case LAST_PARKING_POSITION:
                tvLastParkingPosition.setChecked(true);
                break;
            case PREVIOUS_APPOINTMENT:
                tvPrevAppointment.setChecked(true);
                break;
            case PRE_PREVIOUS_APPOINTMENT:
                tvPrePrevAppointment.setChecked(true);
                break;
        }
    }

    /**
     * Only the two appointment options take a title; other types are ignored.
     */
    public void setTitleForType(SelectRouteOriginType selectRouteOriginType, String title) {
        switch (selectRouteOriginType) {
            case PREVIOUS_APPOINTMENT:
                tvPrevAppointment.setText(title);
                break;
            case PRE_PREVIOUS_APPOINTMENT:
                tvPrePrevAppointment.setText(title);
                break;
        }
    }

    /**
     * GONE removes the option from the layout so the remaining ones close up.
     */
    private void disableViewForType(SelectRouteOriginType selectRouteOriginType) {
        switch (selectRouteOriginType) {
            case CURRENT_DEVICE_POSITION:
                tvCurrentDevicePosition.setVisibility(GONE);
                break;
            case LAST_PARKING_POSITION:
                tvLastParkingPosition.setVisibility(GONE);
                break;
            case PREVIOUS_APPOINTMENT:
                tvPrevAppointment.setVisibility(GONE);
                break;
            case PRE_PREVIOUS_APPOINTMENT:
                tvPrePrevAppointment.setVisibility(GONE);
                break;
        }
    }

    /**
     * Any state change, whether check or uncheck, selects this option, and stateChangeAllowed
     * always allows the change.
     */
    private void addCheckedChangeListener(CheckableTextView checkableTextView, final SelectRouteOriginType selectedResult) {
        checkableTextView.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                checkViewForType(selectedResult);
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean currentCheckedState) {
                return true;
            }
        });
    }

    public enum SelectRouteOriginType {
        CURRENT_DEVICE_POSITION, LAST_PARKING_POSITION, PREVIOUS_APPOINTMENT, PRE_PREVIOUS_APPOINTMENT
    }

    /**
     * Returns an empty string when nothing is selected.
     */
    private String getTitleByType() {
        // Returns the label of the option whose type was recorded last.
        String result = "";
        if (selectedSelectRouteOriginType == null) return result;
        switch (selectedSelectRouteOriginType) {
            case CURRENT_DEVICE_POSITION:
                result = tvCurrentDevicePosition.getText();
                break;
            case LAST_PARKING_POSITION:
                result = tvLastParkingPosition.getText();
                break;
            case PREVIOUS_APPOINTMENT:
                result = tvPrevAppointment.getText();
                break;
            case PRE_PREVIOUS_APPOINTMENT:
                result = tvPrePrevAppointment.getText();
                break;
        }
        return result;
    }

    /**
     * Optional; when null, OK only dismisses the dialog.
     */
    private Runnable confirmAction;

    /**
     * The confirm action runs before the dialog is dismissed.
     */
    void okClicked() {
        if (confirmAction != null) confirmAction.run();
        dialog.dismiss();
    }

    void cancelClicked() {
        dialog.dismiss();
    }

    /**
     * Wraps one view per Builder. getTitle and getSelectedType read the user's choice, for example
     * from inside the confirm action.
     */
    public static class Builder {
        private SelectRouteOriginDialog dialog;

        public Builder(Context context) {
            dialog = SelectRouteOriginDialog_.build(context);
        }

        public Builder setConfirmAction(Runnable confirmAction) {
            dialog.confirmAction = confirmAction;
            return this;
        }

        public void disableViewForType(SelectRouteOriginType selectRouteOriginType) {
            dialog.disableViewForType(selectRouteOriginType);
        }

        public void setTitleForType(SelectRouteOriginType selectRouteOriginType, String title) {
            dialog.setTitleForType(selectRouteOriginType, title);
        }

        public String getTitle() {
            return dialog.getTitleByType();
        }

        /**
         * Null if no option has been preselected or picked.
         */
        public SelectRouteOriginType getSelectedType() {
            return dialog.selectedSelectRouteOriginType;
        }

        public void show(SelectRouteOriginType preferredType) {
            dialog.show(preferredType);
        }
    }

}
