/*
 * Single-choice dialog for picking where a route starts: the current device position, the last
 * parking position, or one of two earlier appointments. Callers use the nested Builder, which
 * creates the view through SelectRouteOriginDialog_.build. The Builder can hide options or retitle
 * the appointment rows, and it shows the dialog with an optional preselection. The four
 * CheckableTextView rows act like radio buttons because every check change goes through
 * checkViewForType, which clears them all and checks one. OK runs the optional confirm action and
 * dismisses, and Cancel only dismisses.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;

public class SelectRouteOriginDialog extends LinearLayout {


    /**
     * Created anew on each show. okClicked and cancelClicked dismiss it, so they depend on show
     * having run first.
     */
    private Dialog dialog;
    private Runnable confirmAction;
    /**
     * The last type passed to checkViewForType. It stays null until something is selected and can
     * be read through Builder.getSelectedType.
     */
    private SelectRouteOriginType selectedSelectRouteOriginType;

    Button btnDialogOk;
    Button btnDialogCancel;

    CheckableTextView tvCurrentDevicePosition;
    CheckableTextView tvLastParkingPosition;
    CheckableTextView tvPrevAppointment;
    CheckableTextView tvPrePrevAppointment;

    protected SelectRouteOriginDialog(Context context) {
        super(context);
    }

    /**
     * Only setConfirmAction returns the Builder for chaining. The constructor inflates the views,
     * so disableViewForType and setTitleForType can be called before show and act on the same
     * instance that show later displays.
     */
    public static class Builder {
        private SelectRouteOriginDialog dialog;

        public Builder(Context context) {
            this.dialog = SelectRouteOriginDialog_.build(context);
        }

        public Builder setConfirmAction(Runnable confirmAction) {
            dialog.confirmAction = confirmAction;
            return this;
        }

        public void disableViewForType(SelectRouteOriginType forType) {
            dialog.disableViewForType(forType);
        }

        public void setTitleForType(SelectRouteOriginType forType, String title) {
            dialog.setTitleForType(forType, title);
        }

        public SelectRouteOriginType getSelectedType() {
            return dialog.selectedSelectRouteOriginType;
        }

        public void show(SelectRouteOriginType selectedType) {
            dialog.show(selectedType);
        }
    }

    /**
     * Removes the view from any previous parent first, because Android refuses to add a view that
     * already has a parent, and this lets the same instance be shown again. Listeners and the
     * preselection are applied before the dialog appears.
     */
    private void show(SelectRouteOriginType selectedType) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new AlertDialog.Builder(getContext()).setView(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        init(selectedType);
        dialog.show();
    }

    void init(SelectRouteOriginType selectedType) {
        addCheckedChangeListener(tvCurrentDevicePosition, SelectRouteOriginType.CURRENT_DEVICE_POSITION);
        addCheckedChangeListener(tvLastParkingPosition, SelectRouteOriginType.LAST_PARKING_POSITION);
        addCheckedChangeListener(tvPrevAppointment, SelectRouteOriginType.PREVIOUS_APPOINTMENT);
        addCheckedChangeListener(tvPrePrevAppointment, SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);

        // A null preselection leaves every row as it is and the selected type unchanged.
        if (selectedType != null) {
            checkViewForType(selectedType);
        }
    }

    private void uncheckAll() {
        tvLastParkingPosition.setChecked(false);
        tvCurrentDevicePosition.setChecked(false);
        tvPrevAppointment.setChecked(false);
        tvPrePrevAppointment.setChecked(false);
    }

    /**
     * Records the choice and clears all four rows before checking one, which keeps at most one row
     * checked.
     */
    protected void checkViewForType(SelectRouteOriginType dialogSelectRouteOriginType) {
        selectedSelectRouteOriginType = dialogSelectRouteOriginType;
        uncheckAll();
        switch (dialogSelectRouteOriginType) {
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
     * Only the two appointment rows can be retitled. Any other type is ignored.
     */
    public void setTitleForType(SelectRouteOriginType forType, String title) {
        switch (forType) {
            case PREVIOUS_APPOINTMENT:
                tvPrevAppointment.setText(title);
                break;
            case PRE_PREVIOUS_APPOINTMENT:
                tvPrePrevAppointment.setText(title);
                break;
        }
    }

    /**
     * Hides the row but keeps its listener, so a hidden type can still be passed to show as the
     * preselection.
     */
    private void disableViewForType(SelectRouteOriginType forType) {
        switch (forType) {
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
     * stateChangeAllowed always returns true, and any state change, including an uncheck, makes
     * this row's type the selection through checkViewForType.
     */
    private void addCheckedChangeListener(CheckableTextView textView, final SelectRouteOriginType selectedResult) {
        textView.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View v, boolean oldCheckedState) {
                return true;
            }

            @Override
            public void stateChanged(View v, boolean newCheckedState) {
                checkViewForType(selectedResult);
            }
        });
    }

    /**
     * Runs the confirm action while the dialog is still open, before dismissing it, so the action
     * can read the current selection.
     */
    void okClicked() {
        if(confirmAction!=null) {
            confirmAction.run();
        }
        dialog.dismiss();
    }

    void cancelClicked() {
        dialog.dismiss();
    }


    public enum SelectRouteOriginType {
        CURRENT_DEVICE_POSITION,
        LAST_PARKING_POSITION,
        PREVIOUS_APPOINTMENT,
        PRE_PREVIOUS_APPOINTMENT
    }

}
