/*
 * Dialog content that lets the user pick which kinds of trip statistics to delete and hands the
 * chosen kinds to a callback. After the views are bound, init loads trip data and shows one
 * checkable option per trip type the TripStatisticsManager supports. Each supported type that has
 * data is pre-selected. The shared deleteAllFromTripTypeList then follows the selection through
 * stateChanged, and the delete button is enabled only while that list is non-empty. show must be
 * called before either button is tapped, because it creates the dialog that both handlers dismiss.
 */
package de.tellero.carnet.app.pref;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.app.tripstatistics.model.TripType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EViewGroup(R.layout.a_dialog_settings_delete_trip_data)
public class DeleteTripDataDialog extends LinearLayout implements CheckedStateChangeListener {
  public static final String TAG = DeleteTripDataDialog.class.getName();

  @ViewById
  TextView tvDialogHeadline;

  @ViewById
  CheckableTextView optionSinceStart;

  @ViewById
  CheckableTextView optionLongTerm;

  @ViewById
  CheckableTextView optionCyclic;

  @ViewById
  Button btnCancel;

  @ViewById
  Button btnDelete;

  private Dialog dialog;
  /**
   * Trip types the delete button hands to the callback. It is filled during setup and changed by
   * checkbox toggles, and btnDelete passes this same list instance, not a copy.
   */
  private List<TripType> deleteAllFromTripTypeList = new ArrayList<TripType>();
  private OnDeleteTripData onDeleteTripData;

  @Bean
  TripStatisticsManager tripStatisticsManager;

  public DeleteTripDataDialog(Context context) {
    super(context);
  }

  public DeleteTripDataDialog(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @AfterViews
  protected void init() {
    tvDialogHeadline.setText(R.string.Settings_Delete_Text_Trips);

    initDeleteTripDataOptions();
  }

  private void initDeleteTripDataOptions() {
    // Load statistics data
    tripStatisticsManager.loadTripData();

    // Each shown option first has its indent divider cleared in setOptionVisible. An option gets
    // the divider back only when the next option is also supported, so the last visible option
    // ends without one. Example: short and long term supported, cyclic not, gives optionSinceStart
    // a divider and optionLongTerm none.
    if (tripStatisticsManager.isShortTermSupported()) {
      setOptionVisible(optionSinceStart);
      setOptionEnabled(TripType.SHORT_TERM, optionSinceStart);
    } else {
      setOptionInvisible(optionSinceStart);
    }

    if (tripStatisticsManager.isLongTermSupported()) {
      optionSinceStart.setIndentDivider(true);
      setOptionVisible(optionLongTerm);
      setOptionEnabled(TripType.LONG_TERM, optionLongTerm);
    } else {
      setOptionInvisible(optionLongTerm);
    }

    if (tripStatisticsManager.isCyclicSupported()) {
      optionLongTerm.setIndentDivider(true);
      setOptionVisible(optionCyclic);
      setOptionEnabled(TripType.CYCLIC, optionCyclic);
    } else {
      setOptionInvisible(optionCyclic);
    }

    // Update buttons
    btnDelete.setEnabled(!deleteAllFromTripTypeList.isEmpty());
  }

  /**
   * Only a type with stored trip data is added to the list. An empty type is shown disabled and
   * unchecked, so it can neither be selected nor sent to the callback.
   */
  private void setOptionEnabled(TripType tripType, CheckableTextView checkableTextView) {
    // Enable the option only if there is trip data of this type
    if (tripStatisticsManager.isEmpty(tripType)) {
      checkableTextView.setEnabled(false);
      checkableTextView.setChecked(false);
    } else {
      checkableTextView.setEnabled(true);
      deleteAllFromTripTypeList.add(tripType);
    }
  }

  private void setOptionVisible(CheckableTextView checkableTextView) {
    checkableTextView.setVisibility(View.VISIBLE);
    checkableTextView.setIndentDivider(false);
    // The listener is attached here so that later toggles update the list. setOptionInvisible
    // detaches it again, so a hidden option cannot change the selection.
    checkableTextView.setCheckedStateChangeListener(this);
    checkableTextView.setChecked(true);
  }

  private void setOptionInvisible(CheckableTextView checkableTextView) {
    checkableTextView.setVisibility(View.GONE);
    checkableTextView.setCheckedStateChangeListener(null);
  }

  @Click(R.id.btnCancel)
  public void btnCancel() {
    dialog.dismiss();
  }

  @Click(R.id.btnDelete)
  public void btnDelete() {
    // Without a registered callback the delete button only closes the dialog, and nothing is
    // deleted.
    if (onDeleteTripData != null) {
      onDeleteTripData.onDelete(deleteAllFromTripTypeList);
    }

    dialog.dismiss();
  }

  public void setDeleteTripDataDialogInterface(OnDeleteTripData onDeleteTripDataInterface) {
    this.onDeleteTripData = onDeleteTripDataInterface;
  }

  /**
   * Each call wraps this view in a new AlertDialog and stores it in dialog, which both button
   * handlers dismiss. The title bar is removed, so tvDialogHeadline is the only heading.
   */
  public void show() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setView(this);

    dialog = builder.create();
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.show();
  }

  public interface OnDeleteTripData {
    public void onDelete(List<TripType> tripTypeList);
  }

  @Override
  public boolean stateChangeAllowed(View checkable, boolean checked) {
    // Every toggle is allowed, and stateChanged then keeps the selection list in step.
    return true;
  }

  @Override
  public void stateChanged(View checkable, boolean checked) {
    // Set or remove option to delete entries

    if (checkable.equals(optionSinceStart)) {
      // Each option maps to one TripType. Checking appends it and unchecking removes one
      // occurrence, and after any toggle the delete button reflects whether anything is still
      // selected.
      if (checked) deleteAllFromTripTypeList.add(TripType.SHORT_TERM);
      else deleteAllFromTripTypeList.remove(TripType.SHORT_TERM);
    }
    else if (checkable.equals(optionLongTerm)) {
      if (checked) deleteAllFromTripTypeList.add(TripType.LONG_TERM);
      else deleteAllFromTripTypeList.remove(TripType.LONG_TERM);
    }
    else if (checkable.equals(optionCyclic)) {
      if (checked) deleteAllFromTripTypeList.add(TripType.CYCLIC);
      else deleteAllFromTripTypeList.remove(TripType.CYCLIC);
    }

    // Set button
    btnDelete.setEnabled(!deleteAllFromTripTypeList.isEmpty());
  }
}
