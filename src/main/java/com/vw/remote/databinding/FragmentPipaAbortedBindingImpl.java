/*
 * Binds the aborted-finish layout to five variables: a visibility flag, a title, a description, a
 * finish click listener and a vehicle image. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits and pushes only the affected values into the views. Clicks on the finish button go
 * through one stored callback that reads the current listener at click time.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class FragmentPipaAbortedBindingImpl extends FragmentPipaAbortedBinding implements com.vw.remote.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two guideline ids to slots 6 and 7 of the eight-slot array that mapBindings fills;
     * slots 0 to 5 are filled from the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_start_aborted_finish, 6);
        sViewsWithIds.put(R.id.guideline_end_aborted_finish, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentPipaAbortedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 covers every index the private constructor reads, 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPipaAbortedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable variable is watched. The array
        // order must match the indices the layout and sViewsWithIds assign: button at 5, end
        // guideline at 7, start guideline at 6, image at 2, description at 4 and title at 3.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on every bound view, including the two containers, before setRootTag
        // ties the root to this binding.
        this.buttonAbortedFinish.setTag(null);
        this.imageViewAbortedFinish.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewDescriptionAbortedFinish.setTag(null);
        this.textViewTitleAbortedFinish.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.vw.remote.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind so every view receives its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag 0x20 is part of every mask tested in executeBindings (0x21, 0x20, 0x30, 0x24,
        // 0x22), so setting it alone forces every view update on the next bind.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while a setter or invalidateAll has left a bit that executeBindings has not yet
     * consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the matching typed setter and returns false for an id this
     * layout does not declare; a value of the wrong type fails with ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isFinishedViewVisible == variableId) {
            setIsFinishedViewVisible((java.lang.Boolean) variable);
        }
        else if (BR.titleText == variableId) {
            setTitleText((android.text.SpannableString) variable);
        }
        else if (BR.descriptionText == variableId) {
            setDescriptionText((java.lang.String) variable);
        }
        else if (BR.onFinishButtonClickListener == variableId) {
            setOnFinishButtonClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.vehicleImage == variableId) {
            setVehicleImage((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All five setters follow the same order: store the field, set their bit (0x1, 0x2, 0x4, 0x8,
     * 0x10) under the lock, notify observers, then request a rebind.
     */
    @Override
    public void setIsFinishedViewVisible(@Nullable java.lang.Boolean IsFinishedViewVisible) {
        this.mIsFinishedViewVisible = IsFinishedViewVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFinishedViewVisible);
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable android.text.SpannableString TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    @Override
    public void setDescriptionText(@Nullable java.lang.String DescriptionText) {
        this.mDescriptionText = DescriptionText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.descriptionText);
        super.requestRebind();
    }
    /**
     * Flag 0x8 matches no mask in executeBindings, so a new listener updates no view;
     * _internalCallbackOnClick reads it on the next click.
     */
    @Override
    public void setOnFinishButtonClickListener(@Nullable android.view.View.OnClickListener OnFinishButtonClickListener) {
        this.mOnFinishButtonClickListener = OnFinishButtonClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onFinishButtonClickListener);
        super.requestRebind();
    }
    @Override
    public void setVehicleImage(@Nullable android.graphics.drawable.Drawable VehicleImage) {
        this.mVehicleImage = VehicleImage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vehicleImage);
        super.requestRebind();
    }

    /**
     * Returns false because this binding watches no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter called during binding sets
        // a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFinishedViewVisible = mIsFinishedViewVisible;
        android.text.SpannableString titleText = mTitleText;
        java.lang.String descriptionText = mDescriptionText;
        int isFinishedViewVisibleViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener onFinishButtonClickListener = mOnFinishButtonClickListener;
        android.graphics.drawable.Drawable vehicleImage = mVehicleImage;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFinishedViewVisible = false;

        // safeUnbox turns a null Boolean into false, so the container is shown only for
        // Boolean.TRUE: null or FALSE gives View.GONE, and TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0x21L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(isFinishedViewVisible)
                androidxDatabindingViewDataBindingSafeUnboxIsFinishedViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(isFinishedViewVisible);
            if((dirtyFlags & 0x21L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsFinishedViewVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(isFinishedViewVisible) ? View.VISIBLE : View.GONE
                isFinishedViewVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsFinishedViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonAbortedFinish.setOnClickListener(mCallback3);
        }
        // Runs when the image changed (0x10) or on a full invalidation (0x20).
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewAbortedFinish, vehicleImage);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.mboundView1.setVisibility(isFinishedViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDescriptionAbortedFinish, descriptionText);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitleAbortedFinish, titleText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onFinishButtonClickListener
        android.view.View.OnClickListener onFinishButtonClickListener = mOnFinishButtonClickListener;
        // onFinishButtonClickListener != null
        boolean onFinishButtonClickListenerJavaLangObjectNull = false;



        // Reading the listener into a local first makes the null check and the call use the same
        // reference; sourceId is not read, and a click before any listener is set does nothing.
        onFinishButtonClickListenerJavaLangObjectNull = (onFinishButtonClickListener) != (null);
        if (onFinishButtonClickListenerJavaLangObjectNull) {



            onFinishButtonClickListener.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isFinishedViewVisible
        flag 1 (0x2L): titleText
        flag 2 (0x4L): descriptionText
        flag 3 (0x8L): onFinishButtonClickListener
        flag 4 (0x10L): vehicleImage
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(isFinishedViewVisible) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(isFinishedViewVisible) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
