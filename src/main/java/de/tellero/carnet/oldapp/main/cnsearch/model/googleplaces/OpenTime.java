package de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces;

/**
 * When a place opens on one day: day 0 (Sunday) to 6 (Saturday), time as "hhmm".
 */
public class OpenTime {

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
