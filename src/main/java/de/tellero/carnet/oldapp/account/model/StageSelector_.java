/*
 * Fills the stage selector's inputs from Android resources and configuration, then builds the
 * stage list at once. Each getInstance_ call returns a new instance, so the selection is never
 * shared between instances.
 */
package de.tellero.carnet.oldapp.account.model;

import android.content.Context;
import android.content.res.Resources;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.utils.Configuration_;

public final class StageSelector_ extends StageSelector {
	private Context context_;
	private Object rootFragment_;

	private StageSelector_(Context context) {
		context_ = context;
		init_();
	}

	private StageSelector_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	public static StageSelector_ getInstance_(Context context) {
		return new StageSelector_(context);
	}

	public static StageSelector_ getInstance_(Context context, Object rootFragment) {
		return new StageSelector_(context, rootFragment);
	}

	/**
	 * The arrays, preferences and configuration must all be set before initStages, which reads
	 * them.
	 */
	private void init_() {
		Resources resources_ = context_.getResources();
		debugPreferences = new OldDebugPreferences_(context_);
		stageNames = resources_.getStringArray(R.array.stage_names);
		mbbStageUrls = resources_.getStringArray(R.array.stage_values);
		mbboauthStageUrls = resources_.getStringArray(R.array.mbboauth_stage_values);
		vwProfileStageUrls = resources_.getStringArray(R.array.vwprofile_stage_values);
		enrollmentStageUrls = resources_.getStringArray(R.array.enrollment_stage_values);
		tokenManagerIds = resources_.getStringArray(R.array.token_manager_id);
		configuration = Configuration_.getInstance_(context_);
		context = context_;
		initStages();
	}

	/**
	 * Reloads every input for the new context, which rebuilds the stages and moves the selection
	 * back to the first one.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}
}
