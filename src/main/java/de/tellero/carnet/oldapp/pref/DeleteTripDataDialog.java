/*
 * Builds a dialog view that lets the user pick which kinds of trip statistics to delete:
 * short-term, long-term and cyclic. init() loads trip data and shows only the options the trip
 * statistics manager supports, each checked at first. It also seeds the selection list with each
 * supported type that has data. Checkbox changes then add or remove types from that list, and the
 * delete button stays enabled only while the list is non-empty. show() wraps this view in an
 * AlertDialog; the delete button hands the list to the registered OnDeleteTripData callback, and
 * both buttons dismiss the dialog.
 */
package de.tellero.carnet.oldapp.pref;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;

import java.util.ArrayList;
import java.util.List;

public class DeleteTripDataDialog extends LinearLayout implements CheckedStateChangeListener {

    /**
     * Receives the selected trip types when the user confirms; the list it gets is the dialog's
     * own selection field, passed as is.
     */
    public interface OnDeleteTripData {
        void onDelete(List<TripType> data);
    }

    public static final String TAG = DeleteTripDataDialog.class.getName();

    TextView tvDialogHeadline;
    CheckableTextView optionSinceStart;
    CheckableTextView optionLongTerm;
    CheckableTextView optionCyclic;
    Button btnCancel;
    Button btnDelete;
    TripStatisticsManager tripStatisticsManager;

    /**
     * Trip types a confirm will delete; it starts with the supported types that hold data and then
     * follows the option checkboxes.
     */
    private List<TripType> deleteAllFromTripTypeList = new ArrayList<>();

    private Dialog dialog;
    private OnDeleteTripData onDeleteTripData;

    public DeleteTripDataDialog(Context context) {
        super(context);
    }

    public DeleteTripDataDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects the views and tripStatisticsManager to be assigned before it runs, because it uses
     * both right away.
     */
    protected void init() {
        tvDialogHeadline.setText(R.string.Settings_Delete_Text_Trips);
        initDeleteTripDataOptions();
    }

    private void initDeleteTripDataOptions() {
        tripStatisticsManager.loadTripData();

        if (tripStatisticsManager.isShortTermSupported()) {
            setOptionVisible(optionSinceStart);
            setOptionEnabled(TripType.SHORT_TERM, optionSinceStart);
        } else {
            setOptionInvisible(optionSinceStart);
        }

        // setOptionVisible resets an option's indent to false, so the divider of the option above
        // is indented here, after that option was set up, and only when another option follows
        // below it.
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

        // When no supported type has data the list is empty, so the delete button starts disabled.
        btnDelete.setEnabled(!deleteAllFromTripTypeList.isEmpty());
    }

    /**
     * An option for a type without data stays visible but disabled and unchecked, and its type is
     * not added; otherwise the type goes into the list as selected.
     */
    private void setOptionEnabled(TripType tripType, CheckableTextView optionTextView) {
        if (this.tripStatisticsManager.isEmpty(tripType)) {
            optionTextView.setEnabled(false);
            optionTextView.setChecked(false);
        } else {
            optionTextView.setEnabled(true);
            deleteAllFromTripTypeList.add(tripType);
        }
    }

    private void setOptionVisible(CheckableTextView option) {
        option.setVisibility(VISIBLE);
        option.setIndentDivider(false);
        option.setCheckedStateChangeListener(this);
        option.setChecked(true);
    }

    private void setOptionInvisible(CheckableTextView option) {
        option.setVisibility(GONE);
        option.setCheckedStateChangeListener(null);
    }

    public void btnCancel() {
        dialog.dismiss();
    }

    public void btnDelete() {
        if (onDeleteTripData != null) {
            onDeleteTripData.onDelete(deleteAllFromTripTypeList);
        }
        dialog.dismiss();
    }

    public void setDeleteTripDataDialogInterface(OnDeleteTripData onDeleteTripDataInterface) {
        this.onDeleteTripData = onDeleteTripDataInterface;
    }

    /**
     * dialog is only assigned here, so btnCancel and btnDelete depend on show() having run first.
     * The no-title feature is requested before show(), since Android rejects window feature
     * requests once content has been added.
     */
    public void show() {
        dialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @Override
    public boolean stateChangeAllowed(View view, boolean b) {
        return true;
    }

    /**
     * Maps the changed option to its trip type: b true adds the type and false removes it. Views
     * other than the three options only refresh the button state.
     */
    @Override
    public void stateChanged(View view, boolean b) {
        if (view.equals(optionSinceStart)) {
            if (b) {
                deleteAllFromTripTypeList.add(TripType.SHORT_TERM);
            } else {
                deleteAllFromTripTypeList.remove(TripType.SHORT_TERM);
            }
        } else if (view.equals(optionLongTerm)) {
            if (b) {
                deleteAllFromTripTypeList.add(TripType.LONG_TERM);
            } else {
                deleteAllFromTripTypeList.remove(TripType.LONG_TERM);
            }
        } else if (view.equals(optionCyclic)) {
            if (b) {
                deleteAllFromTripTypeList.add(TripType.CYCLIC);
            } else {
                deleteAllFromTripTypeList.remove(TripType.CYCLIC);
            }
        }

        btnDelete.setEnabled(!deleteAllFromTripTypeList.isEmpty());
    }
}
