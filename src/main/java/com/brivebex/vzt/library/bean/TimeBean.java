/*
 * A plain holder for a time string and a "speac" string. toString renders, e.g., time "08:00" and
 * speac "x" as TimeBean{time='08:00', speac='x'}.
 */
package com.brivebex.vzt.library.bean;

public class TimeBean {
    String time;
    String speac;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeac() {
        return speac;
    }

    public void setSpeac(String speac) {
        this.speac = speac;
    }

    @Override
    public String toString() {
        return "TimeBean{" +
                "time='" + time + '\'' +
                ", speac='" + speac + '\'' +
                '}';
    }
}
