/*
 * Sets up a vehicle garage view on top of VehicleGarageView using AndroidAnnotations. The
 * constructor injects the account manager, demonstrator, garage adapter and data sync manager.
 * onFinishInflate then inflates the layout and binds the child views and the list click handler.
 * So the dependencies are ready before inflation, but the view fields stay null until
 * onFinishInflate has run once. Code that creates the view directly must go through build, because
 * only XML inflation calls onFinishInflate by itself.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.vehiclegarage.VehicleGarageAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleGarageView_ extends VehicleGarageView implements HasViews, OnViewChangedListener {

	/**
	 * Stops the layout from being inflated twice, since both build and the framework can call
	 * onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public VehicleGarageView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static VehicleGarageView build(Context context, AttributeSet attrs) {
		VehicleGarageView_ instance = new VehicleGarageView_(context, attrs);
		// No XML inflater is involved here, so onFinishInflate is called by hand to inflate the
		// children and bind the fields.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.old_a_view_vehicle_garage, this);
			// Binding runs before super.onFinishInflate, so the parent's code already sees the
			// bound views.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swaps in this view's notifier while the dependencies are created, so any listener they
		// register attaches to it, then puts the previous notifier back at the end.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		accountManager = AccountManager_.getInstance_(getContext());
		demonstrator = Demonstrator_.getInstance_(getContext());
		adapter = VehicleGarageAdapter_.getInstance_(getContext(), null);
		dataSyncManager = DataSyncManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		vehicleSelectionLayout = (LinearLayout) hasViews.internalFindViewById(R.id.vehicleSelectionLayout);
		llConnectedCarContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llConnectedCarContainer);
		ivConnectedCar = (ImageView) hasViews.internalFindViewById(R.id.ivConnectedCar);
		tvUserName = (TextView) hasViews.internalFindViewById(R.id.tvUserName);
		tvConnectedCarName = (TextView) hasViews.internalFindViewById(R.id.tvConnectedCarName);
		loginSplashScreen = (LoginSplashScreen) hasViews.internalFindViewById(R.id.loginSplashScreen);
		listOfUserVehicles = (ListView) hasViews.internalFindViewById(R.id.listOfUserVehicles);
		// The null check covers a layout without this list id, and a click passes only the row
		// position on.
		if (listOfUserVehicles != null) {
			listOfUserVehicles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					VehicleGarageView_.this.listOfUserVehiclesItemClicked(position);
				}
			});
		}
	}

}
