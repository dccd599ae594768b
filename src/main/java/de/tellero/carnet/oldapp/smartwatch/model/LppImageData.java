package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates a bitmap image (bitmap in base64 encoded format) to be delivered
 *   to the watch with the associated height and width.
 */
public class LppImageData implements MessageData {

	/**
	 * Bitmap image data
	 */
	private final String imageData;
	
	/**
	 * The height of the bitmap image
	 */
	private final int height;

	/**
	 * The width of the bitmap image
	 */
	private final int width;
	
	/**
	 * Constructs a new data object for LPP Image.
	 * 
	 * @param base64String - bitmap image as a base64 encoded string
	 * @param bitmapHeight - the height in pixels of the bitmap image
	 * @param bitmapWidth - the width in pixels of the bitmap image
	 */
	public LppImageData(String base64String, int bitmapHeight, int bitmapWidth) {
		// No validation: the string is stored as given, and all fields are final.
		imageData = base64String;
		height = bitmapHeight;
		width = bitmapWidth;
	}
	
	@Override
	public MessageTypeEnum getType() {
		return MessageTypeEnum.MessageTypeLppImageData;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		// putOpt drops the key when imageData is null; height and width are always sent, even when
		// zero or negative.
		jo.putOpt("imageData", imageData);
		jo.put("height", height);
		jo.put("width", width);
		return jo;
	}
	
}
