/*
 * Holds the custom-drive layout's root RelativeLayout and its status, correction and request
 * views. inflate builds the view tree and hands it to bind. bind looks up each required view by id
 * and either returns a binding holding all three or throws, naming the first id it could not find.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;
import com.vw.remote.pilotedparking.views.VWCorrectionView;
import com.vw.remote.pilotedparking.views.VWRequestView;
import com.vw.remote.pilotedparking.views.VWStatusView;

public final class FragmentPipaCustomDriveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VWStatusView pipaCustomDriveControlStatusview;

  @NonNull
  public final VWCorrectionView pipaCustomDriveCorrectionview;

  @NonNull
  public final VWRequestView pipaCustomDriveRequestview;

  private FragmentPipaCustomDriveBinding(@NonNull RelativeLayout rootView,
      @NonNull VWStatusView pipaCustomDriveControlStatusview,
      @NonNull VWCorrectionView pipaCustomDriveCorrectionview,
      @NonNull VWRequestView pipaCustomDriveRequestview) {
    this.rootView = rootView;
    this.pipaCustomDriveControlStatusview = pipaCustomDriveControlStatusview;
    this.pipaCustomDriveCorrectionview = pipaCustomDriveCorrectionview;
    this.pipaCustomDriveRequestview = pipaCustomDriveRequestview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipaCustomDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipaCustomDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so parent still supplies
    // layout parameters when not attached. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pipa_custom_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipaCustomDriveBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the missing resource id. For example, if the status view is found but the correction
    // view is not, id names the correction view.
    missingId: {
      id = R.id.pipa_custom_drive_control_statusview;
      VWStatusView pipaCustomDriveControlStatusview = rootView.findViewById(id);
      if (pipaCustomDriveControlStatusview == null) {
        break missingId;
      }

      id = R.id.pipa_custom_drive_correctionview;
      VWCorrectionView pipaCustomDriveCorrectionview = rootView.findViewById(id);
      if (pipaCustomDriveCorrectionview == null) {
        break missingId;
      }

      id = R.id.pipa_custom_drive_requestview;
      VWRequestView pipaCustomDriveRequestview = rootView.findViewById(id);
      if (pipaCustomDriveRequestview == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentPipaCustomDriveBinding((RelativeLayout) rootView,
          pipaCustomDriveControlStatusview, pipaCustomDriveCorrectionview,
          pipaCustomDriveRequestview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
