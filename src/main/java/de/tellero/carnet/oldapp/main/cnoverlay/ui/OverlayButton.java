/*
 * A labelled icon button whose icon and label come either from styled attributes or from the
 * update methods, with clicks handled by a separate inner container. The view fields start null
 * and must be assigned, and initOverlayButton called, before setLabel or any update is used. The
 * icon and text ids read in the attribute constructor are applied only at that point.
 */
package de.tellero.carnet.oldapp.main.cnoverlay.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.cnevents.Main;

import org.greenrobot.eventbus.EventBus;

public class OverlayButton extends LinearLayout {
	
	/**
	 * -1 marks "no resource". The one-argument constructor leaves both ids at -1, so
	 * initOverlayButton then changes neither view.
	 */
	private int iconResourceId = -1;
	private int textResourceId = -1;
	
	LinearLayout clickContainer;
	ImageView ivIcon;
	TextView tvLabel;

	public OverlayButton(Context context) {
		super(context);
	}

	public OverlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OverlayButton_);
		// index 1: icon, index 0: label
		iconResourceId = a.getResourceId(1, -1);
		// With no label attribute this falls back to VALUE_NO_DATA rather than -1, so on this
		// constructor path the label is always set later by initOverlayButton.
		textResourceId = a.getResourceId(0, com.qualatra.vw.R.string.VALUE_NO_DATA);
		a.recycle();
	}
	
	void initOverlayButton() {
		if(iconResourceId != -1)
		ivIcon.setImageResource(iconResourceId);
		if(textResourceId != -1)
		this.setLabel(getContext().getString(textResourceId));
	}

	public void setLabel(String text) {
		tvLabel.setText(text);
	}

	/**
	 * Each click posts the given event and then a PopFragmentEvent, in that order, on the default
	 * bus. Any earlier listener on clickContainer is replaced.
	 */
	public void update(int iconResource, int textResource, final Object onClickEvent) {
		ivIcon.setImageResource(iconResource);
		tvLabel.setText(getContext().getString(textResource));
		
		clickContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				EventBus.getDefault().post(onClickEvent);
				EventBus.getDefault().post(new Main.PopFragmentEvent());
			}
		});
	}
	
	public void update(int iconResource, int textResource, OnClickListener clickListener) {
		ivIcon.setImageResource(iconResource);
		tvLabel.setText(getContext().getString(textResource));
		clickContainer.setOnClickListener(clickListener);
	}
	
	public void update(int iconResource, String text, OnClickListener clickListener) {
		ivIcon.setImageResource(iconResource);
		tvLabel.setText(text);
		clickContainer.setOnClickListener(clickListener);
	}
	
}
