/*
 * Subclass that gives OverlayButton its layout and view bindings. The constructors register this
 * instance with its own view-change notifier. onFinishInflate inflates the button layout into this
 * view once, and that notification makes onViewChanged bind the three views and call
 * initOverlayButton. The build factories call onFinishInflate themselves for instances created in
 * code; for instances inflated from XML the framework makes that call.
 */
package de.tellero.carnet.app.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayButton_ extends OverlayButton
		implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating the layout twice when both build and the framework call
	 * onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public OverlayButton_(Context context) {
		super(context);
		init_();
	}

	public OverlayButton_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static OverlayButton build(Context context) {
		OverlayButton_ instance = new OverlayButton_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// After inflation the layout's children are attached to this view, so the lookups in
			// onViewChanged can find them.
			inflate(getContext(), R.layout.a_view_map_overlay_button, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The own notifier is swapped in only while registering, so this view is added to its own
		// notifier and the previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static OverlayButton build(Context context, AttributeSet attrs) {
		OverlayButton_ instance = new OverlayButton_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		ivIcon = hasViews.internalFindViewById(R.id.ivIcon);
		clickContainer = hasViews.internalFindViewById(R.id.clickContainer);
		tvLabel = hasViews.internalFindViewById(R.id.tvLabel);
		// Called only after all three fields are set, because initOverlayButton writes to ivIcon
		// and tvLabel.
		initOverlayButton();
	}

}
