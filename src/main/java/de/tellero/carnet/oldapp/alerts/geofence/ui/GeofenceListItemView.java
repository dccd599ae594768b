/*
 * Renders one geofencing definition as a checkable alert row. bind fills the number, name and
 * entry/exit labels and mirrors the definition's active flag in the checkbox, which is read-only
 * in the manager's geofence read mode. A toggle writes the active flag back and marks the
 * definitions dirty, but switching on is refused with a dialog once the active limit is reached. A
 * tap on the row posts the definition on the EventBus, and the schedule area is set from the
 * definition's schedule kind.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.ui.AlertBaseItemView;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceListItemClickedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;

public class GeofenceListItemView extends AlertBaseItemView {

    StringFormatter stringFormatter;

    public GeofenceListItemView(Context context) {
        super(context);
    }

    public void bind(final GeofencingDefinition geofence, int position) {

        speedValueView.setVisibility(GONE);

        // One-based numbering, so position 0 shows 1.
        tvTitleLabel.setText(stringFormatter.getString(R.string.GEO_Header_Boundary, String.valueOf(position + 1)));
        tvNameLabel.setText(geofence.getName());
        if (geofence.isOnExit()) {
            tvSubNameLabel.setText(getContext().getString(R.string.GEO_Label_OnExit_Long));
        } else {
            tvSubNameLabel.setText(getContext().getString(R.string.GEO_Label_OnEntry_Long));
        }


        doubleLineListItem.setChecked(geofence.isActive());
        doubleLineListItem.setReadOnly(alertsManager.isGeofenceReadMode());
        doubleLineListItem.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public void stateChanged(View v, boolean isChecked) {
                geofence.setActive(isChecked);
                alertsManager.markGeofenceDefinitionsDirty();
            }

            @Override
            public boolean stateChangeAllowed(View v,
                                              boolean currentCheckedState) {
                // A current state of false means the user is switching the geofence on, and only
                // then is the limit checked. When the limit is reached the check shows the dialog
                // and returns true, so the negation refuses the change. Switching off is always
                // allowed.
                if (currentCheckedState == false) {
                    return !checkMaximumActiveDefinitions();
                } else
                    return true;
            }
        });

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                EventBus.getDefault().post(new GeofenceListItemClickedEvent(geofence));
            }

        });

        // A definition without a schedule shows none. A simple schedule wins over a periodic one
        // if both report true, and when neither does only an error is logged and no schedule
        // setter runs.
        if (!geofence.hasTimeSchedule()) {
            setNoSchedule();
        } else {
            if (geofence.isSimpleSchedule()) {
                setSimpleSchedule(geofence.getSimpleSchedule());
            } else if (geofence.isPeriodicSchedule()) {
                setPeriodicSchedule(geofence.getPeriodicSchedule());
            } else {
                L.e("impossible state in bind geofence schedule");
            }
        }
    }

    /**
     * Shows an OK-only dialog and returns true when the active-definition limit is reached,
     * otherwise returns false. The configured maximum is inserted as text, so a limit of 5 appears
     * as "5".
     */
    private boolean checkMaximumActiveDefinitions() {
        GeofencingDefinitionList list = alertsManager.getGeofenceDefinitionList();
        if (list.isMaximumNumberOfActiveDefinitionsReached() == true) {
            String dialogTitle = getContext().getString(R.string.GEO_Popup_Title_MaxActive);
            String maxString = String.valueOf(list.getConfiguration().getMaximalNumberActiveDefinitions());
            String message = stringFormatter.getString(R.string.GEO_Popup_Desc_MaxActive, maxString);
            new ConfirmDialog.Builder(getContext()).setTitle(dialogTitle)
                                                   .setMessage(message)
                                                   .addButton(R.string.Overall_BTN_Okay, true)
                                                   .show();
            return true;
        }
        return false;
    }


}
