/*
 * Android fragment subclass, using AndroidAnnotations, for the trip statistics overview screen.
 * During onCreate it installs its own view-change notifier, registers itself on it, injects the
 * manager beans and then restores the previous notifier. Once the view exists, onViewCreated
 * triggers onViewChanged, which looks up every bound view through contentView_, attaches the three
 * click handlers and finally calls Init(). onDestroyView clears the content view and every bound
 * view field.
 */
package de.tellero.carnet.app.tripstatistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.tripstatistics.ui.GraphView;
import de.tellero.carnet.app.tripstatistics.ui.ScrollViewWithMaxHeight;
import de.tellero.carnet.app.tutorial.TutorialManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripStatisticsOverviewFragment_ extends TripStatisticsOverviewFragment implements BeanHolder,
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private View contentView_;

	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped before init_ so that the registration inside init_ attaches this
		// fragment to its own notifier. The previous notifier is restored afterwards so that other
		// components are not affected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Returns null whenever no content view is held, which is the case before onCreateView and
	 * after onDestroyView. The cast is unchecked, so the caller's expected type must match the
	 * real view class.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		if (contentView_ == null) {
			return null;
		}
		return (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass view is used if it supplies one. Otherwise the layout is inflated without
		// attaching it, because the fragment machinery adds the returned view to the container
		// itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.a_fragment_tripstatistics, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Every view reference is dropped here so the fragment instance does not keep the
		// destroyed hierarchy alive, for example while it sits in the back stack. Fields are
		// rebound on the next onViewChanged.
		super.onDestroyView();
		contentView_ = null;
		vContainer = null;
		graphLayout = null;
		divider = null;
		dataLayout = null;
		navigationBar = null;
		infoBar = null;
		leftArrow = null;
		rightArrow = null;
		scrollViewWithMaxHeight = null;
		graphView = null;
		emptyCombinationLayout = null;
		emptyOrErrorLayout = null;
		expiredLayout = null;
		tvExpiredHeader = null;
		tvExpiredContent = null;
		tvEmptyOrErrorContent = null;
		dateText = null;
		distance = null;
		eConsumption = null;
		speed = null;
		recuperation = null;
		time = null;
		consumption = null;
		consumptionAux = null;
		unitButton = null;
		leftTime = null;
		rightTime = null;
		eConsumptionLabel = null;
		recuperationLabel = null;
		consumptionLabel = null;
		consumptionAuxLabel = null;
		leftButton = null;
		rightButton = null;
		ivExpiredImage = null;
	}

	/**
	 * Runs while this fragment's notifier is installed (see onCreate), so the listener
	 * registration lands on onViewChangedNotifier_. The managers are looked up with the hosting
	 * activity, so getActivity() must already be available in onCreate.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		dataSyncManager = DataSyncManager_.getInstance_(getActivity());
		tripStatisticsManager = TripStatisticsManager_.getInstance_(getActivity());
		unitSpec = UnitSpec_.getInstance_(getActivity(), this);
		tutorialManager = TutorialManager_.getInstance_(getActivity());
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Calls back into onViewChanged with this fragment as the HasViews, so lookups go through
		// contentView_ set in onCreateView.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * The builder collects arguments and creates this subclass rather than the plain base
	 * fragment.
	 */
	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	/**
	 * A key that was never put returns null. The cast is unchecked and relies on putBean storing a
	 * value of the key's type.
	 */
	@Override
	public <T> T getBean(Class<T> key) {
		return (T) beans_.get(key);
	}

	@Override
	public <T> void putBean(Class<T> key, T value) {
		beans_.put(key, value);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields assigned without an explicit cast take their type from the declared field through
		// generic inference.
		vContainer = hasViews.internalFindViewById(R.id.vContainer);
		graphLayout = hasViews.internalFindViewById(R.id.graphLayout);
		divider = hasViews.internalFindViewById(R.id.divider);
		dataLayout = hasViews.internalFindViewById(R.id.dataLayout);
		navigationBar = hasViews.internalFindViewById(R.id.navigationBar);
		infoBar = hasViews.internalFindViewById(R.id.infoBar);
		leftArrow = hasViews.internalFindViewById(R.id.leftArrow);
		rightArrow = hasViews.internalFindViewById(R.id.rightArrow);
		scrollViewWithMaxHeight = (ScrollViewWithMaxHeight) hasViews
				.internalFindViewById(R.id.scrollViewWithMaxHeight);
		graphView = (GraphView) hasViews.internalFindViewById(R.id.graphView);
		emptyCombinationLayout = (LinearLayout) hasViews.internalFindViewById(R.id.emptyCombinationLayout);
		emptyOrErrorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout);
		expiredLayout = (LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout);
		tvExpiredHeader = (TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader);
		tvExpiredContent = (TextView) hasViews.internalFindViewById(R.id.tvExpiredContent);
		tvEmptyOrErrorContent = (TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent);
		dateText = (TextView) hasViews.internalFindViewById(R.id.dateText);
		distance = (TextView) hasViews.internalFindViewById(R.id.distance);
		eConsumption = (TextView) hasViews.internalFindViewById(R.id.eConsumption);
		speed = (TextView) hasViews.internalFindViewById(R.id.speed);
		recuperation = (TextView) hasViews.internalFindViewById(R.id.recuperation);
		time = (TextView) hasViews.internalFindViewById(R.id.time);
		consumption = (TextView) hasViews.internalFindViewById(R.id.consumption);
		consumptionAux = (TextView) hasViews.internalFindViewById(R.id.consumptionAux);
		unitButton = (TextView) hasViews.internalFindViewById(R.id.unitButton);
		leftTime = (TextView) hasViews.internalFindViewById(R.id.leftTime);
		rightTime = (TextView) hasViews.internalFindViewById(R.id.rightTime);
		eConsumptionLabel = (TextView) hasViews.internalFindViewById(R.id.eConsumptionLabel);
		recuperationLabel = (TextView) hasViews.internalFindViewById(R.id.recuperationLabel);
		consumptionLabel = (TextView) hasViews.internalFindViewById(R.id.consumptionLabel);
		consumptionAuxLabel = (TextView) hasViews.internalFindViewById(R.id.consumptionAuxLabel);
		leftButton = (ImageButton) hasViews.internalFindViewById(R.id.leftButton);
		rightButton = (ImageButton) hasViews.internalFindViewById(R.id.rightButton);
		ivExpiredImage = (ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage);
		// Each click listener is only attached if the view exists in the inflated layout, so a
		// missing id leaves the field null without failing here.
		if (leftButton != null) {
			leftButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsOverviewFragment_.this.leftButtonClicked();
				}
			});
		}
		if (rightButton != null) {
			rightButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsOverviewFragment_.this.rightButtonClicked();
				}
			});
		}
		if (unitButton != null) {
			unitButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsOverviewFragment_.this.unitButtonClicked();
				}
			});
		}
		// Called last, so the base class's setup sees every view field and every click listener
		// already in place.
		Init();
	}

	public static class FragmentBuilder_ extends
			FragmentBuilder<FragmentBuilder_, de.tellero.carnet.app.tripstatistics.TripStatisticsOverviewFragment> {

		@Override
		public de.tellero.carnet.app.tripstatistics.TripStatisticsOverviewFragment build() {
			TripStatisticsOverviewFragment_ fragment_ = new TripStatisticsOverviewFragment_();
			// The args bundle gathered by the builder becomes the fragment's arguments before it
			// is returned under the base type.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
