/*
 * Gives typed access to R.layout.rpa_toolbar, whose root is a VWPilotedParkingToolbar; the binding
 * holds only that root. inflate always inflates without attaching. It then adds the view to parent
 * itself when asked, and hands the view to bind, which checks it for null and wraps it.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;
import com.vw.remote.pilotedparking.views.VWPilotedParkingToolbar;

public final class RpaToolbarBinding implements ViewBinding {
  @NonNull
  private final VWPilotedParkingToolbar rootView;

  private RpaToolbarBinding(@NonNull VWPilotedParkingToolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VWPilotedParkingToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rpa_toolbar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a VWPilotedParkingToolbar.
    return new RpaToolbarBinding((VWPilotedParkingToolbar) rootView);
  }
}
