package de.tellero.carnet.app.main.splitview.map.model;

import java.util.List;

/**
 * One part of a route with its own summary and the points of its path.
 */
public class Leg {

    private Summary summary;
    private List<Point> points;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "Leg{summary=" + summary + ", points=" + (points != null ? points.size() : 0) + '}';
    }
}
