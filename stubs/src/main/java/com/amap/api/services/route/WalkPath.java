// Stand-in for the AMap SDK's com.amap.api.services.route.WalkPath: a computed walking route, leg by leg.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;
    private final float distance;
    private final long duration;

    WalkPath(List<WalkStep> steps) {
        this.steps = steps;
        float d = 0, t = 0;
        for (WalkStep s : steps) {
            d += s.getDistance();
            t += s.getDuration();
        }
        distance = d;
        duration = Math.round(t);
    }

    public List<WalkStep> getSteps() {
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
