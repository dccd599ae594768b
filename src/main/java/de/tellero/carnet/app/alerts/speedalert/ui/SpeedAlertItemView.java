/*
 * Shows one speed alert definition as a list row and turns user actions on it into changes held by
 * the shared alerts manager. bind fills the header with the one-based position, the name and the
 * speed limit formatted by unitSpec, then wires the checkable item so that switching a definition
 * on is refused, with a dialog, once the list has reached its maximum of active definitions, while
 * switching it off is always allowed. A click selects the definition in the manager and posts a
 * SpeedAlertListItemClickEvent. The schedule area is filled for no schedule, a simple schedule or
 * a periodic schedule.
 */
package de.tellero.carnet.app.alerts.speedalert.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.ui.AlertBaseItemView;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertListItemClickEvent;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.a_view_list_item_alert_base)
public class SpeedAlertItemView extends AlertBaseItemView {

    /**
     * Assigned by the generated subclass; used to format resource strings that take arguments.
     */
    @Bean
    StringFormatter stringFormatter;

    public SpeedAlertItemView(Context context) {
        super(context);
    }

    /**
     * position is zero-based, so the first row shows 1 in its header. Each bind replaces both
     * listeners, so they act on the definition passed in the latest bind.
     */
    public void bind(final SpeedAlertDefinition speedAlertDefinition, int position) {
        tvTitleLabel.setText(stringFormatter.getString(R.string.RSA_Header_Limit, String.valueOf(position + 1)));
        tvNameLabel.setText(speedAlertDefinition.getName());
        tvSubNameLabel.setVisibility(GONE);
        speedValueView.setVisibility(VISIBLE);

        // speed value / labels
        Pair<String, String> speedUnitValuePair = unitSpec.speedUnitValuePair(speedAlertDefinition.getSpeedLimit());
        speedValueView.setValue(speedUnitValuePair.first);
        speedValueView.setUnit(speedUnitValuePair.second);
        speedValueView.setTextColor(getResources().getColor(R.color.t2));

        doubleLineListItem.setChecked(speedAlertDefinition.isActive());
        // In the manager's read mode the toggle is read-only.
        doubleLineListItem.setReadOnly(alertsManager.isSpeedAlertReadMode());
        doubleLineListItem.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean oldState) {
                // Deactivating needs no check; activating is vetoed when
                // checkMaximumActiveDefinitions reports the limit as reached, and that method has
                // already shown the dialog by then.
                if (oldState) {
                    return true;
                } else {
                    // activating a definition is only allowed below the maximum of active definitions
                    return !checkMaximumActiveDefinitions();
                }
            }

            @Override
            public void stateChanged(View view, boolean newState) {
                // The definition object itself is changed, and the manager's definitions are
                // marked dirty so the change is known to be unsaved.
                speedAlertDefinition.setActive(newState);
                alertsManager.markSpeedAlertDefinitionsDirty();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertsManager.setSelectedSpeedAlertDefinition(speedAlertDefinition);
                EventBus.getDefault().post(new SpeedAlertListItemClickEvent(speedAlertDefinition));
            }
        });

        // Exactly one schedule setter runs; a definition with a schedule of neither kind only logs
        // an error.
        if (!speedAlertDefinition.hasTimeSchedule()) {
            setNoSchedule();
        } else if (speedAlertDefinition.isSimpleSchedule()) {
            setSimpleSchedule(speedAlertDefinition.getSimpleSchedule());
        } else if (speedAlertDefinition.isPeriodicSchedule()) {
            setPeriodicSchedule(speedAlertDefinition.getPeriodicSchedule());
        } else {
            L.e("impossible state in bind rsa definition schedule");
        }
    }

    /**
     * Returns true, after showing a one-button dialog naming the configured maximum, when the
     * manager's list already has the maximum of active definitions. Example: with a maximum of 3
     * and three active definitions, switching on a fourth shows the message with 3 and returns
     * true, so the toggle stays off.
     */
    private boolean checkMaximumActiveDefinitions() {
        SpeedAlertDefinitionList speedAlertDefinitionList = alertsManager.getSpeedAlertDefinitionList();
        if (speedAlertDefinitionList.isMaximumNumberOfActiveDefinitionsReached()) {
            String title = getContext().getString(R.string.RSA_Popup_Title_MaxActive);
            String maxDefinitions = String.valueOf(speedAlertDefinitionList.getConfiguration().getMaximalNumberActiveDefinitions());
            String message = stringFormatter.getString(R.string.RSA_Popup_Desc_MaxActive, maxDefinitions);
            new ConfirmDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .show();
            return true;
        } else {
            return false;
        }
    }
}
