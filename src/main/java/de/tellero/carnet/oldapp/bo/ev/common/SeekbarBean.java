package de.tellero.carnet.oldapp.bo.ev.common;

/**
 * A charging-current step candidate: its distance to the wanted value and its index among the
 * steps. Orders by distance only, so with a stable sort equal distances keep the lower index first.
 */
public class SeekbarBean implements Comparable<SeekbarBean> {

    private final int distance;
    private final int index;

    public SeekbarBean(int distance, int index) {
        this.distance = distance;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int compareTo(SeekbarBean other) {
        return Integer.compare(distance, other.distance);
    }
}
