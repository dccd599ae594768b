/*
 * Contract for turning one received JSON object into an ActionData value.
 */
package de.tellero.carnet.app.smartwatch.parser;

import de.tellero.carnet.app.smartwatch.model.ActionData;

import org.json.JSONObject;

public interface JsonToActionDataParser {
	
	 ActionData parse(JSONObject jsonObject);

}
