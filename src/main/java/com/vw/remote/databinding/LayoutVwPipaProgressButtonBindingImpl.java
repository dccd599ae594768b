/*
 * Implements the progress button binding by tracking changed bindable values in a bit mask and
 * applying only the affected view updates on the next rebind. Each setter stores its value, sets
 * its bit under the object's lock, notifies property listeners and requests a rebind.
 * executeBindings later takes and clears the mask, computes visibilities and a text color, and
 * writes them to the views. Bit 0x1 is the progress-bar style, 0x2 in-progress, 0x4 primary style,
 * 0x8 text, 0x10 icon, 0x20 text-color style, and 0x40 means every view is stale. Null Boolean
 * values unbox to false throughout.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutVwPipaProgressButtonBindingImpl extends LayoutVwPipaProgressButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the touch-field view is found by resource id, at slot 6 of the seven-slot binding
        // array. The six other views are found through their layout tags, which is why the
        // constructor clears their tags but not this one's.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_button_touch_field, 6);
    }

    public LayoutVwPipaProgressButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of seven view slots from the inflated hierarchy, and the
        // private constructor then casts and stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutVwPipaProgressButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 holds the dark progress bar and slot 3 the light one, so the argument order
        // differs from the slot order. The 0 is the count of observed local fields, matching
        // onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Clearing the tags used for lookup leaves each view's tag free for other code; the root's
        // tag is then taken over by setRootTag.
        this.layoutDriveButtonContainer.setTag(null);
        this.materialButtonInnerIconPrimaryStyle.setTag(null);
        this.materialButtonInnerIconSecondaryStyle.setTag(null);
        this.progressBarButtonOuterProgressDark.setTag(null);
        this.progressBarButtonOuterProgressLight.setTag(null);
        this.textViewBelowButtonText.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to apply every view update, replacing the all-ones
        // starting value of mDirtyFlags with the single 0x40 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the 0x40 bit alone passes every mask test in
                // executeBindings (0x43, 0x44, 0x48, 0x50 and 0x60 all contain it).
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a setter since the last pass, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic variable id to the matching typed setter. An id this layout does
        // not use returns false, and a value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.isProgressBarStyleDark == variableId) {
            setIsProgressBarStyleDark((Boolean) variable);
        }
        else if (BR.inProgress == variableId) {
            setInProgress((Boolean) variable);
        }
        else if (BR.isPrimaryStyle == variableId) {
            setIsPrimaryStyle((Boolean) variable);
        }
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        }
        else if (BR.isTextColorStyleDark == variableId) {
            setIsTextColorStyleDark((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsProgressBarStyleDark(@Nullable Boolean IsProgressBarStyleDark) {
        this.mIsProgressBarStyleDark = IsProgressBarStyleDark;
        synchronized(this) {
            // The field is written before the bit is set under the lock, and executeBindings
            // clears the mask under the same lock before reading fields. A value set during a
            // rebind is therefore at worst applied twice and never lost.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding hear of the change at once, while the views change
        // only when the requested rebind runs.
        notifyPropertyChanged(BR.isProgressBarStyleDark);
        super.requestRebind();
    }
    public void setInProgress(@Nullable Boolean InProgress) {
        this.mInProgress = InProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inProgress);
        super.requestRebind();
    }
    public void setIsPrimaryStyle(@Nullable Boolean IsPrimaryStyle) {
        this.mIsPrimaryStyle = IsPrimaryStyle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isPrimaryStyle);
        super.requestRebind();
    }
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    public void setIsTextColorStyleDark(@Nullable Boolean IsTextColorStyleDark) {
        this.mIsTextColorStyleDark = IsTextColorStyleDark;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isTextColorStyleDark);
        super.requestRebind();
    }

    /**
     * No observable objects are bound here, so there are no field changes to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock lets setters called during this pass mark
        // fresh bits for the next pass instead of having them wiped at the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied into a local once, so every expression below sees a single
        // consistent value per variable.
        java.lang.Boolean isProgressBarStyleDark = mIsProgressBarStyleDark;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsProgressBarStyleDark = false;
        java.lang.Boolean inProgress = mInProgress;
        java.lang.Boolean isPrimaryStyle = mIsPrimaryStyle;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyle = false;
        int inProgressIsProgressBarStyleDarkViewVISIBLEViewINVISIBLE = 0;
        java.lang.String text = mText;
        int inProgressIsProgressBarStyleDarkBooleanFalseViewVISIBLEViewINVISIBLE = 0;
        android.graphics.drawable.Drawable icon = mIcon;
        boolean isProgressBarStyleDarkBooleanFalse = false;
        boolean inProgressIsProgressBarStyleDark = false;
        boolean inProgressIsProgressBarStyleDarkBooleanFalse = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyleVISIBLEViewGONE = 0;
        java.lang.Boolean isTextColorStyleDark = mIsTextColorStyleDark;
        int androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyleGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTextColorStyleDark = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxInProgress = false;
        int textViewBelowButtonTextAndroidRColorTextFunctionDarkColorSelectorTextViewBelowButtonTextAndroidRColorTextFunctionLightColorSelectorAndroidxDatabindingViewDataBindingSafeUnboxIsTextColorStyleDark = 0;

        // Runs when in-progress, progress-bar style or everything changed. The dark bar is visible
        // only when inProgress and dark are both true, and the light bar only when inProgress is
        // true and dark is not; otherwise each is INVISIBLE and keeps its space. Example:
        // inProgress true with dark null gives dark INVISIBLE and light VISIBLE; inProgress null
        // hides both.
        if ((dirtyFlags & 0x43L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxIsProgressBarStyleDark = androidx.databinding.ViewDataBinding.safeUnbox(isProgressBarStyleDark);
                androidxDatabindingViewDataBindingSafeUnboxInProgress = androidx.databinding.ViewDataBinding.safeUnbox(inProgress);
            // read !(isProgressBarStyleDark)
            isProgressBarStyleDarkBooleanFalse = !(androidxDatabindingViewDataBindingSafeUnboxIsProgressBarStyleDark);
            // read (inProgress) & (isProgressBarStyleDark)
            inProgressIsProgressBarStyleDark = androidxDatabindingViewDataBindingSafeUnboxInProgress & androidxDatabindingViewDataBindingSafeUnboxIsProgressBarStyleDark;
            if((dirtyFlags & 0x43L) != 0) {
                if(inProgressIsProgressBarStyleDark) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read (inProgress) & (!(isProgressBarStyleDark))
            inProgressIsProgressBarStyleDarkBooleanFalse = androidxDatabindingViewDataBindingSafeUnboxInProgress & isProgressBarStyleDarkBooleanFalse;
            // read (inProgress & isProgressBarStyleDark) ? (View.VISIBLE) : (View.INVISIBLE)
            inProgressIsProgressBarStyleDarkViewVISIBLEViewINVISIBLE = ((inProgressIsProgressBarStyleDark) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            if((dirtyFlags & 0x43L) != 0) {
                if(inProgressIsProgressBarStyleDarkBooleanFalse) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // read (inProgress & !isProgressBarStyleDark) ? (View.VISIBLE) : (View.INVISIBLE)
            inProgressIsProgressBarStyleDarkBooleanFalseViewVISIBLEViewINVISIBLE = ((inProgressIsProgressBarStyleDarkBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Primary style shows the primary icon button and removes the secondary one with GONE, and
        // the reverse otherwise. A null style unboxes to false, so the secondary button shows by
        // default.
        if ((dirtyFlags & 0x44L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyle = androidx.databinding.ViewDataBinding.safeUnbox(isPrimaryStyle);
            if((dirtyFlags & 0x44L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyle) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
            }

                // read (isPrimaryStyle) ? (View.VISIBLE) : (View.GONE)
                androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyleVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (isPrimaryStyle) ? (View.GONE) : (View.VISIBLE)
                androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyleGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Chooses between the dark and light color selector resources, resolved against the
        // caption view. A null text-color style unboxes to false and picks the light one.
        if ((dirtyFlags & 0x60L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxIsTextColorStyleDark = androidx.databinding.ViewDataBinding.safeUnbox(isTextColorStyleDark);
            if((dirtyFlags & 0x60L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsTextColorStyleDark) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read (isTextColorStyleDark) ? (@color/text_function_dark_color_selector) : (@color/text_function_light_color_selector)
                textViewBelowButtonTextAndroidRColorTextFunctionDarkColorSelectorTextViewBelowButtonTextAndroidRColorTextFunctionLightColorSelectorAndroidxDatabindingViewDataBindingSafeUnboxIsTextColorStyleDark = ((androidxDatabindingViewDataBindingSafeUnboxIsTextColorStyleDark) ? (getColorFromResource(textViewBelowButtonText, R.color.text_function_dark_color_selector)) : (getColorFromResource(textViewBelowButtonText, R.color.text_function_light_color_selector)));
        }
        // Each view write below is guarded by the same mask as the computation that fed it, so a
        // local that kept its zero default is never written to a view.
        if ((dirtyFlags & 0x44L) != 0) {

            this.materialButtonInnerIconPrimaryStyle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyleVISIBLEViewGONE);
            this.materialButtonInnerIconSecondaryStyle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsPrimaryStyleGONEViewVISIBLE);
        }
        // Both buttons always receive the same icon, so toggling the primary style never needs the
        // icon rebound.
        if ((dirtyFlags & 0x50L) != 0) {

            this.materialButtonInnerIconPrimaryStyle.setIcon(icon);
            this.materialButtonInnerIconSecondaryStyle.setIcon(icon);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Both bars are written together, because a change to either input can flip both
            // visibilities.
            this.progressBarButtonOuterProgressDark.setVisibility(inProgressIsProgressBarStyleDarkViewVISIBLEViewINVISIBLE);
            this.progressBarButtonOuterProgressLight.setVisibility(inProgressIsProgressBarStyleDarkBooleanFalseViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the new text equals what the view
            // already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBelowButtonText, text);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.textViewBelowButtonText.setTextColor(textViewBelowButtonTextAndroidRColorTextFunctionDarkColorSelectorTextViewBelowButtonTextAndroidRColorTextFunctionLightColorSelectorAndroidxDatabindingViewDataBindingSafeUnboxIsTextColorStyleDark);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
