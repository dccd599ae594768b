/*
 * Wraps the coverflow scenario item layout, whose root must be a ConstraintLayout holding an icon
 * ImageView and a description TextView. inflate creates the view tree and hands its root to bind.
 * bind looks both children up by id and either returns a binding holding them or throws a
 * NullPointerException naming the first id not found. The binding keeps the root and both children
 * for the caller to fill.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;

public final class LayoutVwPipaScenarioItemCoverflowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vwPipaScenarioItemCoverflowImageviewIcon;

  @NonNull
  public final TextView vwPipaScenarioItemCoverflowTextviewDescription;

  private LayoutVwPipaScenarioItemCoverflowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vwPipaScenarioItemCoverflowImageviewIcon,
      @NonNull TextView vwPipaScenarioItemCoverflowTextviewDescription) {
    this.rootView = rootView;
    this.vwPipaScenarioItemCoverflowImageviewIcon = vwPipaScenarioItemCoverflowImageviewIcon;
    this.vwPipaScenarioItemCoverflowTextviewDescription = vwPipaScenarioItemCoverflowTextviewDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVwPipaScenarioItemCoverflowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVwPipaScenarioItemCoverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so bind always receives the
    // item's own root rather than the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.layout_vw_pipa_scenario_item_coverflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVwPipaScenarioItemCoverflowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the resource id that was not found.
    missingId: {
      id = R.id.vw_pipa_scenario_item_coverflow_imageview_icon;
      ImageView vwPipaScenarioItemCoverflowImageviewIcon = (ImageView) rootView.findViewById(id);
      if (vwPipaScenarioItemCoverflowImageviewIcon == null) {
        break missingId;
      }

      id = R.id.vw_pipa_scenario_item_coverflow_textview_description;
      TextView vwPipaScenarioItemCoverflowTextviewDescription = (TextView) rootView.findViewById(id);
      if (vwPipaScenarioItemCoverflowTextviewDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new LayoutVwPipaScenarioItemCoverflowBinding((ConstraintLayout) rootView,
          vwPipaScenarioItemCoverflowImageviewIcon, vwPipaScenarioItemCoverflowTextviewDescription);
    }
    // The message carries the resource name rather than the numeric id, so the failure points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
