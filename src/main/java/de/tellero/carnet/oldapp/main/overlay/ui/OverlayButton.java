/*
 * Shows an icon and a label inside a clickable container for use on top of the map, and lets
 * callers swap icon, label and tap action at runtime. The XML constructor reads the initial icon
 * and text resource ids from styled attributes. The views are not found here: OverlayButton_
 * assigns ivIcon, clickContainer and tvLabel after inflation and then calls initOverlayButton. The
 * event-based update posts the caller's event and then a PopFragmentEvent on the default EventBus.
 */
package de.tellero.carnet.oldapp.main.overlay.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.events.Main;

import org.greenrobot.eventbus.EventBus;

/**
 * MapOverlayButton - clickable Overlay Button that can be placed on the Top of the Offline Map
 * The action set via update() gets executed when clicking the container
 **/
public class OverlayButton extends LinearLayout {
	/**
	 * -1 marks "no resource"; it stays -1 when the one-argument constructor is used, so
	 * initOverlayButton then leaves the icon and label untouched.
	 */
	private int iconResourceId = -1;
	private int textResourceId = -1;

	ImageView ivIcon;

	LinearLayout clickContainer;

	TextView tvLabel;

	public OverlayButton(Context context) {
		super(context);
	}

	public OverlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 1 of the styleable is read as the icon and index 0 as the label text.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OverlayButton_);
		iconResourceId = a.getResourceId(1, -1);
		// A missing text attribute falls back to VALUE_NO_DATA rather than -1, so views built from
		// XML always get some label.
		textResourceId = a.getResourceId(0, com.qualatra.vw.R.string.VALUE_NO_DATA);
		a.recycle();
	}

	/**
	 * ivIcon and tvLabel must already be assigned when this runs, otherwise the setters throw a
	 * NullPointerException.
	 */
	void initOverlayButton() {
		if (iconResourceId != -1) {
			ivIcon.setImageResource(iconResourceId);
		}
		if (textResourceId != -1) {
			setLabel(getContext().getString(textResourceId));
		}
	}

	public void setLabel(String label) {
		tvLabel.setText(label);
	}

	public void update(int iconResourceId, int labelTextResId, final Object onClickEvent) {
		ivIcon.setImageResource(iconResourceId);
		tvLabel.setText(getContext().getString(labelTextResId));

		clickContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The caller's event is posted before the pop event, so subscribers see the action
				// before the overlay fragment is closed.
				EventBus.getDefault().post(onClickEvent);
				EventBus.getDefault().post(new Main.PopFragmentEvent());
			}
		});

	}

	public void update(int iconResourceId, int labelTextResId, View.OnClickListener onClickListener) {
		ivIcon.setImageResource(iconResourceId);
		tvLabel.setText(getContext().getString(labelTextResId));
		clickContainer.setOnClickListener(onClickListener);
	}

	public void update(int iconResourceId, String label, View.OnClickListener onClickListener) {
		ivIcon.setImageResource(iconResourceId);
		tvLabel.setText(label);
		clickContainer.setOnClickListener(onClickListener);
	}
}
