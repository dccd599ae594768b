/*
 * Builds fragment transitions, and each call returns a new Transition object, so two fragments
 * never share one instance. The enter slide comes from END and the exit slide leaves toward START.
 * Both bottom variants use the BOTTOM edge. Only the fade sets a duration; the slides keep the
 * framework default.
 */
package com.vw.remote.util;

import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;

import org.jetbrains.annotations.NotNull;

public class AnimationUtil {

  @NotNull
  public static Transition getSlideInFragmentEnterTransition() {
    Slide transitionEnter = new Slide();
    // START and END follow layout direction, so in a right-to-left layout this slide comes in from
    // the left.
    transitionEnter.setSlideEdge(Gravity.END);
    return transitionEnter;
  }

  @NotNull
  public static Transition getSlideOutFragmentExitTransition() {
    Slide transitionEnter = new Slide();
    transitionEnter.setSlideEdge(Gravity.START);
    return transitionEnter;
  }

  @NotNull
  public static Transition getFadeInOutFragmentEnterTransition() {
    Transition fadeTransition = new Fade();
    // Duration is in milliseconds, so the fade lasts half a second.
    fadeTransition.setDuration(500);
    return fadeTransition;
  }

  @NotNull
  public static Transition getSlideInFromBottomFragmentEnterTransition() {
    Slide transitionEnter = new Slide();
    transitionEnter.setSlideEdge(Gravity.BOTTOM);
    return transitionEnter;
  }

  @NotNull
  public static Transition getSlideOutToBottomFragmentExitTransition() {
    Slide transitionEnter = new Slide();
    transitionEnter.setSlideEdge(Gravity.BOTTOM);
    return transitionEnter;
  }
}
