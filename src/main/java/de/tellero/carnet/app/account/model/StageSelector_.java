/*
 * Factory subclass that wires StageSelector: init_ reads the stage string arrays from the
 * context's resources, creates the debug preferences and configuration, and stores the context.
 * Only then does it call initStages, which needs all of them. rebind swaps in a new context and
 * repeats the whole setup, which rebuilds the stage list and resets the selection to the first
 * stage.
 */
package de.tellero.carnet.app.account.model;

import android.content.Context;
import android.content.res.Resources;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.utils.Configuration_;

public final class StageSelector_ extends StageSelector
{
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
   * Order matters: initStages reads every field assigned above it, so it must stay the last step.
   */
  private void init_() {
    Resources resources_ = context_.getResources();
    debugPreferences = new DebugPreferences_(context_);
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

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
