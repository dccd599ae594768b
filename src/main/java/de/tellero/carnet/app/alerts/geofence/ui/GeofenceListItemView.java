/*
 * List row for one geofence definition in the alerts list. bind fills the labels from the
 * definition and ties the row's switch to the definition's active flag through alertsManager. It
 * also posts a click event on the default EventBus and shows which kind of schedule applies. The
 * fields it uses, including alertsManager and stringFormatter, are set by the subclass before bind
 * is called.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.ui.AlertBaseItemView;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceListItemClickedEvent;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;

public class GeofenceListItemView extends AlertBaseItemView {

    StringFormatter stringFormatter;

    public GeofenceListItemView(Context context) {
        super(context);
    }

    public void bind(final GeofencingDefinition geofence, int position) {
        speedValueView.setVisibility(View.GONE);
        // Boundaries are numbered from one, so position 0 is shown as "1".
        tvTitleLabel.setText(stringFormatter.getString(R.string.GEO_Header_Boundary, String.valueOf(position + 1)));
        tvNameLabel.setText(geofence.getName());
        if (geofence.isOnExit()) {
            tvSubNameLabel.setText(getContext().getString(R.string.GEO_Label_OnExit_Long));
        } else {
            tvSubNameLabel.setText(getContext().getString(R.string.GEO_Label_OnEntry_Long));
        }
        doubleLineListItem.setChecked(geofence.isActive());
        // In geofence read mode the switch still shows the active state but is set read-only.
        doubleLineListItem.setReadOnly(alertsManager.isGeofenceReadMode());
        doubleLineListItem.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                // A change to unchecked is refused while the definition list reports that its
                // active maximum is reached, and checkMaximumActiveDefinitions shows the
                // explaining dialog in that case; changes to checked always pass.
                if (isChecked == false) {
                    return !checkMaximumActiveDefinitions();
                }
                return true;
            }

            @Override
            public void stateChanged(View view, boolean isChecked) {
                // Changes the shared definition object in place, then marks the definition list
                // dirty through alertsManager.
                geofence.setActive(isChecked);
                alertsManager.markGeofenceDefinitionsDirty();
            }

        });
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GeofenceListItemClickedEvent(geofence));
            }

        });
        // Checks run in order: no schedule first, then simple, then periodic. A definition that
        // matches none of these is only logged, and its schedule views are not updated.
        if (!geofence.hasTimeSchedule()) {
            setNoSchedule();
        } else if (geofence.isSimpleSchedule()) {
            setSimpleSchedule(geofence.getSimpleSchedule());
        } else if (geofence.isPeriodicSchedule()) {
            setPeriodicSchedule(geofence.getPeriodicSchedule());
        } else {
            L.e("impossible state in bind geofence schedule");
        }
    }

    /**
     * Returns true when the limit is reached, after showing a dialog whose message carries the
     * configured maximum; a maximum of 5, for example, fills the placeholder with "5". Otherwise
     * it returns false and shows nothing.
     */
    private boolean checkMaximumActiveDefinitions() {
        GeofencingDefinitionList geofenceDefinitionList = alertsManager.getGeofenceDefinitionList();
        if (geofenceDefinitionList.isMaximumNumberOfActiveDefinitionsReached()) {
            String title = getContext().getString(R.string.GEO_Popup_Title_MaxActive);
            String maxDefinitions = String.valueOf(geofenceDefinitionList.getConfiguration().getMaximalNumberActiveDefinitions());
            String message = stringFormatter.getString(R.string.GEO_Popup_Desc_MaxActive, maxDefinitions);
            new ConfirmDialog.Builder(getContext()).setTitle(title).setMessage(message).addButton(R.string.Overall_BTN_Okay, true).show();
            return true;
        }
        return false;
    }

}
