/*
 * A login splash screen with two states. The connecting state shows only a connecting label. The
 * data-loading state shows the chosen vehicle's name and picture and animates the logo, the
 * vehicle and the texts. The three animations are loaded once in the constructor and reused on
 * every call, and the view fields must be assigned before either state method is called.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

public class LoginSplashScreen extends RelativeLayout {

    ImageView imgBrandLogo;

    ImageView imgVehicle;

    TextView tvVehicleName;

    TextView tvConnectingVehicle;

    TextView tvConnecting;

    Animation scaleUpAnimation;
    Animation scaleDownAnimation;
    Animation translateDownAnimation;

    public LoginSplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public void setConnectingState() {
        // Hides all vehicle-specific views, so it also resets their visibility after a
        // data-loading state.
        tvConnecting.setVisibility(View.VISIBLE);
        tvConnectingVehicle.setVisibility(View.GONE);
        tvVehicleName.setVisibility(View.GONE);
        imgVehicle.setVisibility(View.GONE);
    }

    public void setDataLoadingState(VehicleMetadata vehicleMetadata) {
        tvConnecting.setVisibility(View.GONE);

        // The vehicle alias is formatted into the Login_Label_Process_Vehicledata string and also
        // shown alone in tvVehicleName.
        tvConnectingVehicle.setText(getContext().getString(R.string.Login_Label_Process_Vehicledata, vehicleMetadata.getAlias(getContext())));
        tvConnectingVehicle.setVisibility(View.VISIBLE);
        tvVehicleName.setText(vehicleMetadata.getAlias(getContext()));
        tvVehicleName.setVisibility(View.VISIBLE);
        imgVehicle.setVisibility(View.VISIBLE);
        imgVehicle.setImageResource(vehicleMetadata.getVehicleModel().getLargeImageResourceId(getContext()));

        imgVehicle.startAnimation(scaleUpAnimation);
        imgBrandLogo.startAnimation(scaleDownAnimation);

        // One Animation object drives both text views, so they start and move together.
        tvConnectingVehicle.startAnimation(translateDownAnimation);
        tvVehicleName.startAnimation(translateDownAnimation);
    }


    private void initAnimations() {
        scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
        scaleDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
        translateDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down);
    }
}
