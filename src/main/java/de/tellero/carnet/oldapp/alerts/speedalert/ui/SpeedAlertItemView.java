/*
 * One row of the speed-alert list. bind() fills it from a SpeedAlertDefinition: a 1-based limit
 * number, the name, the speed limit in the user's unit, the active switch and the schedule text.
 * The switch refuses to turn on once the list reports its maximum of active definitions, showing a
 * dialog with the configured maximum; turning off is always allowed. A change is written to the
 * bound definition and to CnSpeedAlertListFragment's static list at the same position, and
 * alertsManager is marked dirty. stringFormatter, alertsManager, unitSpec and the child views are
 * assigned by SpeedAlertItemView_, so rows are built through that class.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.ui.AlertBaseItemView;
import de.tellero.carnet.oldapp.alerts.speedalert.CnSpeedAlertListFragment;
import de.tellero.carnet.oldapp.alerts.speedalert.EditAcitvity;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.manage.model.SpeedDataManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

public class SpeedAlertItemView extends AlertBaseItemView {
    StringFormatter stringFormatter;
    /**
     * Kept as an Activity because the click handler needs startActivityForResult; the constructor
     * throws ClassCastException for any other Context.
     */
    private Activity context;
    public SpeedAlertItemView(Context context) {
        super(context);
        this.context = (Activity) context;
    }



    public void bind(final SpeedAlertDefinition speedAlertDefinition,final int position) {
        // Positions are 0-based, so the first row (position 0) is titled with "1".
        tvTitleLabel.setText(stringFormatter.getString(R.string.RSA_Header_Limit, String.valueOf(position + 1)));
        tvNameLabel.setText(speedAlertDefinition.getName());
        tvSubNameLabel.setVisibility(View.GONE);

        speedValueView.setVisibility(View.VISIBLE);
        // first holds the converted number and second the unit label for the user's unit setting.
        Pair<String, String> speedUnitValuePair = unitSpec.speedUnitValuePair(speedAlertDefinition.getSpeedLimit());
        speedValueView.setValue(speedUnitValuePair.first);
        speedValueView.setUnit(speedUnitValuePair.second);
        speedValueView.setTextColor(getResources().getColor(R.color.t2));

        doubleLineListItem.setChecked(speedAlertDefinition.isActive());

        // In read mode the switch cannot be toggled, so stateChangeAllowed is not reached for user
        // changes.
        doubleLineListItem.setReadOnly(alertsManager.isSpeedAlertReadMode());

        doubleLineListItem.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View v, boolean oldState) {
                // oldState false means the user is switching the alert on, the only direction that
                // can exceed the limit.
                if (!oldState) {
                    // checking active, so we need to check if number of active definitions is below maximum
                    return !checkMaximumActiveDefinitions();
                } else {
                    // unchecking active is always allowed
                    return true;
                }
            }
            @Override
            public void stateChanged(View v, boolean newState) {
                // Besides the bound definition, this updates the entry of
                // CnSpeedAlertListFragment.speedAlertDefinitionList1 at this row's position.
                // That list must hold an entry at that position, or get(position) throws.
                speedAlertDefinition.setActive(newState);
                SpeedDataManager.getInstance();
                CnSpeedAlertListFragment.speedAlertDefinitionList1.get(position).setActive(newState);
                CnSpeedAlertListFragment.isset = false;
                alertsManager.markSpeedAlertDefinitionsDirty();
            }
        });
        // Every row opens the same editor with an empty intent, carrying neither the definition
        // nor the position; the result comes back under request code 10001.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context,EditAcitvity.class);
                context.startActivityForResult(intent,10001);
            }
        });

        // Checked in this order: no schedule, then simple, then periodic; a definition matching
        // none of them is only logged and shows no schedule text.
        if (!speedAlertDefinition.hasTimeSchedule()) {
            setNoSchedule();

        } else if (speedAlertDefinition.isSimpleSchedule()) {
            setSimpleSchedule(speedAlertDefinition.getSimpleSchedule());

        } else if (speedAlertDefinition.isPeriodicSchedule()) {
            setPeriodicSchedule(speedAlertDefinition.getPeriodicSchedule());

        } else {
            // unknown schedule, should be impossible
            L.e("impossible state in bind rsa definition schedule");
        }
    }




    /**
     * Returns true, meaning "block", after showing the dialog, which is why stateChangeAllowed
     * negates it. For example, with a configured maximum of 2 and the list reporting it reached,
     * the message is built with "2" and the switch stays off.
     */
    private boolean checkMaximumActiveDefinitions() {
        SpeedAlertDefinitionList speedAlertDefinitionList = alertsManager.getSpeedAlertDefinitionList();
        if (speedAlertDefinitionList.isMaximumNumberOfActiveDefinitionsReached()) {
            String title = getContext().getString(R.string.RSA_Popup_Title_MaxActive);
            String maxDefinitions = String.valueOf(speedAlertDefinitionList.getConfiguration().getMaximalNumberActiveDefinitions());
            String message = stringFormatter.getString(R.string.RSA_Popup_Desc_MaxActive, maxDefinitions);
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true);
            builder.show();
            return true;
        }
        return false;
    }


}
