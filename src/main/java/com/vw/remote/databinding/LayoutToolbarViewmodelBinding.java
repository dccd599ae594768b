/*
 * Binds an inflated toolbar layout to typed references to its views, with a ConstraintLayout as
 * the root. Both inflate overloads end in bind. bind looks up each required child by id and either
 * returns a binding holding all of them or throws, naming the first id it could not find.
 * Instances are built only through bind, so once a binding exists every field is set and non-null.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;

public final class LayoutToolbarViewmodelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarContextView actionBarContextViewToolbarFragment;

  @NonNull
  public final ConstraintLayout constraintLayoutToolbarContainer;

  @NonNull
  public final ImageButton imageButtonIconEnd;

  @NonNull
  public final ImageButton imageButtonNavigationIcon;

  /**
   * Refers to the root ConstraintLayout itself, the same object as rootView, not to a child found
   * by id.
   */
  @NonNull
  public final ConstraintLayout linearLayoutFragmentToolBarToolbarWithShadowContainer;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolbarFragment;

  private LayoutToolbarViewmodelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarContextView actionBarContextViewToolbarFragment,
      @NonNull ConstraintLayout constraintLayoutToolbarContainer,
      @NonNull ImageButton imageButtonIconEnd, @NonNull ImageButton imageButtonNavigationIcon,
      @NonNull ConstraintLayout linearLayoutFragmentToolBarToolbarWithShadowContainer,
      @NonNull TextView textViewTitle, @NonNull Toolbar toolbarFragment) {
    this.rootView = rootView;
    this.actionBarContextViewToolbarFragment = actionBarContextViewToolbarFragment;
    this.constraintLayoutToolbarContainer = constraintLayoutToolbarContainer;
    this.imageButtonIconEnd = imageButtonIconEnd;
    this.imageButtonNavigationIcon = imageButtonNavigationIcon;
    this.linearLayoutFragmentToolBarToolbarWithShadowContainer = linearLayoutFragmentToolBarToolbarWithShadowContainer;
    this.textViewTitle = textViewTitle;
    this.toolbarFragment = toolbarFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarViewmodelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached;
    // the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarViewmodelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build the root's layout params from it.
    // Attaching waits for the next step, so bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_toolbar_viewmodel, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarViewmodelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the missing view's id. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.action_bar_context_view_toolbar_fragment;
      ActionBarContextView actionBarContextViewToolbarFragment = rootView.findViewById(id);
      if (actionBarContextViewToolbarFragment == null) {
        break missingId;
      }

      id = R.id.constraintLayout_toolbar_container;
      ConstraintLayout constraintLayoutToolbarContainer = rootView.findViewById(id);
      if (constraintLayoutToolbarContainer == null) {
        break missingId;
      }

      id = R.id.imageButton_icon_end;
      ImageButton imageButtonIconEnd = rootView.findViewById(id);
      if (imageButtonIconEnd == null) {
        break missingId;
      }

      id = R.id.imageButton_navigation_icon;
      ImageButton imageButtonNavigationIcon = rootView.findViewById(id);
      if (imageButtonNavigationIcon == null) {
        break missingId;
      }

      // No lookup here, so this step cannot report a missing id. A root that is not a
      // ConstraintLayout throws ClassCastException instead.
      ConstraintLayout linearLayoutFragmentToolBarToolbarWithShadowContainer = (ConstraintLayout) rootView;

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment;
      Toolbar toolbarFragment = rootView.findViewById(id);
      if (toolbarFragment == null) {
        break missingId;
      }

      return new LayoutToolbarViewmodelBinding((ConstraintLayout) rootView,
          actionBarContextViewToolbarFragment, constraintLayoutToolbarContainer, imageButtonIconEnd,
          imageButtonNavigationIcon, linearLayoutFragmentToolBarToolbarWithShadowContainer,
          textViewTitle, toolbarFragment);
    }
    // getResourceName returns the full resource name, such as com.vw.remote:id/textView_title, so
    // the message names the view directly instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
