/*
 * Shows a single-choice country list in an AlertDialog and passes the checked country to
 * SelectCountryListener. setupViews adds one checkable row per country except UNKNOWN to
 * listContainer. A shared CheckedStateListener keeps one row checked. show() opens the dialog,
 * setSelectedCountry can preselect a row, and OK reports the choice before dismissing, while
 * Cancel only dismisses.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.model.Country;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryDialog extends LinearLayout {

	LinearLayout listContainer;
	TextView tvDialogHeadline;
	/**
	 * okClicked, setSelectedCountry and the listener read checks from this list, not from
	 * listContainer.
	 */
	private List<ChoiceListItemView> countryViews = new ArrayList<ChoiceListItemView>();
	/**
	 * Created only by show(). OK and Cancel dismiss it, so show() must come first.
	 */
	private Dialog dialog;
	private SelectCountryListener selectCountryListener;

	public SelectCountryDialog(Context context) {
		super(context);
	}

	void setupViews() {

		tvDialogHeadline.setText(R.string.EM_VWP_Country);
		CheckedStateListener checkedStateListener = new CheckedStateListener();
		// Position tests use the full values() array including UNKNOWN. values()[0] starts
		// checked, and the last value's row drops its divider.
		for (int i = 0; i < Country.values().length; i++) {
			Country country = Country.values()[i];
			if (country != Country.UNKNOWN) {
				ChoiceListItemView choiceListItemView = ChoiceListItemView_
						.build(getContext());
				choiceListItemView.bind(country.getLabel(), country.getKey());
				choiceListItemView.setIndent(true);
				choiceListItemView.setIndentDivider(true);
				choiceListItemView.setCheckable(true);
				choiceListItemView
						.setCheckedStateChangeListener(checkedStateListener);
				if (i == Country.values().length - 1) {
					choiceListItemView.setShowDivider(false);
				}
				if (i == 0) {
					choiceListItemView.setChecked(true);
				}
				listContainer.addView(choiceListItemView);
				countryViews.add(choiceListItemView);
			}
		}
	}

	void okClicked() {
		if (selectCountryListener != null) {
			// Falls back to UNKNOWN when no row is checked. The first checked row wins.
			Country country = Country.UNKNOWN;
			for (ChoiceListItemView choiceListItemView : countryViews) {
				if (choiceListItemView.isChecked()) {
					country = Country.forKey(choiceListItemView
							.getChoiceListItemKey());
					break;
				}
			}
			selectCountryListener.countrySelected(country);
		}
		dialog.dismiss();
	}

	void cancelClicked() {
		dialog.dismiss();
	}

	public void setSelectedCountry(Country country) {
		// Null changes nothing. A key matching no row leaves every row unchecked.
		if (country != null) {
			for (ChoiceListItemView choiceListItemView : countryViews) {
				choiceListItemView.setChecked(choiceListItemView
						.getChoiceListItemKey().equals(country.getKey()));
			}
		}
	}

	public void show() {
		dialog = new AlertDialog.Builder(getContext()).setView(this).create();
		// Must precede show(), since window features cannot be requested after the content is
		// installed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	public void setSelectCountryListener(
			SelectCountryListener selectCountryListener) {
		this.selectCountryListener = selectCountryListener;
	}

	private class CheckedStateListener implements CheckedStateChangeListener {

		@Override
		public boolean stateChangeAllowed(View chkView, boolean newState) {
			// True only when the requested state is unchecked.
			return !newState;
		}

		@Override
		public void stateChanged(View chkView, boolean isChecked) {
			// A newly checked row unchecks all others, so at most one country is checked when OK
			// is tapped.
			if (isChecked) {
				for (ChoiceListItemView choiceListItemView : countryViews) {
					if (chkView != choiceListItemView) {
						choiceListItemView.setChecked(false);
					}
				}
			}
		}
	}

	public interface SelectCountryListener {
		void countrySelected(Country selectedCountry);
	}
}
