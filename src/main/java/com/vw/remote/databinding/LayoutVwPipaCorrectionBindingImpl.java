/*
 * Implements the correction control's binding. It maps the inflated views to slots, tracks changed
 * inputs in a bitmask of dirty flags, and pushes values into the two included progress-button
 * bindings. Setters and observable callbacks only set bits and request a rebind. executeBindings
 * later takes and clears the mask under the object's lock, tests it against per-output masks,
 * updates only the affected children, then runs their own bindings. Fixed styling and icons are
 * applied only when the invalidate-all bit is set, which the constructor triggers. Observer slots
 * 0 to 3 cover the two pressed-state observables and the two included bindings.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutVwPipaCorrectionBindingImpl extends LayoutVwPipaCorrectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots for mapBindings: 0 is the RelativeLayout root and 1 the ConstraintLayout. 2 and 3
    // are the included buttons inside slot 1, and 4 and 5 are the guidelines.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
            new String[] {"layout_vw_pipa_progress_button", "layout_vw_pipa_progress_button"},
            new int[] {2, 3},
            new int[] {R.layout.layout_vw_pipa_progress_button, R.layout.layout_vw_pipa_progress_button});
    // Views that carry ids but no binding expressions are mapped to their slot by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vw_pipa_correction_guideline_33_percent, 4);
    sViewsWithIds.put(R.id.vw_pipa_correction_guideline_66_percent, 5);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;

  public LayoutVwPipaCorrectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills an array by slot index, so the private constructor
    // can cast each entry by position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutVwPipaCorrectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 reserves observer slots 0 to 3, matching the indices used with updateRegistration and
    // onFieldChange.
    super(bindingComponent, root, 4
      , (com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) bindings[2]
      , (com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) bindings[3]
      , (androidx.constraintlayout.widget.Guideline) bindings[4]
      , (androidx.constraintlayout.widget.Guideline) bindings[5]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag on each bound view once it has been mapped.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Sets the invalidate-all bit, so the first executeBindings applies every value, including the
    // fixed icons and styles.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing. 0x80 alone selects every branch in executeBindings, because
        // every mask tested there includes it.
        mDirtyFlags = 0x80L;
    }
    // The children are invalidated too, so their own bindings rerun when executeBindingsOn reaches
    // them.
    layoutButtonCorrectionBackward.invalidateAll();
    layoutButtonCorrectionForward.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in either included button counts as pending here, because this binding
    // drives their execution.
    if (layoutButtonCorrectionBackward.hasPendingBindings()) {
        return true;
    }
    if (layoutButtonCorrectionForward.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids fall through and return false, telling the caller this layout has no such
    // variable.
    boolean variableSet = true;
    if (BR.reverseButtonText == variableId) {
      setReverseButtonText((String) variable);
    }
    else if (BR.forwardButtonPressed == variableId) {
      setForwardButtonPressed((androidx.databinding.ObservableBoolean) variable);
    }
    else if (BR.reverseButtonPressed == variableId) {
      setReverseButtonPressed((androidx.databinding.ObservableBoolean) variable);
    }
    else if (BR.inProgress == variableId) {
      setInProgress((Boolean) variable);
    }
    else if (BR.forwardButtonText == variableId) {
      setForwardButtonText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReverseButtonText(@Nullable String ReverseButtonText) {
    this.mReverseButtonText = ReverseButtonText;
    synchronized(this) {
        // Sets bit 4, so the next pass updates only the backward button's text: 0x10 & 0x90 is
        // nonzero, but 0x10 & 0x81 and 0x10 & 0x80 are zero.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.reverseButtonText);
    super.requestRebind();
  }
  @Override
  public void setForwardButtonPressed(@Nullable androidx.databinding.ObservableBoolean ForwardButtonPressed) {
    // Moves observer slot 0 from any previous ObservableBoolean to this one, so later set calls on
    // it arrive as onFieldChange(0, ...); passing null clears the slot.
    updateRegistration(0, ForwardButtonPressed);
    this.mForwardButtonPressed = ForwardButtonPressed;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.forwardButtonPressed);
    super.requestRebind();
  }
  @Override
  public void setReverseButtonPressed(@Nullable androidx.databinding.ObservableBoolean ReverseButtonPressed) {
    // Same as the forward case, but using slot 1 and bit 0x2.
    updateRegistration(1, ReverseButtonPressed);
    this.mReverseButtonPressed = ReverseButtonPressed;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.reverseButtonPressed);
    super.requestRebind();
  }
  @Override
  public void setInProgress(@Nullable Boolean InProgress) {
    this.mInProgress = InProgress;
  }
  @Override
  public void setForwardButtonText(@Nullable String ForwardButtonText) {
    this.mForwardButtonText = ForwardButtonText;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.forwardButtonText);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutButtonCorrectionBackward.setLifecycleOwner(lifecycleOwner);
    layoutButtonCorrectionForward.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration indices and the constructor's count; any other
    // slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeForwardButtonPressed((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeReverseButtonPressed((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeLayoutButtonCorrectionBackward((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
      case 3 :
        return onChangeLayoutButtonCorrectionForward((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeForwardButtonPressed(androidx.databinding.ObservableBoolean ForwardButtonPressed, int fieldId) {
    // Only a whole-object change, which ObservableBoolean reports, sets the bit. Returning true
    // tells the library to schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeReverseButtonPressed(androidx.databinding.ObservableBoolean ReverseButtonPressed, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutButtonCorrectionBackward(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutButtonCorrectionBackward, int fieldId) {
    // Bits 0x4 and 0x8 mark a whole-object change in an included button binding, reported through
    // slots 2 and 3.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutButtonCorrectionForward(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutButtonCorrectionForward, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the mask under the lock means a change that arrives during this pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String reverseButtonText = mReverseButtonText;
    androidx.databinding.ObservableBoolean forwardButtonPressed = mForwardButtonPressed;
    androidx.databinding.ObservableBoolean reverseButtonPressed = mReverseButtonPressed;
    // False is the default when an observable is null or its bit is clear; it reaches a child only
    // when the matching mask passes.
    boolean reverseButtonPressedGet = false;
    boolean forwardButtonPressedGet = false;
    java.lang.String forwardButtonText = mForwardButtonText;

    // 0x81 is the forward-pressed bit plus invalidate-all. For example, dirty 0x1 gives 0x1 & 0x81
    // = 0x1, so the value is read, while 0x1 & 0x80 = 0 skips the icon block.
    if ((dirtyFlags & 0x81L) != 0) {
            if (forwardButtonPressed != null) {
                forwardButtonPressedGet = forwardButtonPressed.get();
            }
    }
    if ((dirtyFlags & 0x82L) != 0) {
            if (reverseButtonPressed != null) {
                reverseButtonPressedGet = reverseButtonPressed.get();
            }
    }
    // The fixed styling and drive icons never change and need the root's context, so they are set
    // only on a full invalidate.
    if ((dirtyFlags & 0x80L) != 0) {
        this.layoutButtonCorrectionBackward.setIsProgressBarStyleDark(true);
        this.layoutButtonCorrectionBackward.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_custom_drive_backward));
        this.layoutButtonCorrectionBackward.setIsTextColorStyleDark(true);
        this.layoutButtonCorrectionForward.setIsProgressBarStyleDark(true);
        this.layoutButtonCorrectionForward.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_custom_drive_forward));
        this.layoutButtonCorrectionForward.setIsTextColorStyleDark(true);
    }
    if ((dirtyFlags & 0x82L) != 0) {
        // The backward button takes the reverse inputs and the forward button takes the forward
        // ones.
        this.layoutButtonCorrectionBackward.setInProgress(reverseButtonPressedGet);
    }
    if ((dirtyFlags & 0x90L) != 0) {
        this.layoutButtonCorrectionBackward.setText(reverseButtonText);
    }
    if ((dirtyFlags & 0x81L) != 0) {
        this.layoutButtonCorrectionForward.setInProgress(forwardButtonPressedGet);
    }
    // 0xc0 combines the forward-text bit 0x40 with invalidate-all 0x80.
    if ((dirtyFlags & 0xc0L) != 0) {
        this.layoutButtonCorrectionForward.setText(forwardButtonText);
    }
    // The children run after their variables are set above, so they bind the new values in this
    // same pass.
    executeBindingsOn(layoutButtonCorrectionBackward);
    executeBindingsOn(layoutButtonCorrectionForward);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): forwardButtonPressed
      flag 1 (0x2L): reverseButtonPressed
      flag 2 (0x4L): layoutButtonCorrectionBackward
      flag 3 (0x8L): layoutButtonCorrectionForward
      flag 4 (0x10L): reverseButtonText
      flag 6 (0x40L): forwardButtonText
      flag 7 (0x80L): invalidate all
    flag mapping end*/
}
