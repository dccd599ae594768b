/*
 * A button that lets the user name a place and send it to the car as a destination. It shows a
 * spinner while a send runs and a short feedback animation after a successful one. bind decides
 * visibility, and a click opens a name dialog whose confirmed input is written to the GeoModel and
 * handed to DestinationManager. Events received while attached switch between loading and idle
 * state. A positive feedback event only sets a pending flag, and the animation then plays at the
 * next idle transition.
 */
package de.tellero.carnet.oldapp.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.main.dialogs.InputDialog;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.validation.MaxLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;
import de.tellero.carnet.oldapp.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.oldapp.vehicle.model.RemoteJobFeedbackType;
import de.tellero.carnet.oldapp.vehicle.poi.DestinationManager;
import de.tellero.carnet.oldapp.vehicle.poi.events.DestinationEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendToCarButtonView extends RelativeLayout {

	ImageView ivIcon;
	ProgressBar progressBar;
	RelativeLayout actionButton;
	DestinationManager destinationManager;
	DataSyncManager dataSyncManager;
	/**
	 * While this is true, idle setup is skipped; the pending flag below means the next idle
	 * transition plays the animation first.
	 */
	private boolean positiveFeedbackAnimationRunning;
	private boolean pendingPositiveFeedbackAnimation;
	private GeoModel geoModel;
	Animation positiveFeedbackAnimation;

	public SendToCarButtonView(Context context, AttributeSet attrs) {

		super(context, attrs);

		initPositiveFeedbackAnimation(context);
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		// Events are received only while attached; onDetachedFromWindow unregisters the same
		// instance.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * In demo mode the button shows only when the current vehicle is accessible and its metadata
	 * offers the points-of-interest feature. Otherwise it shows only when AppUserManager reports
	 * isOcu. The GeoModel is stored only on the visible path, so a hidden button keeps any earlier
	 * model.
	 */
	public void bind(GeoModel geoModel) {
		if (ModApp.getInstance().getDemo()){
            Vehicle vehicle = dataSyncManager.getCurrentVehicle();
            if(VehicleUtil.isAccessible(vehicle) && vehicle.getMetadata() != null && vehicle.getMetadata().getFeaturePointsOfInterest().isAvailable() ) {
                this.geoModel = geoModel;
                setVisibility(VISIBLE);
            } else {
                L.w("vehicle not accessible for split view top right content");
                setVisibility(GONE);
            }
        }else {
             if (AppUserManager.getInstance().isOcu()) {
                 this.geoModel = geoModel;
                 setVisibility(VISIBLE);
             } else {
                 L.w("vehicle not accessible for split view top right content");
                 setVisibility(GONE);
             }
        }
	}

	void init() {

		ivIcon.setImageResource(R.drawable.a_icn_send_to_car);

		// This restores the spinner if DestinationManager already has a send running when the view
		// is set up.
		if (destinationManager.isSendDestinationActionRunning()) {
			initLoadingState();
		} else {
			initIdleState();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DestinationEvent.OnStartSendDestination event) {

		initLoadingState();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DestinationEvent.OnSendDestinationFinished event) {

		initIdleState();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PositiveFeedbackEvent event) {
		// Feedback for other remote jobs is ignored; this one is deferred until the next
		// initIdleState call.
		if (event.getRemoteJob() == RemoteJobFeedbackType.SEND_TO_CAR) {
			pendingPositiveFeedbackAnimation = true;
		}
	}

	/**
	 * Click handler for actionButton; without a GeoModel from bind there is nothing to name or
	 * send, so it logs and stops.
	 */
	public void actionButtonBackground() {
		if (geoModel == null) {
			L.e("SendToCarButton has no valid GeoModel");
			return;
		}

		showPOIEnterNameDialog();

	}

	private void showPOIEnterNameDialog() {
		// Input is prefilled with the current place name and must be 1 to 32 characters without
		// special signs before the callback runs.
		new InputDialog.Builder(getContext())
				.setCancelButtonText(R.string.Overall_BTN_Cancel)
				.setConfirmButtonText(R.string.Overall_BTN_Send)
				.setTitle(R.string.Splitview_Text_SendPOI)
				.setMessage(R.string.Splitview_Text_POINameNotSet)
				.setInputText(geoModel.getName())
				.addInputValidator(
						new MaxLengthValidator(
								32,
								getContext().getString(
										R.string.Textfield_Verification_MaxLength)))
				.addInputValidator(
						new NonSpecialCharactersValidator(getContext()
								.getString(
										R.string.Textfield_Verification_SpecialSigns)))
				.addInputValidator(
						new MinLengthValidator(
								1,
								getContext().getString(
										R.string.Textfield_Verification_Empty)))
				.setInputDialogCallback(new InputDialog.InputDialogCallback() {

					@Override
					public void onInputSubmitted(String input) {

						// The model's name is overwritten before sending, so the car receives the
						// name the user typed.
						geoModel.setName(input);
						sendDestinationToCar();

					}
				}).show();
	}

	private void sendDestinationToCar() {
		// Sending needs coordinates; a model without them is dropped with no state change and no
		// message.
		if (!(geoModel == null) && geoModel.hasLatLng()) {
			GooglePlaceGeoModel temp = new GooglePlaceGeoModel();
			ArrayList<GooglePlaceGeoModel> geoModelArrayList = new ArrayList<>();
			temp.setAddress(geoModel.getAddress());
			temp.setDistance(geoModel.getDistance());
			temp.setName(geoModel.getName());
            LatLng latLng = new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude);
            temp.setLatLng(latLng);
			destinationManager.sendContextModelAsDestination(
					geoModel);
		}else {
			return;
		}
	}

	private void initIdleState() {

		// onAnimationEnd clears both flags and calls back here, so the normal idle layout is
		// applied once the animation has finished.
		if (positiveFeedbackAnimationRunning) {
			return;
		}

		if (pendingPositiveFeedbackAnimation) {
			animatePositiveFeedback();
			return;
		}
		actionButton.setEnabled(true);
		progressBar.setVisibility(GONE);
		ivIcon.setImageResource(R.drawable.a_icn_send_to_car);
		ivIcon.setVisibility(VISIBLE);
	}

	private void animatePositiveFeedback() {

		// The feedback icon replaces the spinner; setEnabled and setClickable act on this
		// container, not on actionButton.
		setEnabled(false);
		setClickable(false);
		ivIcon.setImageResource(R.drawable.icn_feedback);
		ivIcon.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);

		ivIcon.startAnimation(positiveFeedbackAnimation);
	}

	private void initPositiveFeedbackAnimation(Context context) {

		// The animation is loaded in the constructor because it needs only the context. Its
		// listener drives the running and pending flags.
		positiveFeedbackAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein_scale_fadeout);
		positiveFeedbackAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

				positiveFeedbackAnimationRunning = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Both flags are cleared before initIdleState, so that call falls through to the
				// normal idle layout instead of starting the animation again.
				pendingPositiveFeedbackAnimation = false;
				positiveFeedbackAnimationRunning = false;
				initIdleState();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	private void initLoadingState() {

		// The pending feedback flag is left alone here, so it carries over into the next idle
		// state.
		actionButton.setEnabled(false);
		ivIcon.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
	}
}
