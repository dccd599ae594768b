/*
 * The callback for decoded watch input, with one call for each parsed action or message.
 */
package de.tellero.carnet.app.smartwatch.base;

import de.tellero.carnet.app.smartwatch.model.Action;
import de.tellero.carnet.app.smartwatch.model.Message;

public interface SmartwatchConnectorListener {

    void onActionReceived(Action action);
    void onMessageReceived(Message message);


}
