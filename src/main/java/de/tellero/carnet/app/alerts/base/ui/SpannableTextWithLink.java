/*
 * Builds text in which the first occurrence of linkText_ is replaced by linkName_, which is made
 * clickable and drawn in linkColor_. A click posts onClickEvent_ on the default EventBus. Null
 * text or link text yields an empty builder, and text without linkText_ stays plain.
 */
package de.tellero.carnet.app.alerts.base.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class SpannableTextWithLink extends SpannableStringBuilder {

	public SpannableTextWithLink(String text_, String linkText_,
			String linkName_, final int linkColor_, final Object onClickEvent_) {

		if (text_ == null || linkText_ == null) {
			return;
		}

		append(text_);
		int start = text_.indexOf(linkText_);
		if (start == -1) {
			return;
		}

		// The span is set after the replacement, so it covers linkName_'s length rather than
		// linkText_'s. Example: in "See TERMS", replacing "TERMS" with "terms of use" gives a span
		// of 12 characters from index 4.
		this.replace(start, start + linkText_.length(), linkName_);
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View textView_) {
				EventBus.getDefault().post(onClickEvent_);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(linkColor_);
			}

		};

		setSpan(clickableSpan, start, start + linkName_.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
