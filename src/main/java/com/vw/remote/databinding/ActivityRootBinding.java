/*
 * Wraps the activity_root layout, whose root FrameLayout is also the fragment container. The same
 * view is exposed both through getRoot() and through activityRootLayoutFragmentContainer.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;

public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityRootLayoutFragmentContainer;

  private ActivityRootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityRootLayoutFragmentContainer) {
    this.rootView = rootView;
    this.activityRootLayoutFragmentContainer = activityRootLayoutFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only afterwards when asked, so the parent still
    // supplies layout params. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is looked up here: the root itself is the container. A root view that is not a
    // FrameLayout fails this cast with a ClassCastException.
    FrameLayout activityRootLayoutFragmentContainer = (FrameLayout) rootView;

    return new ActivityRootBinding((FrameLayout) rootView, activityRootLayoutFragmentContainer);
  }
}
