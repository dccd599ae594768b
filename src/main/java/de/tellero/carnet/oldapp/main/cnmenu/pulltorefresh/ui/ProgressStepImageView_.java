/*
 * Wires ProgressStepImageView into the AndroidAnnotations view lifecycle. Every constructor runs
 * init() under this instance's notifier, and onFinishInflate notifies that notifier only once. The
 * static build methods create the view in code, where no layout inflater would call
 * onFinishInflate.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressStepImageView_ extends ProgressStepImageView
	implements HasViews {

	/**
	 * Keeps notifyViewChanged to a single call even if onFinishInflate runs again.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProgressStepImageView_(Context context) {
		super(context);
		init_();
	}

	public ProgressStepImageView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ProgressStepImageView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static ProgressStepImageView build(Context context) {
		ProgressStepImageView_ instance = new ProgressStepImageView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The process-wide current notifier is swapped for this one during init() and the previous
		// one is restored afterward, so anything registered during init() attaches to this view
		// only.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
			.replaceNotifier(onViewChangedNotifier_);
		init();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static ProgressStepImageView build(Context context, AttributeSet attrs) {
		ProgressStepImageView_ instance = new ProgressStepImageView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ProgressStepImageView build(Context context, AttributeSet attrs, int defStyle) {
		ProgressStepImageView_ instance = new ProgressStepImageView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

}
