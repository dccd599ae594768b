/*
 * Text builder that replaces the first occurrence of a marker substring with link text and makes
 * that text a colored clickable span, which posts linkMessage to the default EventBus when tapped.
 * With a null text or link it stays empty; when the marker is absent, the text is kept unchanged
 * with no span.
 */
package de.tellero.carnet.oldapp.alerts.base.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class SpannableTextWithLink extends SpannableStringBuilder {

	public SpannableTextWithLink(String text, String link, String replaceWithLinkText,
			int linkColor, final Object linkMessage) {
		super();
		if (text == null || link == null) {
			return;
		}
		append(text);
		int linkPos = text.indexOf(link);
		if (linkPos == -1) {
			return;
		}
		replace(linkPos, linkPos + link.length(), replaceWithLinkText);

		final int linkColorFinal = linkColor;
		ClickableSpan spanToolResources = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(linkColorFinal);
			}

			@Override
			public void onClick(View widget) {
				EventBus.getDefault().post(linkMessage);
			}
		};
		setSpan(spanToolResources, linkPos, linkPos + replaceWithLinkText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
