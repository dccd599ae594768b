/*
 * Android fragment subclass, using AndroidAnnotations, for the trip statistics settings screen. It
 * injects the managers during onCreate and, once the view exists, binds the seven option views
 * through contentView_. It then wires each view's click to the matching handler of the base class
 * and calls init(), which runs updateUI. onDestroyView releases the view references so they can be
 * rebound on the next view creation.
 */
package de.tellero.carnet.app.tripstatistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripStatisticsSettingsFragment_ extends TripStatisticsSettingsFragment implements BeanHolder,
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private View contentView_;

	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap around init_ makes the listener registration land on this fragment's
		// own notifier. The old notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Yields null before the view is created or after it is destroyed, because contentView_ is
	 * null then.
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
		// Falls back to inflating the settings layout only when the superclass returns no view.
		// attachToRoot is false because the fragment machinery attaches the returned view.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.a_fragment_tripstatistics_settings, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Clearing the fields stops the fragment from holding destroyed views. They are reassigned
		// in onViewChanged when a new view is created.
		super.onDestroyView();
		contentView_ = null;
		rbShortTerm = null;
		rbLongTerm = null;
		rbCyclicTerm = null;
		rbConsumption = null;
		rbEConsumption = null;
		rbDistance = null;
		rbTime = null;
	}

	/**
	 * Unlike the overview fragment, no tutorial manager is injected here. Needs getActivity() to
	 * be non-null during onCreate.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		dataSyncManager = DataSyncManager_.getInstance_(getActivity());
		tripStatisticsManager = TripStatisticsManager_.getInstance_(getActivity());
		unitSpec = UnitSpec_.getInstance_(getActivity(), this);
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs onViewChanged with this fragment as the lookup source.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T> T getBean(Class<T> key) {
		// Returns null for a class never passed to putBean.
		return (T) beans_.get(key);
	}

	@Override
	public <T> void putBean(Class<T> key, T value) {
		beans_.put(key, value);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The explicit casts fail at runtime if a view with that id is not a CheckableTextView.
		rbShortTerm = (CheckableTextView) hasViews.internalFindViewById(R.id.rbShortTerm);
		rbLongTerm = (CheckableTextView) hasViews.internalFindViewById(R.id.rbLongTerm);
		rbCyclicTerm = (CheckableTextView) hasViews.internalFindViewById(R.id.rbCyclicTerm);
		rbConsumption = (CheckableTextView) hasViews.internalFindViewById(R.id.rbConsumption);
		rbEConsumption = (CheckableTextView) hasViews.internalFindViewById(R.id.rbEConsumption);
		rbDistance = (CheckableTextView) hasViews.internalFindViewById(R.id.rbDistance);
		rbTime = (CheckableTextView) hasViews.internalFindViewById(R.id.rbTime);
		// Listeners are attached only to views found in the layout, and each forwards to the
		// base-class method of the same name.
		if (rbShortTerm != null) {
			rbShortTerm.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsSettingsFragment_.this.rbShortTerm();
				}
			});
		}
		if (rbLongTerm != null) {
			rbLongTerm.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsSettingsFragment_.this.rbLongTerm();
				}
			});
		}
		if (rbCyclicTerm != null) {
			rbCyclicTerm.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsSettingsFragment_.this.rbCyclicTerm();
				}
			});
		}
		if (rbConsumption != null) {
			rbConsumption.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsSettingsFragment_.this.rbConsumption();
				}
			});
		}
		if (rbEConsumption != null) {
			rbEConsumption.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsSettingsFragment_.this.rbEConsumption();
				}
			});
		}
		if (rbDistance != null) {
			rbDistance.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsSettingsFragment_.this.rbDistance();
				}
			});
		}
		if (rbTime != null) {
			rbTime.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TripStatisticsSettingsFragment_.this.rbTime();
				}
			});
		}
		// Must come after all bindings: init() calls updateUI, which uses every option view
		// directly.
		init();
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<FragmentBuilder_, de.tellero.carnet.app.tripstatistics.TripStatisticsSettingsFragment> {

		@Override
		public de.tellero.carnet.app.tripstatistics.TripStatisticsSettingsFragment build() {
			TripStatisticsSettingsFragment_ fragment_ = new TripStatisticsSettingsFragment_();
			// The builder's accumulated args bundle becomes this fragment's arguments.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
