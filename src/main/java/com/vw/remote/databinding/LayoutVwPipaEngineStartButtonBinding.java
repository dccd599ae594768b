/*
 * Holds the root ConstraintLayout and three child views of layout_vw_pipa_engine_start_button,
 * using plain view lookup rather than the data binding runtime. Both inflate overloads create the
 * tree and then delegate to bind. bind finds each required child by id and either builds the
 * instance or throws, naming the first id it could not find.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;
import com.vw.remote.pilotedparking.views.EngineStartImageButton;

public final class LayoutVwPipaEngineStartButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EngineStartImageButton imageButtonStartEngine;

  @NonNull
  public final ProgressBar progressbarStartEngineInner;

  @NonNull
  public final ProgressBar progressbarStartEnginePressed;

  private LayoutVwPipaEngineStartButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull EngineStartImageButton imageButtonStartEngine,
      @NonNull ProgressBar progressbarStartEngineInner,
      @NonNull ProgressBar progressbarStartEnginePressed) {
    this.rootView = rootView;
    this.imageButtonStartEngine = imageButtonStartEngine;
    this.progressbarStartEngineInner = progressbarStartEngineInner;
    this.progressbarStartEnginePressed = progressbarStartEnginePressed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVwPipaEngineStartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVwPipaEngineStartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so root here is the layout's own root,
    // not parent. When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_vw_pipa_engine_start_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVwPipaEngineStartButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so leaving the labeled block carries the first
    // missing id to the error below. For example, if the inner ProgressBar is absent, id equals
    // R.id.progressbar_start_engine_inner and its resource name goes into the message.
    missingId: {
      id = R.id.imageButton_start_engine;
      EngineStartImageButton imageButtonStartEngine = rootView.findViewById(id);
      if (imageButtonStartEngine == null) {
        break missingId;
      }

      id = R.id.progressbar_start_engine_inner;
      ProgressBar progressbarStartEngineInner = rootView.findViewById(id);
      if (progressbarStartEngineInner == null) {
        break missingId;
      }

      id = R.id.progressbar_start_engine_pressed;
      ProgressBar progressbarStartEnginePressed = rootView.findViewById(id);
      if (progressbarStartEnginePressed == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // three children were found.
      return new LayoutVwPipaEngineStartButtonBinding((ConstraintLayout) rootView,
          imageButtonStartEngine, progressbarStartEngineInner, progressbarStartEnginePressed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
