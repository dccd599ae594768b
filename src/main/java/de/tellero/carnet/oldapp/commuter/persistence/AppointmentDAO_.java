/*
 * Subclass of AppointmentDAO that keeps the context it was built with, and optionally a root
 * fragment; each getInstance_ call builds a new instance rather than returning a shared one.
 */
package de.tellero.carnet.oldapp.commuter.persistence;

import android.content.Context;

public final class AppointmentDAO_ extends AppointmentDAO {
	private Context context_;
	private Object rootFragment_;

	private AppointmentDAO_(Context context) {
		context_ = context;
		init_();
	}

	private AppointmentDAO_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	public static AppointmentDAO_ getInstance_(Context context) {
		return new AppointmentDAO_(context);
	}

	public static AppointmentDAO_ getInstance_(Context context, Object rootFragment) {
		return new AppointmentDAO_(context, rootFragment);
	}

	private void init_() {
	}

	/**
	 * Replaces the stored context and runs the empty init_ again.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
