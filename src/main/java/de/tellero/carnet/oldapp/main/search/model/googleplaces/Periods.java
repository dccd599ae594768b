/*
 * Holds one opening interval as open and close times and formats it as "hh:mm - hh:mm" text.
 */
package de.tellero.carnet.oldapp.main.search.model.googleplaces;

public class Periods {
    /**
     * close : {"day":1,"time":"1830"}
     * open : {"day":1,"time":"0630"}
     */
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
        // A missing close time is shown as the full day, matching the single-period case in
        // OpeningHours.
        if (close == null)
        {
            return "00:00 - 23:59";
        }

        return convertTimeString(open.getTime()) + " - " + convertTimeString(close.getTime());
    }

    // turns "hhmm" into "hh:mm"
    private String convertTimeString(String timeString)
    {
        StringBuilder sb = new StringBuilder(timeString);
        // Puts the colon before the last two characters, so "930" becomes "9:30"; text shorter
        // than two characters makes the index negative, and insert throws.
        sb.insert(sb.length() - 2, ":");
        return sb.toString();
    }
}
