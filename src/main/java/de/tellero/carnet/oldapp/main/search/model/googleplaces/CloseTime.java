package de.tellero.carnet.oldapp.main.search.model.googleplaces;

/**
 * When a place closes on one day: day 0 (Sunday) to 6 (Saturday), time as "hhmm".
 */
public class CloseTime {

    private int day;
    private String time;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
