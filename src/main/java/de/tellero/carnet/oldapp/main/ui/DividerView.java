/*
 * A plain view whose background is set to backgroundColor only when init runs, after a subclass
 * has filled that field.
 */
package de.tellero.carnet.oldapp.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DividerView extends View {

	int backgroundColor;

	public DividerView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public DividerView(Context context) {

		super(context);
	}

	void init() {

		setBackgroundColor(backgroundColor);
	}
}
