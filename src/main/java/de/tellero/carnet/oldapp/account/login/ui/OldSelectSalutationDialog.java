/*
 * Shows a single-choice list of salutations in an AlertDialog and hands the checked one to a
 * listener. Once the view fields are bound, setupViews fills listContainer with one checkable row
 * per salutation except UNKNOWN, and all rows share one CheckedStateListener. show() wraps this
 * layout in a dialog. OK and Cancel both dismiss it, and OK first reports the checked salutation.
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

import de.tellero.carnet.oldapp.account.model.Salutation;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class OldSelectSalutationDialog extends LinearLayout {

	LinearLayout listContainer;
	TextView tvDialogHeadline;
	/**
	 * Rows in display order. okClicked, setSelectedSalutation and the checked-state listener all
	 * search this list, so a row added only to listContainer would be ignored by them.
	 */
	private List<ChoiceListItemView> salutationViews = new ArrayList<ChoiceListItemView>();
	/**
	 * Set only in show(), so okClicked and cancelClicked need show() to have run first.
	 */
	private Dialog dialog;
	private SelectSalutationListener selectSalutationListener;

	public OldSelectSalutationDialog(Context context) {
		super(context);
	}

	void setupViews() {

		tvDialogHeadline.setText(R.string.EM_VWP_Salutation);
		CheckedStateListener checkedStateListener = new CheckedStateListener();
		// i indexes the full values() array, UNKNOWN included. The row for values()[0] starts
		// checked, and the row for the last value hides its divider.
		for (int i = 0; i < Salutation.values().length; i++) {
			Salutation salutation = Salutation.values()[i];
			if (salutation != Salutation.UNKNOWN) {
				ChoiceListItemView choiceListItemView = ChoiceListItemView_
						.build(getContext());
				choiceListItemView.bind(salutation.getLabel(),
						salutation.getKey());
				choiceListItemView.setIndent(true);
				choiceListItemView.setIndentDivider(true);
				choiceListItemView.setCheckable(true);
				choiceListItemView.setCheckedStateChangeListener(checkedStateListener);
				if (i == Salutation.values().length - 1) {
					choiceListItemView.setShowDivider(false);
				}
				if (i == 0) {
					choiceListItemView.setChecked(true);
				}
				listContainer.addView(choiceListItemView);
				salutationViews.add(choiceListItemView);
			}
		}
	}

	void okClicked() {
		if (selectSalutationListener != null) {
			// Stays UNKNOWN when no row is checked. Otherwise the first checked row's key is
			// mapped back through forKey.
			Salutation salutation = Salutation.UNKNOWN;
			for (ChoiceListItemView choiceListItemView : salutationViews) {
				if (choiceListItemView.isChecked()) {
					salutation = Salutation.forKey(choiceListItemView.getChoiceListItemKey());
					break;
				}
			}
			selectSalutationListener.salutationSelected(salutation);
		}
		dialog.dismiss();
	}

	void cancelClicked() {
		dialog.dismiss();
	}

	public void setSelectedSalutation(Salutation salutation) {
		// Null leaves the checks as they are. A salutation whose key matches no row unchecks every
		// row.
		if (salutation != null) {
			for (ChoiceListItemView choiceListItemView : salutationViews) {
				choiceListItemView.setChecked(choiceListItemView
						.getChoiceListItemKey().equals(salutation.getKey()));
			}
		}
	}
	
	public void show() {
		dialog = new AlertDialog.Builder(getContext()).setView(this)
				.create();
		// Requested before show(), because window features must be set before the dialog installs
		// its content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	public void setSelectSalutationListener(
			SelectSalutationListener selectSalutationListener) {
		this.selectSalutationListener = selectSalutationListener;
	}

	private class CheckedStateListener implements CheckedStateChangeListener {

		@Override
		public boolean stateChangeAllowed(View chkView, boolean newState) {
			// Answers true only for a change to unchecked.
			return !newState;
		}

		@Override
		public void stateChanged(View chkView, boolean isChecked) {
			// When one row reports it became checked, every other row is unchecked, so okClicked
			// finds at most one.
			if (isChecked) {
				for (ChoiceListItemView view : salutationViews) {
					if (chkView != view) {
						view.setChecked(false);
					}
				}
			}
		}
	}

	public interface SelectSalutationListener {
		void salutationSelected(Salutation selectedSalutation);
	}
}
