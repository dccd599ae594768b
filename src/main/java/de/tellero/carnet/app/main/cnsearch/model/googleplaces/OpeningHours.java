/*
 * Holds a place's opening state and weekly periods, and turns them into a display string for one
 * day by picking the matching Periods entry and letting it format itself.
 */
package de.tellero.carnet.app.main.cnsearch.model.googleplaces;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class OpeningHours extends BaseModel {
    public int id;
    private boolean open_now;
    private List<Periods> periods;

    public OpeningHours() {
        open_now = false;
        periods = new ArrayList<>();
    }

    public boolean isOpen() {
        return open_now;
    }

    public List<Periods> getPeriods() {
        return periods;
    }

    public void setOpen_now(boolean open_now) {
        this.open_now = open_now;
    }

    public void setPeriods(List<Periods> periods) {
        this.periods = periods;
    }

    public String getTimeStringForDay(int day) {
        // A null list (possible through setPeriods) or no period matching the day yields the empty
        // string.
        if (periods != null) {
            if (periods.size() == 1 && periods.get(0).getClose() == null) {
                // 24 h mode
                return "00:00 - 23:59";
            }
            // Only the first period that opens on the given day is used; later periods on the same
            // day are ignored.
            for (Periods p : periods) {
                if (p.getOpen().getDay() == day) {
                    return p.getTimeString();
                }
            }
        }
        return "";
    }
}
