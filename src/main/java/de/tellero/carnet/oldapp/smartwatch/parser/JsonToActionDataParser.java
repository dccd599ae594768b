/*
 * Contract for turning a received JSON object into an ActionData instance.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.ActionData;

import org.json.JSONObject;

public interface JsonToActionDataParser {

    public ActionData parse(JSONObject json);
}
