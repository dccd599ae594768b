package de.tellero.carnet.app.smartwatch.model;

/**
 * sunroof type
 */
public enum SunroofType {
    /**
     * SunroofStatus sends the name, not this id.
     */
    REGULARSUNROOF(0), NOSUNROOF(1), PANORAMASUNROOF(2);


    private final int id;

    private SunroofType(int id) {
        this.id = id;
    }

    /**
     * gets the ID of the sun roof type
     * @return the ID of the sun roof type
     */
    public int id() {
        return id;
    }
}
