/*
 * One image from the fetch response: its id and a Bitmap decoded from Base64, which stays null
 * when the entry has no imgData field.
 */
package com.qualatra.vw.business.common.getimg.bean;

import android.graphics.Bitmap;

public class NINavImgInfo {

    private String id;

    private Bitmap imgData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Bitmap getImgData() {
        return imgData;
    }

    public void setImgData(Bitmap imgData) {
        this.imgData = imgData;
    }

}
