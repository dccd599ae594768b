/*
 * Builds a layered picture of a vehicle's body inside one FrameLayout. Each update clears the
 * container and stacks full-size ImageViews: first a base car image, then one image per component
 * name part, so later images draw over earlier ones. Each resource name joins a prefix specific to
 * the model with a suffix that VehicleComponentResourceResolver derives from the body status. When
 * the vehicle or its metadata cannot yield such images, a single empty-state drawable is shown
 * instead. The frame and context fields must be filled in by DoorsAndLightsManager_ before any
 * method here runs.
 */
package de.tellero.carnet.app.vehicle.door;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleModel;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.LayoutUtils;
import de.tellero.carnet.app.vehicle.model.BodyStatus;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class DoorsAndLightsManager {

    @ViewById
    FrameLayout doorsAndLightsFrameLayout;

    @RootContext
    Context context;

    /**
     * Clearing first stops repeated updates from stacking new layers on top of the previous
     * vehicle's images.
     */
    public void updateDoorsAndLight(Vehicle currentVehicle) {
        doorsAndLightsFrameLayout.removeAllViews();
        if (isInvalid(currentVehicle)) {
            addInvalidBodyImage();
        } else {
            addValidBodyImage(currentVehicle);
        }
    }

    /**
     * A null vehicle returns before any metadata is read. Otherwise any one of four conditions
     * marks it invalid: an invalid status, a default model, no RVS images for this model in the
     * context, or an UNKNOWN engine type. Because status and metadata are dereferenced here, both
     * must be non-null.
     */
    private boolean isInvalid(Vehicle currentVehicle) {
        if (currentVehicle == null) {
            return true;
        }
        VehicleModel vehicleModel = currentVehicle.getMetadata().getVehicleModel();
        return currentVehicle.getVehicleStatus().isInvalid()
                || vehicleModel.isDefaultVehicle()
                || !vehicleModel.hasVehicleRvsImages(context)
                || currentVehicle.getMetadata().getFeatureVehicleStatus().getEngineType() == RemoteVehicleStatusFeature.EngineType.UNKNOWN;
    }

    /**
     * The base layer is the prefix plus "car"; for example, the prefix "car_touareg_2017_" gives
     * "car_touareg_2017_car", the first name in the fixed list below.
     */
    private void addBodyImage(String carModelImagePrefix) {
        addImageToContainer(carModelImagePrefix + "car");
    }

    private void addInvalidBodyImage() {
        Drawable d = ContextCompat.getDrawable(context, R.drawable.icn_empty_state_doors_lights_02);
        // Unlike the component layers, the empty-state image is full width with a fixed height of
        // 160 dp rather than filling the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) LayoutUtils.convertDPToPixel(context, 160));
        ImageView image = new ImageView(context);
        image.setLayoutParams(layoutParams);
        image.setImageDrawable(d);
        image.setAdjustViewBounds(true);

        doorsAndLightsFrameLayout.addView(image);
    }

    private void addValidBodyImage(Vehicle vehicle) {
        BodyStatus bodyStatus = vehicle.getVehicleStatus().getBodyStatus();
        RemoteVehicleStatusFeature featureVehicleStatus = vehicle.getMetadata().getFeatureVehicleStatus();

        boolean windowStateSupported = featureVehicleStatus.isWindowStateSupported();
        RemoteVehicleStatusFeature.DoorLayout doorLayout = featureVehicleStatus.getDoorLayout();

        // The prefix depends on the door layout, and the same prefix is used for the base image
        // and every component layer, so all layers come from one model's image set.
        String carModelPrefix = vehicle.getMetadata().getVehicleModel().getModifiedCarModelImagePrefix(doorLayout);
        // The base image is added before the components so that every component layer is drawn on
        // top of it.
        addBodyImage(carModelPrefix);

        List<String> resourceNames = VehicleComponentResourceResolver
                .getComponentResourceNames(bodyStatus, doorLayout, windowStateSupported);
        for (String componentResourceName : resourceNames) {
            addImageToContainer(carModelPrefix + componentResourceName);
        }
    }

    private void addImageToContainer(String resourceName) {
        int imageRes = AndroidUtils.getImageResourceDefault(context, resourceName);
        Drawable d = ContextCompat.getDrawable(context, imageRes);
        ImageView image = new ImageView(context);
        // Every layer matches the parent in both directions, so the layers stack over one another
        // in the FrameLayout.
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        image.setImageDrawable(d);
        image.setAdjustViewBounds(true);
        doorsAndLightsFrameLayout.addView(image);
    }

    /**
     * Shows a fixed picture with every part closed, taken from one model's resources and built
     * without a vehicle or the resolver. Unlike updateDoorsAndLight, it does not clear the
     * container, so calling it after an update adds these layers on top of the existing views.
     */
    public void addRvsUnavailableDefaultImage() {
        List<String> resourceNames = Arrays.asList("car_touareg_2017_car",
                "car_touareg_2017_door_ul_closed",
                "car_touareg_2017_window_ul_closed",
                "car_touareg_2017_door_ur_closed",
                "car_touareg_2017_window_ur_closed",
                "car_touareg_2017_door_ll_closed",
                "car_touareg_2017_window_ll_closed",
                "car_touareg_2017_door_lr_closed",
                "car_touareg_2017_window_lr_closed",
                "car_touareg_2017_bonnet_closed",
                "car_touareg_2017_trunk_closed",
                "car_touareg_2017_sunroof_closed"
        );
        for (String componentResourceName : resourceNames) {
            addImageToContainer(componentResourceName);
        }
    }
}
