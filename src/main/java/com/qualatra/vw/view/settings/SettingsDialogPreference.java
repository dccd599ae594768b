/*
 * Shows an OK/Cancel dialog for a settings entry and acts on OK according to the preference key.
 * When the framework builds the dialog, initDialog puts in a custom body for the callcenter and
 * moreat keys. The OK listener calls doService, which looks the key up again and starts a phone
 * call or a browser view. The context given to a constructor is kept for inflating those bodies
 * and for starting the activities.
 */
package com.qualatra.vw.view.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.qualatra.vw.R;
import com.qualatra.vw.bo.settings.SettingsManager;
import com.qualatra.vw.common.CommonUtils;

public class SettingsDialogPreference extends DialogPreference {
	/**
	 * Used both for LayoutInflater and startActivity; no new-task flag is added to the intents, so
	 * this should be an Activity context.
	 */
	private Context context;

	public SettingsDialogPreference(Context context) {
		super(context, null);

		this.context = context;
	}

	public SettingsDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		initDialog(builder);

		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doService(dialog);
					}
				});
		// A null listener makes Cancel just dismiss the dialog, so doService runs only on OK.
		builder.setNegativeButton("Cancel", null);
	}

	private void initDialog(AlertDialog.Builder builder) {
		String dialogId = getKey();
		CommonUtils.println(dialogId);
		View view = null;
		// Trip and navigation keys keep whatever body DialogPreference gives them; among the other
		// keys only callcenter and moreat get an inflated layout, and any other key also keeps the
		// default body.
		if (!"longtermtrips".equals(dialogId)
				&& !"shorttermtrips".equals(dialogId)
				&& !"navigation".equals(dialogId)) {
			if ("callcenter".equals(dialogId)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.settings_alertdialog_callcenter, null);
				builder.setView(view);
			} else if ("moreat".equals(dialogId)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.settings_alertdialog_moreat, null);
				builder.setView(view);
			}
		}
	}

	private void doService(DialogInterface dialog) {
		String dialogId = getKey();
		CommonUtils.println(dialogId);
		// Keys not matched by any branch, navigation among them, do nothing on OK.
		if ("longtermtrips".equals(dialogId)
				|| "shorttermtrips".equals(dialogId)) {
			// nothing to do for the trip settings
		} else if ("clearhistory".equals(dialogId)) {
			new SettingsManager();
		} else if ("callcenter".equals(dialogId)) {
			// ACTION_CALL places the call at once instead of opening the dialer, and it needs the
			// CALL_PHONE permission.
			Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:1-800-555-0100"));
			context.startActivity(dialIntent);
		} else if ("moreat".equals(dialogId)) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.carmaker.example"));
			context.startActivity(intent);
		}
	}
}
