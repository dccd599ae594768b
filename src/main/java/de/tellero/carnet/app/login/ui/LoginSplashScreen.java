/*
 * Drives the login splash layout through two states. setConnectingState shows only the connecting
 * label. setDataLoadingState switches to the chosen vehicle, showing its alias, its large image
 * and a loading text, and then starts the scale-up animation on the vehicle image, the scale-down
 * animation on the brand logo and the translate-down animation on both labels. The animations are
 * loaded once when the view is created and reused on each call.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

@SuppressWarnings({"unused", "WeakerAccess"})
public class LoginSplashScreen extends RelativeLayout {
    // These view fields are not assigned in this class, so they must be set before either state
    // method runs.
    ImageView imgBrandLogo;
    TextView tvConnecting;
    ImageView imgVehicle;
    TextView tvVehicleName;
    TextView tvConnectingVehicle;

    private Animation scaleUpAnimation;
    private Animation scaleDownAnimation;
    private Animation translateDownAnimation;

    // Only the attribute constructor is declared, so the view is created by layout inflation or
    // with explicit attributes.
    public LoginSplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public void setConnectingState() {
        tvConnecting.setVisibility(View.VISIBLE);
        tvConnectingVehicle.setVisibility(View.GONE);
        tvVehicleName.setVisibility(View.GONE);
        imgVehicle.setVisibility(View.GONE);
    }

    public void setDataLoadingState(VehicleMetadata vehicleMetadata) {
        tvConnecting.setVisibility(View.GONE);

        String alias = vehicleMetadata.getAlias(getContext());
        tvConnectingVehicle.setText(getContext().getString(R.string.Login_Label_Process_Vehicledata, alias));
        tvConnectingVehicle.setVisibility(View.VISIBLE);

        tvVehicleName.setText(alias);
        tvVehicleName.setVisibility(View.VISIBLE);

        imgVehicle.setVisibility(View.VISIBLE);
        imgVehicle.setImageResource(vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext()));

        imgVehicle.startAnimation(scaleUpAnimation);
        imgBrandLogo.startAnimation(scaleDownAnimation);
        // The same translate animation instance is started on both labels, so they share its
        // timing.
        tvConnectingVehicle.startAnimation(translateDownAnimation);
        tvVehicleName.startAnimation(translateDownAnimation);
    }

    private void initAnimations() {
        // Up Animation
        scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
        // Down Animation
        scaleDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
        // Down Animation translate
        translateDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down);
    }
}
