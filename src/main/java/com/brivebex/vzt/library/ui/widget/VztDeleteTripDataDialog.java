/*
 * A self-contained confirmation view for deleting stored trip data. It inflates its own layout and
 * reads the SettingsDataManagers singleton to decide which trip-type options start shown and
 * checked. It keeps deleteAllFromTripTypeList in step with the checkboxes. Checkbox changes arrive
 * through stateChanged, which edits the list and enables the delete button only while the list is
 * non-empty. show() wraps the view in an AlertDialog that is built once and then reused. Pressing
 * delete hands the list to the OnDeleteTripData callback, if one is set, and then dismisses the
 * dialog.
 */
package com.brivebex.vzt.library.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.TripType;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.settingsDataManager.other.OnClickProxy;

import java.util.ArrayList;
import java.util.List;

public class VztDeleteTripDataDialog extends LinearLayout implements CheckedStateChangeListener, View.OnClickListener {

    public final static String TAG = VztDeleteTripDataDialog.class.getName();
    private OnDeleteTripData onDeleteTripData;

    /**
     * Receives the dialog's own list object when delete is pressed, so later toggles on the same
     * view change what the receiver holds.
     */
    public interface OnDeleteTripData {
        void onDelete(List<TripType> deleteList);
    }

    private VztCheckableTextView optionSinceStart;
    private VztCheckableTextView optionLongTerm;
    private VztCheckableTextView optionCyclic;

    private TextView tvDialogHeadline;
    private Button btnCancel;
    private Button btnDelete;

    /**
     * Trip types queued for deletion; this one list feeds both the callback argument and
     * btnDelete's enabled state.
     */
    private List<TripType> deleteAllFromTripTypeList;
    /**
     * Created on the first show() and reused, so repeated show() calls do not build new dialogs
     * around the same view.
     */
    private Dialog dialog;
    private SettingsDataManagers dataManagers;

    public VztDeleteTripDataDialog(Context context) {
        super(context);
        // The list must exist before init runs, because init ends in initDeleteTripDataOptions,
        // which adds to it.
        deleteAllFromTripTypeList = new ArrayList<>();
        init(context);
    }

    public VztDeleteTripDataDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteAllFromTripTypeList = new ArrayList<>();
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.vzt_a_dialog_settings_delete_trip_data, this);

        tvDialogHeadline = (TextView) layout.findViewById(R.id.tvDialogHeadline);

        optionSinceStart = (VztCheckableTextView) layout.findViewById(R.id.optionSinceStart);
        optionLongTerm = (VztCheckableTextView) layout.findViewById(R.id.optionLongTerm);
        optionCyclic = (VztCheckableTextView) layout.findViewById(R.id.optionCyclic);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        btnCancel.setOnClickListener(new OnClickProxy(this));
        btnDelete.setOnClickListener(new OnClickProxy(this));

        tvDialogHeadline.setText(R.string.Settings_Delete_Text_Trips);

        initDeleteTripDataOptions();
    }

    /**
     * Enables the since-start option and queues SHORT_TERM for deletion. It does not check the
     * option or recompute btnDelete's enabled state.
     */
    public void setEnabledSinceStart() {

        setOptionEnabled(TripType.SHORT_TERM, optionSinceStart);
    }

    /**
     * Same as setEnabledSinceStart, but for the long-term option and LONG_TERM.
     */
    public void setEnabledLongTer() {

        setOptionEnabled(TripType.LONG_TERM, optionLongTerm);
    }

    /**
     * Configure delete trip data alert options according to used trip data
     */

    private void initDeleteTripDataOptions() {

        // isLastTrip decides the since-start option and isUserReset decides the long-term one. An
        // available option is shown, checked and enabled, and its type is added to the list. An
        // unavailable option is only disabled and unchecked, and its layout visibility is left as
        // it is.
        dataManagers = SettingsDataManagers.getInstance();

        if (dataManagers.isLastTrip()) {
            setOptionVisible(optionSinceStart);
            setOptionEnabled(TripType.SHORT_TERM, optionSinceStart);
        } else {
            optionSinceStart.setEnabled(false);
            optionSinceStart.setChecked(false);
        }

        if (dataManagers.isUserReset()) {
            // This runs after setOptionVisible has set the flag to false, so the since-start row
            // ends up indented whenever the long-term option is available.
            optionSinceStart.setIndentDivider(true);
            setOptionVisible(optionLongTerm);
            setOptionEnabled(TripType.LONG_TERM, optionLongTerm);
        } else {
            optionLongTerm.setEnabled(false);
            optionLongTerm.setChecked(false);
        }

        // With neither option available the list stays empty and delete starts disabled; for
        // example, only isLastTrip true leaves SHORT_TERM in the list and delete enabled.
        btnDelete.setEnabled(!deleteAllFromTripTypeList.isEmpty());
    }

    private void setOptionEnabled(TripType tripType, VztCheckableTextView option) {

        option.setEnabled(true);
        deleteAllFromTripTypeList.add(tripType);
    }

    /**
     * Registers this view as the checked-state listener before checking the option, so later
     * toggles of the option reach stateChanged.
     */
    private void setOptionVisible(VztCheckableTextView option) {

        option.setVisibility(VISIBLE);
        option.setIndentDivider(false);
        option.setCheckedStateChangeListener(this);
        option.setChecked(true);

    }

    /**
     * Hides the option and detaches the listener, so its checked state no longer edits the list.
     */
    private void setOptionInvisible(VztCheckableTextView option) {

        option.setVisibility(GONE);
        option.setCheckedStateChangeListener(null);
    }

    public void setDeleteTripDataDialogInterface(OnDeleteTripData onDeleteInterface) {

        this.onDeleteTripData = onDeleteInterface;
    }

    /**
     * Shows delete trip data alert view.
     */
    public void show() {

        // Dividers on all three options are hidden on every call, not only when the dialog is
        // first built.
        optionSinceStart.setDividerVisible(false);
        optionLongTerm.setDividerVisible(false);
        optionCyclic.setDividerVisible(false);

        if (dialog == null) {
            // The view itself becomes the dialog's content, so it must not already have a parent
            // when the dialog first shows.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            AlertDialog dialog = builder.setView(this).create();
            // The no-title feature is requested before the first show(), since Android requires
            // window features to be requested before the content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog = dialog;
        }

        dialog.show();

    }

    @Override
    public boolean stateChangeAllowed(View checkable, boolean toState) {
        return true;
    }

    @Override
    public void stateChanged(View checkable, boolean isChecked) {

        // Compares by identity to find which option changed. Each option maps to one TripType,
        // which is added on check and removed on uncheck.
        if (checkable.equals(optionSinceStart)) {

            if (isChecked) {
                deleteAllFromTripTypeList.add(TripType.SHORT_TERM);
            } else {
                deleteAllFromTripTypeList.remove(TripType.SHORT_TERM);
            }
        } else if (checkable.equals(optionLongTerm)) {

            if (isChecked) {
                deleteAllFromTripTypeList.add(TripType.LONG_TERM);
            } else {
                deleteAllFromTripTypeList.remove(TripType.LONG_TERM);
            }
        } else if (checkable.equals(optionCyclic)) {

            if (isChecked) {
                deleteAllFromTripTypeList.add(TripType.CYCLIC);
            } else {
                deleteAllFromTripTypeList.remove(TripType.CYCLIC);
            }
        }
        // Recomputed after every toggle; for example, unchecking the last checked option empties
        // the list and disables delete.
        btnDelete.setEnabled(!deleteAllFromTripTypeList.isEmpty());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, so only btnCancel and btnDelete have any effect. dismiss relies
        // on show() having already created the dialog.
        int id = view.getId();
        if (id == R.id.btnCancel) {

            dialog.dismiss();
        } else if (id == R.id.btnDelete) {

            if (onDeleteTripData != null) {
                // The list is passed as it is; with no callback set, delete only dismisses.
                onDeleteTripData.onDelete(deleteAllFromTripTypeList);
            }

            dialog.dismiss();
        }
    }
}
