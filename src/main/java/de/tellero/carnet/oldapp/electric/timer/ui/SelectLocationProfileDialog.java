/*
 * Dialog content that lists every timer profile from DepartureTimerManager as a checkable row,
 * with the first row checked. A shared CheckedStateListener keeps the selection to one row:
 * tapping a checked row does nothing, and checking a row clears the others. OK reports the first
 * checked row's profile id to the listener, or -1 when none is checked, and closes the dialog.
 * show must run before OK or cancel, because it creates the dialog that both dismiss.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationProfileDialog extends LinearLayout {

	LinearLayout profilesContainer;

	TextView tvDialogHeadline;

	DepartureTimerManager departureTimerManager;

	private Dialog dialog;

	/**
	 * Rows in display order. okClicked and setSelectedProfile scan this list, and okClicked takes
	 * the first checked row it finds.
	 */
	private List<LocationProfileSummaryView> locationProfileSummaryViews = new ArrayList<LocationProfileSummaryView>();

	private SelectLocationProfileListener selectLocationProfileListener;

	public SelectLocationProfileDialog(Context context) {
		super(context);
	}

	/**
	 * Requires departureTimerManager, profilesContainer and tvDialogHeadline to be set before it
	 * is called.
	 */
	void setupViews() {

		tvDialogHeadline.setText(R.string.RDT_Popup_Title_Profileselection);

		DepartureTimers departureTimers = departureTimerManager.getDepartureTimers();
		List<TimerProfile> profiles = departureTimers.getProfiles();

		// A single listener instance serves all rows, since it clears the other rows through
		// locationProfileSummaryViews.
		CheckedStateListener chkStateListener = new CheckedStateListener();
		for (int i = 0; i < profiles.size(); i++) {
			TimerProfile additionalProfile = profiles.get(i);
			LocationProfileSummaryView locationProfileSummaryView = LocationProfileSummaryView_.build(getContext());
			locationProfileSummaryView.bind(additionalProfile);
			locationProfileSummaryView.setIndent(true);
			locationProfileSummaryView.setIndentDivider(true);
			// setCheckable(true) resets the row to unchecked, so the pre-check of the first row
			// has to come after it.
			locationProfileSummaryView.setCheckable(true);
			locationProfileSummaryView.setCheckedStateChangeListener(chkStateListener);
			// remove last bottom divider
			if (i == profiles.size() - 1) {
				locationProfileSummaryView.setShowDivider(false);
			}
			// precheck first entry
			if (i == 0) {
				locationProfileSummaryView.setChecked(true);
			}
			profilesContainer.addView(locationProfileSummaryView);
			locationProfileSummaryViews.add(locationProfileSummaryView);
		}

	}

	void okClicked() {
		if (selectLocationProfileListener != null) {
			// -1 remains when no row is checked, for example after setSelectedProfile with an id
			// that no row has.
			int selectedProfileId = -1;
			for (LocationProfileSummaryView locationProfileSummaryView : locationProfileSummaryViews) {
				if (locationProfileSummaryView.isChecked()) {
					selectedProfileId = locationProfileSummaryView.getProfileId();
					break;
				}
			}
			selectLocationProfileListener.profileSelected(selectedProfileId);
		}
		// The dialog is dismissed whether or not a listener is set.
		dialog.dismiss();
	}

	void cancelClicked() {
		dialog.dismiss();
	}

	/**
	 * Checks the rows whose id matches and unchecks all the others. An unknown id leaves every row
	 * unchecked, so okClicked would then report -1.
	 */
	public void setSelectedProfile(int profile) {
		for (LocationProfileSummaryView locationProfileSummaryView : locationProfileSummaryViews) {
			if (locationProfileSummaryView.getProfileId() == profile) {
				locationProfileSummaryView.setChecked(true);
			} else {
				locationProfileSummaryView.setChecked(false);
			}
		}
	}

	public void show() {
		// Detaches the view from any earlier parent so it can be set on a new dialog, for example
		// when show is called again.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		dialog = new AlertDialog.Builder(getContext()).setView(this).create();
		// Requested before show, because window features must be set before the dialog's content
		// is installed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	public void setSelectLocationProfileListener(SelectLocationProfileListener selectLocationProfileListener) {
		this.selectLocationProfileListener = selectLocationProfileListener;
	}

	// keeps exactly one profile checked
	private class CheckedStateListener implements CheckedStateChangeListener {

		@Override
		public boolean stateChangeAllowed(View sender, boolean oldState) {
			// Returning !oldState blocks a tap on an already checked row, so tapping alone can
			// never reach zero checked rows.
			return !oldState;
		}

		@Override
		public void stateChanged(View sender, boolean newState) {
			// Only a row that has just become checked clears the others. The sender is skipped so
			// that it stays checked.
			if (newState) {
				for (LocationProfileSummaryView childView : locationProfileSummaryViews) {
					if (sender != childView) {
						childView.setChecked(false);
					}
				}
			}

		}

	}

	public interface SelectLocationProfileListener {

		public void profileSelected(int profileId);

	}
}
