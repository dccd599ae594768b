/*
 * One opening period with open and close times, formatted as a range such as 09:00 - 18:00.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces;

public class Periods {

    private CloseTime close;
    private OpenTime open;

    public Periods() {

    }

    public CloseTime getClose() {
        return close;
    }

    public OpenTime getOpen() {
        return open;
    }

    public String getTimeString() {
        // A missing close time is shown as the whole day.
        if (close == null) {
            return "00:00 - 23:59";
        }
        return convertTimeString(open.getTime()) + " - " + convertTimeString(close.getTime());
    }

    /**
     * Inserts a colon before the last two characters, so 0930 becomes 09:30; the input needs at
     * least two characters.
     */
    private String convertTimeString(String inner) {
        StringBuilder time = new StringBuilder(inner);
        time.insert(inner.length() - 2, ":");
        return time.toString();
    }

    public void setClose(CloseTime close) {
        this.close = close;
    }

    public void setOpen(OpenTime open) {
        this.open = open;
    }
}
