/*
 * Holds the parsed opening state and the weekly periods, and renders the hours for one day as text
 * from those periods.
 */
package de.tellero.carnet.app.main.search.model.googleplaces;

import java.util.List;

public class OpeningHours {
    private boolean open_now;
    private List<Periods> periods;

    public void setOpen_now(boolean open_now) {
        this.open_now = open_now;
    }

    public void setPeriods(List<Periods> periods) {
        this.periods = periods;
    }

    public boolean isOpen(){
        return  open_now;
    }

    public List<Periods> getPeriods() {
        return periods;
    }

    public String getTimeStringForDay(int day) {
        if (periods != null) {
            // A single period without a close time is treated as open around the clock.
            if (periods.size() == 1 && periods.get(0).getClose() == null) {
                return "00:00 - 23:59";
            }
            // The first period whose open day equals day wins; no match or no periods gives "".
            for(Periods openingDay : periods) {
                if (openingDay.getOpen().getDay() == day) {
                    return openingDay.getTimeString();
                }
            }
        }

        return  "";
    }
}
