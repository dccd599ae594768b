/*
 * Holds the drive-control layout's root RelativeLayout together with its drive-control and status
 * views. Both inflate overloads funnel into bind, which checks the two ids in order and throws a
 * NullPointerException naming the first one missing.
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
import com.vw.remote.pilotedparking.views.VWDriveControlView;
import com.vw.remote.pilotedparking.views.VWStatusView;

public final class FragmentPipaDriveControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VWDriveControlView pipaDriveControlDrivecontrolview;

  @NonNull
  public final VWStatusView pipaDriveControlStatusview;

  private FragmentPipaDriveControlBinding(@NonNull RelativeLayout rootView,
      @NonNull VWDriveControlView pipaDriveControlDrivecontrolview,
      @NonNull VWStatusView pipaDriveControlStatusview) {
    this.rootView = rootView;
    this.pipaDriveControlDrivecontrolview = pipaDriveControlDrivecontrolview;
    this.pipaDriveControlStatusview = pipaDriveControlStatusview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipaDriveControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipaDriveControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately after inflation, so the returned root is always the inflated
    // layout itself; a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_pipa_drive_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipaDriveControlBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the absent view; the
    // drive-control view is checked first.
    missingId: {
      id = R.id.pipa_drive_control_drivecontrolview;
      VWDriveControlView pipaDriveControlDrivecontrolview = rootView.findViewById(id);
      if (pipaDriveControlDrivecontrolview == null) {
        break missingId;
      }

      id = R.id.pipa_drive_control_statusview;
      VWStatusView pipaDriveControlStatusview = rootView.findViewById(id);
      if (pipaDriveControlStatusview == null) {
        break missingId;
      }

      return new FragmentPipaDriveControlBinding((RelativeLayout) rootView,
          pipaDriveControlDrivecontrolview, pipaDriveControlStatusview);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
