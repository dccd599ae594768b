/*
 * Renders one stored boundary as a checkable alert row and keeps its checked state in shared
 * static state instead of in the row. bind fills the labels and derives the checkbox from
 * GeoFenceBoundaryListAdapter.CheckedID and CnGeofenceListFragment.isOpen. Toggling the checkbox
 * rewrites those statics and the BoundaryDataManager singleton's row id, then flags the adapter
 * and marks the geofence definitions dirty. Tapping the row body posts the boundary on the
 * EventBus.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.ui.AlertBaseItemView;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceListFragment;
import de.tellero.carnet.oldapp.alerts.geofence.GeoFenceBoundaryListAdapter;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceListItemBoundaryClickedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.manage.model.BoundaryDataManager;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeofenceBoundaryListItemView extends AlertBaseItemView {

    /**
     * Assigned by the subclass's init_, so it must be set before bind or the dialog method runs.
     */
    StringFormatter stringFormatter;

    public GeofenceBoundaryListItemView(Context context) {
        super(context);
    }

    public void bind(final DBBoundaryData geofence, final int position) {

        speedValueView.setVisibility(GONE);

        // Rows are numbered from one, so position 0 shows boundary 1.
        tvTitleLabel.setText(stringFormatter.getString(R.string.GEO_Header_Boundary, String.valueOf(position + 1)));
        tvNameLabel.setText(geofence.getAliasName());
        // Only the exact string "OutToIn" selects the on-entry label, and any other type shows
        // on-exit.
        if (geofence.getBoundaryType().equals("OutToIn"))
            tvSubNameLabel.setText(getContext().getString(R.string.GEO_Label_OnEntry_Long));
        else
            tvSubNameLabel.setText(getContext().getString(R.string.GEO_Label_OnExit_Long));
        BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
        boundaryDataManager.readDBEnabledBoundaryData();
        // A row binds as checked only if it holds the selected id and is either flagged open in
        // this list or saved enabled (as the car lists it after a new start).
        if (GeoFenceBoundaryListAdapter.CheckedID.equals(geofence.getDbRowId())
                && (CnGeofenceListFragment.isOpen || OldCommonUtils.toBoolean(geofence.getEnabled()))) {
            doubleLineListItem.setChecked(true);
        } else {
            doubleLineListItem.setChecked(false);
        }

        // The checkable item's own two text lines are blanked, because the row's text is carried
        // by the separate labels set above.
        doubleLineListItem.setTextLine1("");
        doubleLineListItem.setTextLine2("");
        // A new listener is installed on every bind, so its callbacks act on the geofence passed
        // in this call.
        doubleLineListItem.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public void stateChanged(View v, boolean isChecked) {
                CnGeofenceListFragment.isset = false;
                List<DBBoundaryData> dataList = BoundaryDataManager.getInstance().getDBBoundaryDataList();
                for (int i = 0; i < dataList.size(); i++) {
                    BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
                    boundaryDataManager.setDbRowId("");
                }
                // Checking sets isOpen and stores the row id in both the adapter's shared id and
                // the manager. Unchecking clears only the adapter's id and leaves isOpen as it
                // was.
                if (isChecked) {
                    CnGeofenceListFragment.isOpen = true;
                    GeoFenceBoundaryListAdapter.CheckedID = (geofence.getDbRowId());
                    BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
                    boundaryDataManager.setDbRowId(geofence.getDbRowId());
                } else {
                    GeoFenceBoundaryListAdapter.CheckedID = "";
                }
                GeoFenceBoundaryListAdapter.setChange();
                alertsManager.markGeofenceDefinitionsDirty();
            }

            @Override
            public boolean stateChangeAllowed(View v,
                                              boolean currentCheckedState) {
                // Toggling is never vetoed here.
                return true;
            }
        });

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Posts the tapped boundary on the default EventBus, and any subscriber to this
                // event handles the tap.
                EventBus.getDefault().post(new GeofenceListItemBoundaryClickedEvent(geofence));
            }

        });
    }

    /**
     * Returns true and shows an OK-only dialog when the active-definition limit is reached,
     * otherwise returns false. The message embeds the configured maximum as text, so a limit of 5
     * is inserted as "5".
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
