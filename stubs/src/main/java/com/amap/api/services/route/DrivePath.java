// Stand-in for the AMap SDK's com.amap.api.services.route.DrivePath: a computed driving route, leg by leg.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
        float d = 0, t = 0;
        for (DriveStep s : steps) {
            d += s.getDistance();
            t += s.getDuration();
        }
        distance = d;
        duration = Math.round(t);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
