/*
 * Pairs an open and a close time for one period and formats them as a "HH:MM - HH:MM" range.
 */
package de.tellero.carnet.app.main.search.model.googleplaces;

public class Periods {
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
            return  "00:00 - 23:59";
        }

        return convertTimeString(open.getTime()) + " - " + convertTimeString(close.getTime());
    }

    private String convertTimeString(String s) {
        // Inserts a colon before the last two characters, e.g. "0930" becomes "09:30"; inputs
        // shorter than two characters throw.
        return new StringBuilder(s).insert(s.length() - 2, ":").toString();
    }
}
