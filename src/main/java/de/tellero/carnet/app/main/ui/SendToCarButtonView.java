/*
 * A send-to-car button that lets the user rename a place and send it as a destination to the
 * current vehicle, showing progress through EventBus events. newBind shows or hides the button
 * depending on the vehicle's points-of-interest feature. A click opens a name dialog; submitting
 * it renames the model or models and hands them to DestinationManager. Start and finish events
 * switch between a loading spinner and the idle icon, and a PositiveFeedbackEvent for SEND_TO_CAR
 * queues a one-off feedback animation that plays at the next switch to idle. SendToCarButtonView_
 * sets the managers and child views before init runs.
 */
package de.tellero.carnet.app.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.InputDialog;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.validation.MaxLengthValidator;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;
import de.tellero.carnet.app.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.app.vehicle.VehicleUtil;
import de.tellero.carnet.app.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.app.vehicle.model.RemoteJobFeedbackType;
import de.tellero.carnet.app.vehicle.poi.DestinationManager;
import de.tellero.carnet.app.vehicle.poi.events.DestinationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendToCarButtonView extends RelativeLayout {

    DestinationManager destinationManager;
    DataSyncManager dataSyncManager;
    Demonstrator demonstrator;
    ImageView ivIcon;
    ProgressBar progressBar;
    RelativeLayout actionButton;
    private GeoModel geoModel;
    private de.tellero.carnet.app.main.cnsearch.model.GeoModel newGeoModel;
    /**
     * Set by a SEND_TO_CAR PositiveFeedbackEvent and cleared when the feedback animation ends;
     * while it is true, the next initIdleState plays the animation instead of restoring the idle
     * icon.
     */
    private boolean pendingPositiveFeedbackAnimation;
    /**
     * True between the animation's start and end callbacks; initIdleState leaves the views alone
     * while it is set.
     */
    private boolean positiveFeedbackAnimationRunning;
    Animation positiveFeedbackAnimation;
    Vehicle vehicle;
    String currentConnectedVehicleVin;

    public SendToCarButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded in the constructor so the animation and its listener exist before any event can
        // ask for them.
        initPositiveFeedbackAnimation(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriber methods receive events only while the view is attached to a window;
        // onDetachedFromWindow undoes this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void bind(final GeoModel geoModel) {
        // Binds only the older model type, leaving newGeoModel null so that sendDestinationToCar
        // falls back to geoModel.
        newBind(geoModel, null);
    }

    public void newBind(final GeoModel geoModel, final de.tellero.carnet.app.main.cnsearch.model.GeoModel newGeoModel) {
        // newGeoModel is stored even when the button ends up hidden, whereas geoModel is replaced
        // only in the visible branch, so a hidden view keeps its previous geoModel.
        this.newGeoModel = newGeoModel;
        final Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        // The button is visible only when the current vehicle is accessible, has metadata and
        // reports the points-of-interest feature as available; any failed check hides it with
        // GONE.
        if (VehicleUtil.isAccessible(vehicle)
                && vehicle.getMetadata() != null
                && vehicle.getMetadata().getFeaturePointsOfInterest().isAvailable()) {
            this.geoModel = geoModel;
            setVisibility(View.VISIBLE);
        } else {
            L.w("vehicle not accessible for split view top right content");
            setVisibility(View.GONE);
        }
    }

    void init() {
        ivIcon.setImageResource(R.drawable.a_icn_send_to_car);

        // The state is read from the manager rather than waiting for an event, so a view set up
        // while a send is already in progress shows the spinner at once.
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
        // This only marks the animation as pending; it starts on the next call to initIdleState,
        // for example from OnSendDestinationFinished.
        if (event.getRemoteJob() == RemoteJobFeedbackType.SEND_TO_CAR) {
            pendingPositiveFeedbackAnimation = true;
        }

    }

    public void actionButtonBackground() {
        // Click handler for the action button; without a bound geoModel it logs an error and opens
        // no dialog.
        if (geoModel == null) {
            L.e("SendToCarButton has no valid GeoModel");
            return;
        }

        showPOIEnterNameDialog();
    }

    private void showPOIEnterNameDialog() {
        // The dialog is prefilled with the current place name, and MaxLengthValidator with 32,
        // NonSpecialCharactersValidator and MinLengthValidator with 1 check the input, each with
        // its own error message string.
        new InputDialog.Builder(getContext())
                .setCancelButtonText(R.string.Overall_BTN_Cancel)
                .setConfirmButtonText(R.string.Overall_BTN_Send)
                .setTitle(R.string.Splitview_Text_SendPOI)
                .setMessage(R.string.Splitview_Text_POINameNotSet)
                .setInputText(geoModel.getName())
                .addInputValidator(new MaxLengthValidator(32, getContext().getString(R.string.Textfield_Verification_MaxLength)))
                .addInputValidator(new NonSpecialCharactersValidator(getContext().getString(R.string.Textfield_Verification_SpecialSigns)))
                .addInputValidator(new MinLengthValidator(1, getContext().getString(R.string.Textfield_Verification_Empty)))
                .setInputDialogCallback(new InputDialog.InputDialogCallback() {
                    @Override
                    public void onInputSubmitted(String inputText) {
                        // In demo mode nothing is sent: an info dialog is shown and the callback
                        // returns before any model is renamed.
                        if (demonstrator.isInDemoMode()) {
                            final String connectedVehicle = DataSyncManager_.getInstance_(getContext())
                                    .getCurrentVehicle()
                                    .getMetadata()
                                    .getVin();
                            // Any VIN other than this literal selects the _vzt variant of the demo
                            // message.
                            boolean isVZTDemoMode = !("fuel_touareg".equals(connectedVehicle));
                            new ConfirmDialog.Builder(getContext()).setTitle(R.string.MSG_Short_DemoMode)
                                    .setMessage(isVZTDemoMode ?
                                            R.string.MSG_Long_DemoMode_vzt :
                                            R.string.MSG_Long_DemoMode)
                                    .show();
                            
                            return;
                        }

                        // The current vehicle and its VIN are kept in fields at submit time, and
                        // the dialog's text then becomes the name of both models before sending.
                        vehicle = dataSyncManager.getCurrentVehicle();
                        currentConnectedVehicleVin = vehicle.getMetadata().getVin();
                        geoModel.setName(inputText);
                        if (newGeoModel != null) {
                            newGeoModel.setName(inputText);
                        }
                        sendDestinationToCar();
                    }
                }).show();
    }

    private void sendDestinationToCar() {
        // The coordinate check is made on geoModel even when newGeoModel is the one sent, so a
        // geoModel without coordinates blocks both.
        if (geoModel == null || !geoModel.hasLatLng())
            return;
        // When newBind supplied a newGeoModel, it takes precedence over geoModel.
        if (newGeoModel != null) {
            destinationManager.sendContextModelAsDestination(newGeoModel);
        } else {
            destinationManager.sendContextModelAsDestination(geoModel);
        }
    }

    private void initIdleState() {
        // Returning here keeps a running feedback animation from having its icon swapped;
        // onAnimationEnd calls this method again once the flags are cleared.
        if (positiveFeedbackAnimationRunning) {
            return; // do not mess with the view
        }

        // A queued feedback plays instead of the idle setup; after it ends, the second call falls
        // through to the lines below and restores the send icon.
        if (pendingPositiveFeedbackAnimation) {
            animatePositiveFeedback();
            return;
        }

        actionButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        ivIcon.setImageResource(R.drawable.a_icn_send_to_car);
        ivIcon.setVisibility(View.VISIBLE);
    }

    private void animatePositiveFeedback() {
        // This disables the layout itself, not actionButton, while the feedback icon animates.
        setEnabled(false);
        setClickable(false);

        ivIcon.setImageResource(R.drawable.icn_feedback);
        ivIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ivIcon.startAnimation(positiveFeedbackAnimation);
    }

    private void initPositiveFeedbackAnimation(Context context) {
        positiveFeedbackAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein_scale_fadeout);
        positiveFeedbackAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                positiveFeedbackAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both flags are cleared before initIdleState, so that call takes the normal idle
                // branch rather than returning or restarting the animation.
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
        // The button stays disabled and the spinner replaces the icon until
        // OnSendDestinationFinished triggers initIdleState.
        actionButton.setEnabled(false);
        ivIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
