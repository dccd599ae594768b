package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds image data
 */
public class LppImageData implements MessageData {
    private final String imageData;
    private final int height;
    private final int width;

    /**
     * Holds image data
     * @param base64String the image data as Base64 string
     * @param bitmapHeight the height of the bitmap
     * @param bitmapWidth the width of the bitmap
     *
     */
    public LppImageData(final String base64String, int bitmapHeight, int bitmapWidth){
        this.imageData = base64String;
        this.height = bitmapHeight;
        this.width = bitmapWidth;
    }

    @Override
    public MessageTypeEnum getType() {
        return MessageTypeEnum.MessageTypeLppImageData;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // A null image string leaves the key out. Height and width are always written.
        jo.putOpt("imageData", imageData);
        jo.put("height", height);
        jo.put("width", width);
        return jo;
    }
}
