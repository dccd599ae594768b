/*
 * Shows the details of a previously sent destination: name, address, distance, when it was sent,
 * and a row of extra action buttons. bind is the entry point. It stores the model, fills the
 * texts, and shows the send-to-car area only for an accessible vehicle. It also attaches the
 * distance binding to its text view and sets up the buttons. The view fields and managers are
 * assigned by the subclass DestinationHistoryContent_ before bind can run. The distance binding is
 * disposed when the view leaves its window.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import java.text.DateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DestinationHistoryContent extends AbstractSplitViewContent
{
    TextView tvAddress;
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
    SendToCarButtonView sendToCarButtonView;
    TextView tvDistance;


    TextView tvDestinationSent;


    MoreButtonContainer moreButtonContainer;
    MoreNavigateToHereButton btnWalkToHere;
    MoreRouteToHereButton btnRouteToHere;
    MoreShareButton btnShare;
    MoreSetAsGeoFenceButton btnSetAsGeofence;

    DataSyncManager dataSyncManager;
    LocationManager locationManager;
    AccountManager accountManager;
    UnitSpec unitSpec;
    DistanceViewModelBinding distanceBinding;

    /**
     * Assigned only in bind; updateToolbar and createMoreOptionButtons dereference it, so calling
     * either before bind throws a NullPointerException.
     */
    private GeoModel destinationGeoModel;

    public DestinationHistoryContent(Context context)
    {
        super(context);
        // Stacks children vertically and takes the parent's full width but only the height its
        // content needs.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Ties the distance binding's lifetime to window attachment, releasing it before the
        // superclass detaches the view.
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public Type getType()
    {
        return Type.USER_DROPPED_PIN_DETAIL;
    }

    @Override
    public boolean updateToolbar()
    {
        // Configures the toolbar with the destination's name as title and a back arrow instead of
        // the burger icon; the method always returns true.
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showTitle(destinationGeoModel.getName())
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);

        EventBus.getDefault().post(event);
        return true;
    }

    public void bind(DestinationGeoModel destinationContextModel, Main.InteractionMode currentInteractionMode)
    {
        destinationGeoModel = destinationContextModel;

        // The destination is handed to the distance binding here and again below, after its text
        // view has been attached, so the second call happens with the text view known.
        distanceBinding.setDestination(destinationContextModel);

        setHeadlineText(destinationContextModel.getName());
        tvAddress.setText(destinationContextModel.getAddressAsString());

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        // The send-to-car container is shown and its button bound only when the current vehicle is
        // accessible; otherwise the container is GONE, taking no layout space, and the button is
        // not rebound, so it keeps any earlier binding.
        if(VehicleUtil.isAccessible(vehicle))
        {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
            sendToCarButtonView.bind(destinationContextModel);
        }
        else
        {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
        }


        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(destinationGeoModel);


        // Must follow the assignment at the top of bind, because createMoreOptionButtons reads
        // destinationGeoModel rather than its parameter.
        bindDestinationSentTextView(destinationContextModel);

        createMoreOptionButtons(currentInteractionMode);
    }

    private void bindDestinationSentTextView(DestinationGeoModel destinationContextModel)
    {
        // The last-change time is shown as a medium-style date and a short-style time in the
        // device's default locale, filled into the string resource as its first and second
        // arguments.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        Date lastChange = destinationContextModel.getDestination().getLastChange();

        tvDestinationSent.setText(getContext().getString(R.string.Splitview_Text_SentDestination,
                dateFormat.format(lastChange), timeFormat.format(lastChange)));
    }


    private void createMoreOptionButtons(Main.InteractionMode currentInteractionMode)
    {
        // The walk-to-here button receives only the coordinates, while the other buttons get the
        // whole model and the route button also the current interaction mode.
        btnWalkToHere.useLocationToCreateRouteIntent(destinationGeoModel.getLatLng());
        btnRouteToHere.initRouteToButtonFor(destinationGeoModel, currentInteractionMode);
        btnShare.initMoreShareButton(destinationGeoModel);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(destinationGeoModel);

        // Runs after all four buttons are set up, adjusting the left margin of the divider at the
        // last button in the container.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

}
