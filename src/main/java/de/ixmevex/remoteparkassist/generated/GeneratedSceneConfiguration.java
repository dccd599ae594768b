/*
 * Holds the scene's environment and vehicle file names, the asset base path and the vehicle
 * measurements as one value. The constructor stores each reference as passed, with no null or
 * format check, and each getter returns the stored reference. The fields are final and
 * package-private, so classes in this package can read them without the getters.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Files and measurements of the 3D scene.
 */
public final class GeneratedSceneConfiguration {

    /*package*/ final String mEnvironmentFileName;

    /*package*/ final String mVehicleFileName;

    /*package*/ final String mAssetsBasePath;

    /*package*/ final GeneratedVehicleMeasurements mVehicleMeasurements;

    public GeneratedSceneConfiguration(
            String environmentFileName,
            String vehicleFileName,
            String assetsBasePath,
            GeneratedVehicleMeasurements vehicleMeasurements) {
        this.mEnvironmentFileName = environmentFileName;
        this.mVehicleFileName = vehicleFileName;
        this.mAssetsBasePath = assetsBasePath;
        this.mVehicleMeasurements = vehicleMeasurements;
    }

    public String getEnvironmentFileName() {
        return mEnvironmentFileName;
    }

    public String getVehicleFileName() {
        return mVehicleFileName;
    }

    public String getAssetsBasePath() {
        return mAssetsBasePath;
    }

    public GeneratedVehicleMeasurements getVehicleMeasurements() {
        return mVehicleMeasurements;
    }

    @Override
    public String toString() {
        // A null field prints as "null". The measurements add their own toString, so that object's
        // braces nest inside these.
        return "GeneratedSceneConfiguration{" +
                "environmentFileName=" + mEnvironmentFileName + "," +
                "vehicleFileName=" + mVehicleFileName + "," +
                "assetsBasePath=" + mAssetsBasePath + "," +
                "vehicleMeasurements=" + mVehicleMeasurements +
                "}";
    }

}
