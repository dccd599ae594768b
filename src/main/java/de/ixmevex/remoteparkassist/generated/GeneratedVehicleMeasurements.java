/*
 * Keeps front and rear overhang, wheelbase and width as four final floats. The constructor accepts
 * any float, including negative or NaN values, and each getter returns its field unchanged.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Vehicle dimensions in metres.
 */
public final class GeneratedVehicleMeasurements {

    /*package*/ final float mFrontOverhang;

    /*package*/ final float mRearOverhang;

    /*package*/ final float mWheelbase;

    /*package*/ final float mWidth;

    public GeneratedVehicleMeasurements(
            float frontOverhang,
            float rearOverhang,
            float wheelbase,
            float width) {
        this.mFrontOverhang = frontOverhang;
        this.mRearOverhang = rearOverhang;
        this.mWheelbase = wheelbase;
        this.mWidth = width;
    }

    public float getFrontOverhang() {
        return mFrontOverhang;
    }

    public float getRearOverhang() {
        return mRearOverhang;
    }

    public float getWheelbase() {
        return mWheelbase;
    }

    public float getWidth() {
        return mWidth;
    }

    @Override
    public String toString() {
        // Floats print through Float.toString, so 4.5f shows as 4.5 and 0.0001f switches to
        // exponent form, 1.0E-4.
        return "GeneratedVehicleMeasurements{" +
                "frontOverhang=" + mFrontOverhang + "," +
                "rearOverhang=" + mRearOverhang + "," +
                "wheelbase=" + mWheelbase + "," +
                "width=" + mWidth +
                "}";
    }

}
