/*
 * Pairs an image URL with its VehicleImageType and can be copied through clone. Both fields are
 * immutable values, so the shallow copy from super.clone is already independent of the original.
 */
package de.tellero.carnet.app.state.vehicle.metadata;

import de.tellero.carnet.app.utils.L;

public class VehicleImageData implements Cloneable {


    private String url;
    private VehicleImageType imageType;

    public String getUrl() {

        return url;

    }

    public void setUrl(String url) {

        this.url = url;

    }

    public VehicleImageType getImageType() {

        return imageType;

    }

    public void setImageType(VehicleImageType imageType) {

        this.imageType = imageType;

    }

    @Override
    public VehicleImageData clone() {

        VehicleImageData clonedVehicleImageData = null;

        try {

            clonedVehicleImageData = (VehicleImageData) super.clone();

        } catch (CloneNotSupportedException e) {

            // The fallback runs only if super.clone throws; it copies both fields by hand and logs
            // the exception.
            clonedVehicleImageData = new VehicleImageData();
            clonedVehicleImageData.url = this.url;
            clonedVehicleImageData.imageType = this.imageType;
            L.e(e);

        }
        return clonedVehicleImageData;

    }
}
