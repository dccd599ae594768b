/*
 * A list adapter that shows timer profiles as LocationProfileSummaryView rows and posts a
 * LocationProfileClickedEvent for the tapped profile. setTimerProfiles replaces the content,
 * keeping only profiles with a non-null, non-empty name, and notifies the list.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.electric.timer.events.LocationProfileClickedEvent;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationProfilesAdapter extends BaseAdapter {

	/**
	 * Used to build new rows; LocationProfilesAdapter_ assigns it before any row is requested.
	 */
	Context context;

	private List<TimerProfile> timerProfiles = new ArrayList<>();

	@Override
	public int getCount() {
		return timerProfiles.size();
	}

	@Override
	public TimerProfile getItem(int position) {
		return timerProfiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id refers to a different profile after
		// setTimerProfiles changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationProfileSummaryView button;
		// A recycled row is cast and rebound. Its click listener is replaced each time, so it
		// posts the profile now at this position rather than the one shown before.
		if (convertView == null) {
			button = LocationProfileSummaryView_.build(context);
		} else {
			button = (LocationProfileSummaryView) convertView;
		}
		final TimerProfile timerProfile = getItem(position);
		button.bind(timerProfile);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new LocationProfileClickedEvent(timerProfile));
			}
		});
		return button;
	}

	public void setTimerProfiles(List<TimerProfile> timerProfiles) {
		this.timerProfiles.clear();
		// The profiles are copied into the adapter's own list, so later changes to the passed list
		// do not show until setTimerProfiles runs again. For example, three profiles of which one
		// has an empty name leave a count of 2.
		for (TimerProfile timerProfile : timerProfiles) {
			if (timerProfile.getProfileName() != null && !timerProfile.getProfileName().isEmpty()) {
				this.timerProfiles.add(timerProfile);
			}
		}

		notifyDataSetChanged();
	}
}
