/*
 * A list preference whose dialog tracks the chosen row in its own field and saves it only when OK
 * is pressed. For the logintimeout key it then reports the saved entry in a toast.
 * onPrepareDialogBuilder reads the entries and values and seeds the checked row from the stored
 * value. It then wires the row, OK and Cancel listeners, which share valueIndex.
 */
package com.qualatra.vw.view.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.Toast;

public class SettingsListPreference extends ListPreference {

	private Context context;
	private CharSequence[] mEntries;
	private CharSequence[] mEntryValues;
	private int mClickedDialogEntryIndex;

	/**
	 * The row last tapped in the open dialog, reset to the stored row each time the dialog is
	 * built; OK passes it to setValueIndex.
	 */
	private int valueIndex;

	public SettingsListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SettingsListPreference(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		mEntries = getEntries();
		mEntryValues = getEntryValues();

		// Rows come from mEntries, but setValueIndex looks the same index up in entryValues, so
		// entryValues must be at least as long as entries.
		if (mEntries == null || mEntryValues == null) {
			throw new IllegalStateException(
					"VWListPreference requires an entries array and an entryValues array which are both the same length");
		}

		// The stored value's entry is checked, the first one while none is stored, and a choice
		// that was not confirmed with OK is dropped.
		mClickedDialogEntryIndex = Math.max(findIndexOfValue(getValue()), 0);
		// Example: if the stored value matches entryValues[2], row 2 is checked and valueIndex
		// stays 2 until another row is tapped.
		valueIndex = mClickedDialogEntryIndex;
		builder.setSingleChoiceItems(mEntries, mClickedDialogEntryIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Tapping only moves the check; nothing is stored until OK.
						valueIndex = which;
					}
				});
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// valueIndex starts at the checked entry, so OK without a tap saves the entry
				// shown checked.
				setValueIndex(valueIndex);
				mClickedDialogEntryIndex = valueIndex;

				showToast(mEntries[valueIndex].toString());
			}
		});
		builder.setNegativeButton("Cancel", null);
	}

	private void showToast(String message) {
		// Only the logintimeout key gets a toast; saves for any other key are silent.
		if ("logintimeout".equals(SettingsListPreference.this.getKey())) {
			String temp = "Saved timeout to:\n";
			Toast.makeText(
					context,
					new StringBuilder(String.valueOf(temp)).append(message)
							.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
