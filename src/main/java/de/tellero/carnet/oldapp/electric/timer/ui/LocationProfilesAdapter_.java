/*
 * A factory subclass that gives the adapter its context. Each getInstance_ call creates a new
 * instance, and init_ copies the held context into the field that rows are built with. rebind
 * swaps in another context afterwards.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;

public final class LocationProfilesAdapter_
		extends LocationProfilesAdapter
{

	private Context context_;
	private Object rootFragment_;

	private LocationProfilesAdapter_(Context context) {
		context_ = context;
		init_();
	}

	private LocationProfilesAdapter_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	public static LocationProfilesAdapter_ getInstance_(Context context) {
		return new LocationProfilesAdapter_(context);
	}

	public static LocationProfilesAdapter_ getInstance_(Context context, Object rootFragment) {
		return new LocationProfilesAdapter_(context, rootFragment);
	}

	private void init_() {
		context = context_;
	}

	/**
	 * Later getView calls build new rows with this context; rows that already exist keep the
	 * context they were built with.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
