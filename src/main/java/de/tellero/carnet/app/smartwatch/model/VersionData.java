/*
 * Wraps a version string as a version-number message; toJson uses putOpt, so a null version gives
 * an empty JSON object with no "version" key.
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionData implements MessageData {
	private String version;
	
	public VersionData(String version){
		this.version=version;
	}
	
	@Override
	public MessageTypeEnum getType() {
		return MessageTypeEnum.MessageTypeVersionNumber;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.putOpt("version", version);
		return jo;
	}

}
