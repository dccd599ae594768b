/*
 * One open/close pair whose times are formatted as a display range such as "09:00 - 17:30".
 */
package de.tellero.carnet.app.main.cnsearch.model.googleplaces;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Periods extends BaseModel {
    private CloseTime close;
    private OpenTime open;
    public void setOpen(OpenTime open) {
        this.open = open;
    }
    public void setClose(CloseTime close) {
        this.close = close;
    }

    public CloseTime getClose() {
        return close;
    }

    public OpenTime getOpen() {
        return open;
    }

    public String getTimeString() {
        if (close == null) {
            return "00:00 - 23:59";
        }
        return convertTimeString(open.getTime()) + " - " + convertTimeString(close.getTime());
    }

    /**
     * Inserts a colon before the last two characters, so "0930" becomes "09:30"; the input needs
     * at least two characters or insert throws.
     */
    private String convertTimeString(String time) {
        return new StringBuilder(time).insert(time.length() - 2, ":").toString();
    }
}
