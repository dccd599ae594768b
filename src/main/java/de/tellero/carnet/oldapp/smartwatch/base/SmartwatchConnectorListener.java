/*
 * The callback that receives each action or message BaseSmartwatchConnector parses from watch
 * input.
 */
package de.tellero.carnet.oldapp.smartwatch.base;

import de.tellero.carnet.oldapp.smartwatch.model.Action;
import de.tellero.carnet.oldapp.smartwatch.model.SmartwatchMessage;

public interface SmartwatchConnectorListener {

    void onActionReceived(Action action);

    void onMessageReceived(SmartwatchMessage smartwatchMessage);
}
