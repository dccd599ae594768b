/*
 * Deep-link payload for content handed over by another app; the intent's text is read once, at
 * construction, and kept as the message.
 */
package de.tellero.carnet.oldapp.deeplink;

import android.content.ClipData;
import android.content.Intent;

import de.tellero.carnet.oldapp.utils.Preconditions;

public class DeepLinkContextExternalApp implements DeepLinkContext {

	private final String message;


	public DeepLinkContextExternalApp(Intent intent) {
		Preconditions.checkArgumentNotNull(intent, "Argument >intent< must not be null!");
		this.message = getMessage(intent);
	}


	public String getMessage() {
		return message;
	}


	@Override
	public DeepLinkType getDeepLinkType() {
		return DeepLinkType.EXTERNAL_APP;
	}


	/**
	 * ACTION_SEND yields the first shared clip's text and ACTION_VIEW the data URI as a string; a
	 * null action or any other action gives a null message.
	 */
	private static String getMessage(Intent intent) {
		final String action = intent.getAction();
		if (action == null) {
			return null;
		}

		switch (action) {
			case Intent.ACTION_SEND:
				return getFirstClipDataText(intent);
			case Intent.ACTION_VIEW:
				return intent.getDataString();
			default:
				return null;
		}

	}

	/**
	 * Each missing step gives null: no clip data, no items, a null first item or no text. Only
	 * item 0 is read.
	 */
	private static String getFirstClipDataText(Intent intent) {
		final ClipData clipData = intent.getClipData();
		if (clipData == null) {
			return null;
		}
		if (clipData.getItemCount() == 0) {
			return null;
		}
		final ClipData.Item item = clipData.getItemAt(0);
		if (item == null) {
			return null;
		}
		final CharSequence text = item.getText();
		if (text == null) {
			return null;
		}
		return text.toString();
	}
}
