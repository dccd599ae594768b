/*
 * Route-to-here entry in the more menu that sets its own visibility and click action from a
 * destination. initRouteToButtonFor checks, in order, a null destination, the time-manager
 * variant, demo mode, the current location, and login with interaction mode, then applies a
 * last-parking-position rule. The four manager fields are not set here and must be filled before
 * initRouteToButtonFor runs.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

public class MoreRouteToHereButton extends MoreButton
{

	CnLocationManager locationManager;
	CnRouteManager routeManager;
	AccountManager accountManager;
	Demonstrator demonstrator;

	public MoreRouteToHereButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Demo mode replaces the click action with an info dialog and returns early, skipping the
	 * location and parking checks. With no current location the button is only disabled, not
	 * hidden.
	 */
	public void initRouteToButtonFor(final CnGeoModel destination, Main.InteractionMode currentInteractionMode)
	{
		if (destination == null)
		{
			L.w("Trying to init RouteToHere Button with a null reference");
			hideButton();
			return;
		}

		if (!Variant.isTimeManagerEnabled())
		{
			hideButton();
			return;
		}

		if (demonstrator.isInDemoMode())
		{
			setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					String sample = "fuel_touareg";
					String car = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
					// The longer demo message is shown for any current vehicle whose VIN differs
					// from the fixed sample id.
					boolean showTimemanager = !sample.equals(car);
					int titleId = R.string.MSG_Short_DemoMode;
					int msgId = showTimemanager ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode;
					new ConfirmDialog.Builder(getContext()).setTitle(titleId).setMessage(msgId).show();
				}
			});
			return;
		}

		if (!locationManager.hasCurrentLocation())
			setEnabled(false);

		else if (accountManager.isUserLoggedIn() && !currentInteractionMode.isRouteMode())
		{
			setVisibility(View.VISIBLE);
			setEnabled(true);
			setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					routeManager.createNewRouteTo(destination, Main.InteractionMode.ROUTE_TO_CONTEXT_MODEL);

				}
			});
		}
		else
			hideButton();

		// Runs after the branches above, so even a visible, enabled button is hidden when the
		// destination is the last parking position and that position is already on the route.
		if (destination.getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION && routeManager.isLastParkingPositionPartOfRoute())
			hideButton();

	}

	private void hideButton()
	{
		setVisibility(View.GONE);
	}

}
