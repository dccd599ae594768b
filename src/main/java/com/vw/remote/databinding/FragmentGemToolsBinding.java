/*
 * Gives typed access to the views of the fragment_gem_tools layout: two Switch toggles, one Button
 * and five TextViews under a ConstraintLayout root. Callers either use an inflate overload, which
 * parses the layout and passes its root on, or hand an already inflated view to bind directly.
 * bind looks up each view by id and builds the object only when all eight are found; otherwise it
 * throws and names the id that was missing. Every field is final and set once, so a binding stays
 * tied to the view tree it was made from.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;

public final class FragmentGemToolsBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout there, so a layout with any other
   * root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null once constructed, because bind returns only after each
   * findViewById lookup has succeeded.
   */
  @NonNull
  public final Switch switchGemToolsRpaGemShowFusiGrid;

  @NonNull
  public final Switch switchGemToolsVibrationSwitch;

  /**
   * Typed as Button whatever its name says: bind assigns the generic findViewById result to a
   * Button local, so a view of another class under this id throws ClassCastException.
   */
  @NonNull
  public final Button textviewGemToolsLicencesButtonDelete;

  @NonNull
  public final TextView textviewGemToolsLicencesHeader;

  @NonNull
  public final TextView textviewGemToolsRpaGemShowFusiGridHeader;

  @NonNull
  public final TextView textviewGemToolsRpaGemShowFusiGridLabel;

  @NonNull
  public final TextView textviewGemToolsVibrationHeader;

  @NonNull
  public final TextView textviewGemToolsVibrationLabel;

  /**
   * Private so instances come only from bind, which has already checked each argument against
   * null.
   */
  private FragmentGemToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch switchGemToolsRpaGemShowFusiGrid,
      @NonNull Switch switchGemToolsVibrationSwitch,
      @NonNull Button textviewGemToolsLicencesButtonDelete,
      @NonNull TextView textviewGemToolsLicencesHeader,
      @NonNull TextView textviewGemToolsRpaGemShowFusiGridHeader,
      @NonNull TextView textviewGemToolsRpaGemShowFusiGridLabel,
      @NonNull TextView textviewGemToolsVibrationHeader,
      @NonNull TextView textviewGemToolsVibrationLabel) {
    this.rootView = rootView;
    this.switchGemToolsRpaGemShowFusiGrid = switchGemToolsRpaGemShowFusiGrid;
    this.switchGemToolsVibrationSwitch = switchGemToolsVibrationSwitch;
    this.textviewGemToolsLicencesButtonDelete = textviewGemToolsLicencesButtonDelete;
    this.textviewGemToolsLicencesHeader = textviewGemToolsLicencesHeader;
    this.textviewGemToolsRpaGemShowFusiGridHeader = textviewGemToolsRpaGemShowFusiGridHeader;
    this.textviewGemToolsRpaGemShowFusiGridLabel = textviewGemToolsRpaGemShowFusiGridLabel;
    this.textviewGemToolsVibrationHeader = textviewGemToolsVibrationHeader;
    this.textviewGemToolsVibrationLabel = textviewGemToolsVibrationLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGemToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is left detached, so
    // the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGemToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the inflater returns the layout root rather than
    // the parent, which is what bind needs. parent still supplies LayoutParams, and passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_gem_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree under rootView, so the ids may sit at any depth, not
   * only among direct children.
   */
  @NonNull
  public static FragmentGemToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.switch_gem_tools_rpa_gem_show_fusi_grid;
      Switch switchGemToolsRpaGemShowFusiGrid = rootView.findViewById(id);
      if (switchGemToolsRpaGemShowFusiGrid == null) {
        break missingId;
      }

      id = R.id.switch_gem_tools_vibration_switch;
      Switch switchGemToolsVibrationSwitch = rootView.findViewById(id);
      if (switchGemToolsVibrationSwitch == null) {
        break missingId;
      }

      id = R.id.textview_gem_tools_licences_button_delete;
      Button textviewGemToolsLicencesButtonDelete = rootView.findViewById(id);
      if (textviewGemToolsLicencesButtonDelete == null) {
        break missingId;
      }

      id = R.id.textview_gem_tools_licences_header;
      TextView textviewGemToolsLicencesHeader = rootView.findViewById(id);
      if (textviewGemToolsLicencesHeader == null) {
        break missingId;
      }

      id = R.id.textview_gem_tools_rpa_gem_show_fusi_grid_header;
      TextView textviewGemToolsRpaGemShowFusiGridHeader = rootView.findViewById(id);
      if (textviewGemToolsRpaGemShowFusiGridHeader == null) {
        break missingId;
      }

      id = R.id.textview_gem_tools_rpa_gem_show_fusi_grid_label;
      TextView textviewGemToolsRpaGemShowFusiGridLabel = rootView.findViewById(id);
      if (textviewGemToolsRpaGemShowFusiGridLabel == null) {
        break missingId;
      }

      id = R.id.textview_gem_tools_vibration_header;
      TextView textviewGemToolsVibrationHeader = rootView.findViewById(id);
      if (textviewGemToolsVibrationHeader == null) {
        break missingId;
      }

      id = R.id.textview_gem_tools_vibration_label;
      TextView textviewGemToolsVibrationLabel = rootView.findViewById(id);
      if (textviewGemToolsVibrationLabel == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a wrong root class surfaces here
      // rather than as a missing-view error.
      return new FragmentGemToolsBinding((ConstraintLayout) rootView,
          switchGemToolsRpaGemShowFusiGrid, switchGemToolsVibrationSwitch,
          textviewGemToolsLicencesButtonDelete, textviewGemToolsLicencesHeader,
          textviewGemToolsRpaGemShowFusiGridHeader, textviewGemToolsRpaGemShowFusiGridLabel,
          textviewGemToolsVibrationHeader, textviewGemToolsVibrationLabel);
    }
    // getResourceName turns the integer id into its full resource name ending in, for example,
    // id/textview_gem_tools_vibration_label, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block, and a layout missing a view fails here at bind time
    // rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
