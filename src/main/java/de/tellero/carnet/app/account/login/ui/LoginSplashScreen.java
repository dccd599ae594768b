/*
 * Splash panel shown during login, with two states. setConnectingState shows only the connecting
 * text. setDataLoadingState shows the vehicle's alias, picture and a connecting message, then
 * starts scale and slide animations. The animations are loaded once in the constructor and reused
 * on every call. The text and image fields must already point to views before either state method
 * runs.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.push.PushRegistrationManager;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.Lz;
import de.tellero.carnet.app.utils.ResourceUtils;

public class LoginSplashScreen extends RelativeLayout {

    TextView tvConnecting;
    TextView tvConnectingVehicle;
    TextView tvVehicleName;
    ImageView imgVehicle;
    ImageView imgBrandLogo;

    Animation scaleUpAnimation;

    Animation scaleDownAnimation;

    Animation translateDownAnimation;


    PushRegistrationManager pushRegistrationManager;


    public LoginSplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimations();
    }

    /**
     * Hides the vehicle name, picture and vehicle message, leaving only the general connecting
     * text.
     */
    public void setConnectingState() {
        tvConnecting.setVisibility(VISIBLE);
        tvConnectingVehicle.setVisibility(GONE);
        tvVehicleName.setVisibility(GONE);
        imgVehicle.setVisibility(GONE);

    }

    /**
     * vehicleMetadata must not be null; its alias is used both inside the connecting message and
     * as the name label.
     */
    public void setDataLoadingState(VehicleMetadata vehicleMetadata) {

        tvConnecting.setVisibility(GONE);
        tvConnectingVehicle.setText(ResourceUtils.getString(R.string.Login_Label_Process_Connecting, vehicleMetadata.getAlias(getContext())));
        tvConnectingVehicle.setVisibility(VISIBLE);
        tvVehicleName.setText(vehicleMetadata.getAlias(getContext()));
        tvVehicleName.setVisibility(VISIBLE);
        imgVehicle.setVisibility(VISIBLE);

        // The picture is the large image of the vehicle's model.
        imgVehicle.setImageResource(vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext()));

        // In demo mode, every vehicle whose VIN differs from the fixed demo string gets the
        // alternate brand logo. Nothing resets the logo otherwise, so a logo set by an earlier
        // call stays.
        if(Demonstrator_.getInstance_(Lz.getApp()).isInDemoMode() && !"fuel_touareg".equals(vehicleMetadata.getVin())){
            imgBrandLogo.setImageResource(R.drawable.vw_signet_d);
        }

        // start animation
        imgVehicle.startAnimation(scaleUpAnimation);
        imgBrandLogo.startAnimation(scaleDownAnimation);
        // The same Animation instance is started on both text views, so they share one timeline.
        tvConnectingVehicle.startAnimation(translateDownAnimation);
        tvVehicleName.startAnimation(translateDownAnimation);

    }

    /**
     * Loaded once from the anim resources and reused by every setDataLoadingState call.
     */
    private void initAnimations() {
        // setup animations
        scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
        scaleDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
        translateDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down);
    }


}
