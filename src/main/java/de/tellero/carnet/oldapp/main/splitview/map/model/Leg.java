package de.tellero.carnet.oldapp.main.splitview.map.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * One leg of a route: its summary and the points of its line.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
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
}
