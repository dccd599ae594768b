/*
 * Holds the opening hours of a place, an open-now flag and a list of weekly periods, and turns the
 * periods into a display string for a given day.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces;

import java.util.List;

public class OpeningHours {

    private boolean open_now;
    private List<Periods> periods;

    public OpeningHours() {
    }

    public boolean isOpen() {
        return open_now;
    }

    public List<Periods> getPeriods() {
        return periods;
    }

    public String getTimeStringForDay(int day) {
        if (periods != null) {
            // A single period without a close time means open around the clock.
            if ((periods.size() == 1) && (periods.get(0).getClose() == null)) {
                return "00:00 - 23:59";
            }
            // Otherwise the first period whose opening day equals day supplies the text; every
            // period needs a non-null open here. Returns an empty string when periods is null or
            // no period opens on that day.
            for (Periods p : periods) {
                if (p.getOpen().getDay() == day) {
                    return p.getTimeString();
                }
            }
        }
        return "";
    }

    public void setOpen_now(boolean open_now) {
        this.open_now = open_now;
    }

    public void setPeriods(List<Periods> periods) {
        this.periods = periods;
    }
}
