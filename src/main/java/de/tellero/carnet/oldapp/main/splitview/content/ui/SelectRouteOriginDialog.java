/*
 * View that lets the user pick one of four route origins inside an alert dialog, keeping a single
 * selection by hand across four checkable rows. Callers go through the nested Builder, which
 * creates the inflated subclass, sets the confirm action, hides or retitles rows, shows the dialog
 * with a preselected type and later reads the chosen type. show wraps the view in a new dialog.
 * init attaches a listener to each row that sends any check change to checkViewForType, which
 * records the type and clears the other rows. OK runs the confirm action, if one is set, and then
 * dismisses; Cancel only dismisses.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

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

  Button btnDialogOk;
  Button btnDialogCancel;
  CheckableTextView tvCurrentDevicePosition;
  CheckableTextView tvLastParkingPosition;
  CheckableTextView tvPrevAppointment;
  CheckableTextView tvPrePrevAppointment;
  /**
   * The last type passed to checkViewForType, either as the preselection or from a row change. It
   * stays null until one of those happens, and it is kept after the dialog closes so the Builder
   * can still read it.
   */
  private SelectRouteOriginType selectedSelectRouteOriginType;
  private Dialog dialog;
  private Runnable confirmAction;

  protected SelectRouteOriginDialog(Context context) {
    super(context);
  }

  /**
   * A view may have only one parent, so it is detached before being set as dialog content. This
   * lets show run again on the same view.
   */
  private void show(SelectRouteOriginType selectedResult) {
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
    dialog = new AlertDialog.Builder(getContext())
        .setView(this)
        .create();
    // Window features must be requested before the dialog is shown, so the title is dropped here,
    // ahead of dialog.show().
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    init(selectedResult);
    dialog.show();
  }

  void init(SelectRouteOriginType selectedResult) {
    addCheckedChangeListener(tvCurrentDevicePosition,
        SelectRouteOriginType.CURRENT_DEVICE_POSITION);
    addCheckedChangeListener(tvLastParkingPosition, SelectRouteOriginType.LAST_PARKING_POSITION);
    addCheckedChangeListener(tvPrevAppointment, SelectRouteOriginType.PREVIOUS_APPOINTMENT);
    addCheckedChangeListener(tvPrePrevAppointment,
        SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);
    // With a null preselection no row is checked, and the selected type keeps its previous value.
    if (selectedResult != null) {
      checkViewForType(selectedResult);
    }
  }

  private void uncheckAll() {
    tvLastParkingPosition.setChecked(false);
    tvCurrentDevicePosition.setChecked(false);
    tvPrevAppointment.setChecked(false);
    tvPrePrevAppointment.setChecked(false);
  }

  protected void checkViewForType(SelectRouteOriginType dialogSelectRouteOriginType) {
    selectedSelectRouteOriginType = dialogSelectRouteOriginType;
    // Clearing all four rows before checking one keeps at most one row checked.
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
   * Only the two appointment rows take a custom title; any other type is ignored.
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
   * Hides the row entirely, so the user cannot pick that origin.
   */
  private void disableViewForType(SelectRouteOriginType selectRouteOriginType) {
    switch (selectRouteOriginType) {
      case CURRENT_DEVICE_POSITION:
        tvCurrentDevicePosition.setVisibility(View.GONE);
        break;
      case LAST_PARKING_POSITION:
        tvLastParkingPosition.setVisibility(View.GONE);
        break;
      case PREVIOUS_APPOINTMENT:
        tvPrevAppointment.setVisibility(View.GONE);
        break;
      case PRE_PREVIOUS_APPOINTMENT:
        tvPrePrevAppointment.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Every state change, whether to checked or to unchecked, selects this row's type.
   * stateChangeAllowed always permits the change.
   */
  private void addCheckedChangeListener(CheckableTextView textView,
      final SelectRouteOriginType selectedResult) {
    textView.setCheckedStateChangeListener(new CheckedStateChangeListener() {
      @Override
      public void stateChanged(View v, boolean checked) {
        checkViewForType(selectedResult);
      }

      @Override
      public boolean stateChangeAllowed(View v, boolean isCurrentlyChecked) {
        return true;
      }
    });
  }

  /**
   * dialog is assigned in show, and the buttons are reached only once the view sits inside it.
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

  public enum SelectRouteOriginType {
    CURRENT_DEVICE_POSITION,
    LAST_PARKING_POSITION,
    PREVIOUS_APPOINTMENT,
    PRE_PREVIOUS_APPOINTMENT
  }


  /**
   * Wraps one dialog view for its whole life. getSelectedType reflects the latest selection even
   * after the dialog is dismissed.
   */
  public static class Builder {

    private SelectRouteOriginDialog dialog;

    public Builder(Context context) {
      dialog = SelectRouteOriginDialog_.build(context);
    }

    public Builder setConfirmAction(final Runnable confirmAction) {
      dialog.confirmAction = confirmAction;
      return this;
    }

    public void disableViewForType(SelectRouteOriginType selectRouteOriginType) {
      dialog.disableViewForType(selectRouteOriginType);
    }

    public void setTitleForType(SelectRouteOriginType selectRouteOriginType,
        final String title) {
      dialog.setTitleForType(selectRouteOriginType, title);
    }

    public SelectRouteOriginDialog.SelectRouteOriginType getSelectedType() {
      return dialog.selectedSelectRouteOriginType;
    }


    public void show(SelectRouteOriginDialog.SelectRouteOriginType selected) {
      dialog.show(selected);
    }
  }
}
