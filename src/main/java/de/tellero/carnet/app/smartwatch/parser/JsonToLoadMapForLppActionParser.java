/*
 * Builds map-loading action data from JSON, copying only those of the mapHeight, mapWidth and
 * zoomLevel keys that are present.
 */
package de.tellero.carnet.app.smartwatch.parser;

import de.tellero.carnet.app.smartwatch.model.ActionData;
import de.tellero.carnet.app.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToLoadMapForLppActionParser implements JsonToActionDataParser{
	

		@Override
		public ActionData parse(JSONObject jsonObject) {

			// A null object gives null, and so does a present key whose value getInt cannot read
			// as an int, after the JSONException is logged; absent keys only leave the data's own
			// defaults in place.
			if (null != jsonObject) {

				try {

					LoadMapForLppActionData actionData=new LoadMapForLppActionData();
					
					
					if(jsonObject.has("mapHeight"))
						actionData.setMapHeight(jsonObject.getInt("mapHeight"));
					
					if(jsonObject.has("mapWidth"))
						actionData.setMapWidth(jsonObject.getInt("mapWidth"));
					
					if(jsonObject.has("zoomLevel"))
						actionData.setZoomLevel(jsonObject.getInt("zoomLevel"));
					
						return actionData;
						
				} catch (JSONException e) {
					L.e(e, e.getMessage());
				}

			}

			return null;
		}

	}
