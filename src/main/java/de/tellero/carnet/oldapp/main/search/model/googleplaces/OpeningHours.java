/*
 * Holds a place's opening data: the open_now flag behind isOpen, and a list of weekly periods that
 * getTimeStringForDay turns into display text through Periods.getTimeString.
 */
package de.tellero.carnet.oldapp.main.search.model.googleplaces;

import java.util.List;

public class OpeningHours {
    /**
     * periods : [{"close":{"day":1,"time":"1830"},"open":{"day":1,"time":"0630"}},{"close":{"day":2,"time":"1830"},"open":{"day":2,"time":"0630"}},{"close":{"day":3,"time":"1830"},"open":{"day":3,"time":"0630"}},{"close":{"day":4,"time":"1830"},"open":{"day":4,"time":"0630"}},{"close":{"day":5,"time":"1830"},"open":{"day":5,"time":"0630"}},{"close":{"day":6,"time":"1830"},"open":{"day":6,"time":"0630"}}]
     */
    private boolean open_now;
    private List<Periods> periods;

    public void setOpen_now(boolean open_now) {
        this.open_now = open_now;
    }
    public void setPeriods(List<Periods> periods) {
        this.periods = periods;
    }

    public boolean isOpen() {
        return open_now;
    }

    public List<Periods> getPeriods() {
        return periods;
    }

    /**
     * Returns the text of the first period whose opening day equals day; with the sample periods
     * above, day 1 gives "06:30 - 18:30". Each period must have an opening time.
     */
    public String getTimeStringForDay(int day)
    {
        if (periods != null)
        {
            // a single period without closing time means open around the clock
            if (periods.size() == 1 && periods.get(0).getClose() == null)
            {
                return "00:00 - 23:59";
            }

            for (Periods period: periods)
            {
                if (period.getOpen().getDay() == day)
                {
                    return period.getTimeString();
                }
            }
        }

        // Null periods, or a day without a period, give an empty string rather than null.
        return "";
    }
}
