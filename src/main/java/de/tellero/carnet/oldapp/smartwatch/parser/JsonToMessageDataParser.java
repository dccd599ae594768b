/*
 * Contract for turning a received JSON object into a MessageData instance.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.MessageData;

import org.json.JSONObject;

public interface JsonToMessageDataParser {

    public MessageData parse(JSONObject json);
}
