/*
 * Wraps the unlock interaction layout: a ConstraintLayout root holding a VWUnlockSlider, a
 * LinearLayout debug view and a description TextView. inflate builds the tree and passes its root
 * to bind. bind checks the three children by id and throws a NullPointerException naming the first
 * one missing. The slider container field is the root itself, so the two references point at the
 * same layout.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;
import com.vw.remote.pilotedparking.views.VWUnlockSlider;

public final class LayoutVwPipaUnlockInteractionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout pipaUnlockInteractionLayoutSliderContainer;

  @NonNull
  public final VWUnlockSlider vwPipaUnlockInteractionSlider;

  @NonNull
  public final LinearLayout vwPipaUnlockInteractionSliderDebugView;

  @NonNull
  public final TextView vwPipaUnlockInteractionTextviewSliderDescription;

  private LayoutVwPipaUnlockInteractionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pipaUnlockInteractionLayoutSliderContainer,
      @NonNull VWUnlockSlider vwPipaUnlockInteractionSlider,
      @NonNull LinearLayout vwPipaUnlockInteractionSliderDebugView,
      @NonNull TextView vwPipaUnlockInteractionTextviewSliderDescription) {
    this.rootView = rootView;
    this.pipaUnlockInteractionLayoutSliderContainer = pipaUnlockInteractionLayoutSliderContainer;
    this.vwPipaUnlockInteractionSlider = vwPipaUnlockInteractionSlider;
    this.vwPipaUnlockInteractionSliderDebugView = vwPipaUnlockInteractionSliderDebugView;
    this.vwPipaUnlockInteractionTextviewSliderDescription = vwPipaUnlockInteractionTextviewSliderDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVwPipaUnlockInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVwPipaUnlockInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflating, so bind gets this layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_vw_pipa_unlock_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVwPipaUnlockInteractionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the slider container, so no lookup can fail for it; a root of another
      // type throws ClassCastException here.
      ConstraintLayout pipaUnlockInteractionLayoutSliderContainer = (ConstraintLayout) rootView;

      // Lookups run in the order slider, debug view, description, and the first one missing sets
      // the id reported in the exception.
      id = R.id.vw_pipa_unlock_interaction_slider;
      VWUnlockSlider vwPipaUnlockInteractionSlider = (VWUnlockSlider) rootView.findViewById(id);
      if (vwPipaUnlockInteractionSlider == null) {
        break missingId;
      }

      id = R.id.vw_pipa_unlock_interaction_slider_debug_view;
      LinearLayout vwPipaUnlockInteractionSliderDebugView = (LinearLayout) rootView.findViewById(id);
      if (vwPipaUnlockInteractionSliderDebugView == null) {
        break missingId;
      }

      id = R.id.vw_pipa_unlock_interaction_textview_slider_description;
      TextView vwPipaUnlockInteractionTextviewSliderDescription = (TextView) rootView.findViewById(id);
      if (vwPipaUnlockInteractionTextviewSliderDescription == null) {
        break missingId;
      }

      return new LayoutVwPipaUnlockInteractionBinding((ConstraintLayout) rootView,
          pipaUnlockInteractionLayoutSliderContainer, vwPipaUnlockInteractionSlider,
          vwPipaUnlockInteractionSliderDebugView, vwPipaUnlockInteractionTextviewSliderDescription);
    }
    // The message carries the resource name of the missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
