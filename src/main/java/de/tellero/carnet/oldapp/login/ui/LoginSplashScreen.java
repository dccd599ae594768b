/*
 * Splash screen for the login flow with two states. The connecting state shows only a connecting
 * text. The data-loading state shows the chosen vehicle's name and picture with animations. The
 * animations are loaded once in the constructor and reused on each state change, and the widget
 * fields must be assigned before either state method runs.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

public class LoginSplashScreen extends RelativeLayout {
    ImageView imgBrandLogo;

    TextView tvConnecting;

    ImageView imgVehicle;

    TextView tvVehicleName;

    TextView tvConnectingVehicle;

    private Animation scaleDownAnimation;
    private Animation scaleUpAnimation;
    private Animation translateDownAnimation;

    public LoginSplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    /**
     * Hides every vehicle detail so that only the connecting text stays visible.
     */
    public void setConnectingState() {
        tvConnecting.setVisibility(VISIBLE);
        tvConnectingVehicle.setVisibility(GONE);
        tvVehicleName.setVisibility(GONE);
        imgVehicle.setVisibility(GONE);
    }

    /**
     * Puts the vehicle alias into both the formatted label and the name view and sets the model's
     * large image. It then starts the animations: the vehicle scales up, the brand logo scales
     * down and both texts slide down.
     */
    public void setDataLoadingState(VehicleMetadata vehicleMetadata) {
        tvConnecting.setVisibility(GONE);
        tvConnectingVehicle.setText(getContext().getString(R.string.Login_Label_Process_Vehicledata, vehicleMetadata.getAlias(getContext())));
        tvConnectingVehicle.setVisibility(VISIBLE);

        tvVehicleName.setText(vehicleMetadata.getAlias(getContext()));
        tvVehicleName.setVisibility(VISIBLE);
        imgVehicle.setVisibility(VISIBLE);
        imgVehicle.setImageResource(vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext()));


        imgVehicle.startAnimation(scaleUpAnimation);
        imgBrandLogo.startAnimation(scaleDownAnimation);
        tvConnectingVehicle.startAnimation(translateDownAnimation);
        tvVehicleName.startAnimation(translateDownAnimation);
    }

    private void initAnimations() {
        scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
        scaleDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
        translateDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down);
    }
}
