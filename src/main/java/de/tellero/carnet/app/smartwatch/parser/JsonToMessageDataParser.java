/*
 * Contract for turning one received JSON object into a MessageData value.
 */
package de.tellero.carnet.app.smartwatch.parser;

import de.tellero.carnet.app.smartwatch.model.MessageData;

import org.json.JSONObject;

public interface JsonToMessageDataParser {

	MessageData parse(JSONObject jsonObject);

}
