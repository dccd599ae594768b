/*
 * Binds the fragment_gem_ui layout to typed fields: two Buttons, one SwitchMaterial and three
 * TextViews under a ConstraintLayout root. The two inflate overloads parse the layout and pass its
 * root to bind, which can also be called on a view inflated elsewhere. bind fetches each view by
 * id in turn, and only when all six lookups succeed does it call the private constructor; the
 * first absent id ends the search with an exception naming it.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vw.remote.R;

public final class FragmentGemUiBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the supplied view to ConstraintLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGemUiShowParkingHint;

  @NonNull
  public final Button buttonGemUiShowPulloutHint;

  /**
   * A Material switch rather than the platform Switch, so the view with this id must be a
   * SwitchMaterial or subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchGemUiTermsAndCondition;

  @NonNull
  public final TextView textviewGemUiHintHeader;

  @NonNull
  public final TextView textviewGemUiTermsAndConditionHeader;

  @NonNull
  public final TextView textviewGemUiTermsAndConditionLabel;

  private FragmentGemUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGemUiShowParkingHint, @NonNull Button buttonGemUiShowPulloutHint,
      @NonNull SwitchMaterial switchGemUiTermsAndCondition,
      @NonNull TextView textviewGemUiHintHeader,
      @NonNull TextView textviewGemUiTermsAndConditionHeader,
      @NonNull TextView textviewGemUiTermsAndConditionLabel) {
    this.rootView = rootView;
    this.buttonGemUiShowParkingHint = buttonGemUiShowParkingHint;
    this.buttonGemUiShowPulloutHint = buttonGemUiShowPulloutHint;
    this.switchGemUiTermsAndCondition = switchGemUiTermsAndCondition;
    this.textviewGemUiHintHeader = textviewGemUiHintHeader;
    this.textviewGemUiTermsAndConditionHeader = textviewGemUiTermsAndConditionHeader;
    this.textviewGemUiTermsAndConditionLabel = textviewGemUiTermsAndConditionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGemUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, leaving the root detached and without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself; it is then added to
    // parent only on request, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_gem_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGemUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The sole normal way out of this block is the return at its end, so reaching the code after
    // it means some lookup returned null.
    missingId: {
      id = R.id.button_gem_ui_show_parking_hint;
      Button buttonGemUiShowParkingHint = rootView.findViewById(id);
      if (buttonGemUiShowParkingHint == null) {
        break missingId;
      }

      id = R.id.button_gem_ui_show_pullout_hint;
      Button buttonGemUiShowPulloutHint = rootView.findViewById(id);
      if (buttonGemUiShowPulloutHint == null) {
        break missingId;
      }

      id = R.id.switch_gem_ui_terms_and_condition;
      SwitchMaterial switchGemUiTermsAndCondition = rootView.findViewById(id);
      if (switchGemUiTermsAndCondition == null) {
        break missingId;
      }

      id = R.id.textview_gem_ui_hint_header;
      TextView textviewGemUiHintHeader = rootView.findViewById(id);
      if (textviewGemUiHintHeader == null) {
        break missingId;
      }

      id = R.id.textview_gem_ui_terms_and_condition_header;
      TextView textviewGemUiTermsAndConditionHeader = rootView.findViewById(id);
      if (textviewGemUiTermsAndConditionHeader == null) {
        break missingId;
      }

      id = R.id.textview_gem_ui_terms_and_condition_label;
      TextView textviewGemUiTermsAndConditionLabel = rootView.findViewById(id);
      if (textviewGemUiTermsAndConditionLabel == null) {
        break missingId;
      }

      // All six views were found by this point, so the constructor receives no null argument.
      return new FragmentGemUiBinding((ConstraintLayout) rootView, buttonGemUiShowParkingHint,
          buttonGemUiShowPulloutHint, switchGemUiTermsAndCondition, textviewGemUiHintHeader,
          textviewGemUiTermsAndConditionHeader, textviewGemUiTermsAndConditionLabel);
    }
    // Converts the id left in id into its full resource name, for example one ending in
    // id/textview_gem_ui_hint_header, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
