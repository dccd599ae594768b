/*
 * Connects the parking-finished screen's views and three included progress-button bindings to five
 * bindable values, using a bitmask of dirty flags to record what changed. mapBindings fills an
 * array of ten view slots, and the private constructor hands those slots to the superclass. Each
 * setter stores its value, sets its flag under the object lock and asks for a rebind.
 * executeBindings then takes and clears the flags, writes only the views whose masks match, and
 * runs each nested binding last. invalidateAll marks everything dirty and cascades into the three
 * included bindings, so the first pass fills every view.
 */
package com.vw.remote.databinding;

import android.view.View;

import com.vw.remote.BR;

public class FragmentPipaParkingFinishedBindingSw360dpImpl extends FragmentPipaParkingFinishedBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array holds ten binding slots. setIncludes(0, …) declares that the three
        // progress-button layouts sit inside the root view at slot 0 and that their bindings go
        // into slots 2, 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"layout_vw_pipa_progress_button", "layout_vw_pipa_progress_button", "layout_vw_pipa_progress_button"},
            new int[] {2, 3, 4},
            new int[] {com.vw.remote.R.layout.layout_vw_pipa_progress_button, com.vw.remote.R.layout.layout_vw_pipa_progress_button, com.vw.remote.R.layout.layout_vw_pipa_progress_button});
        // Views that have ids but no binding expressions are found by id and placed in slots 5 to
        // 9. The image view at slot 1 and the root at slot 0 are found through their layout tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vw.remote.R.id.guideline_start_parking_finished, 5);
        sViewsWithIds.put(com.vw.remote.R.id.guideline_end_parking_finished, 6);
        sViewsWithIds.put(com.vw.remote.R.id.textView_title_parking_finished, 7);
        sViewsWithIds.put(com.vw.remote.R.id.textView_description_parking_finished, 8);
        sViewsWithIds.put(com.vw.remote.R.id.pipa_parking_finished_parkingfinishedinfoview, 9);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPipaParkingFinishedBindingSw360dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns the ten-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPipaParkingFinishedBindingSw360dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, which are the three included bindings
        // numbered 0 to 2 in onFieldChange. The casts must follow the superclass parameter order,
        // so slot 6 (the end guideline) is passed before slot 5 (the start guideline).
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) bindings[2]
            , (com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) bindings[3]
            , (com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) bindings[4]
            , (com.vw.remote.pilotedparking.views.VWParkingFinishedInfoView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags that mapBindings used to find the image view and the root keeps those
        // tags from being read as binding markers later.
        this.imageViewParkingFinished.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets every flag so that the first executeBindings pass applies both the constant setup
        // and all current values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is flag 8, the full-refresh flag. Every mask in executeBindings includes
                // it, so each branch runs. The included bindings are invalidated too, because
                // their state is separate from this object's flags.
                mDirtyFlags = 0x100L;
        }
        layoutParkingFinishedCloseWindow.invalidateAll();
        layoutParkingFinishedFinish.invalidateAll();
        layoutParkingFinishedStartPullout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this object has any flag set or if any of the three included
            // bindings still has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutParkingFinishedCloseWindow.hasPendingBindings()) {
            return true;
        }
        if (layoutParkingFinishedFinish.hasPendingBindings()) {
            return true;
        }
        if (layoutParkingFinishedStartPullout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false, which tells the caller that this layout declares no such
        // variable.
        boolean variableSet = true;
        if (BR.pulloutButtonText == variableId) {
            setPulloutButtonText((java.lang.String) variable);
        }
        else if (BR.closeWindowsButtonPressed == variableId) {
            setCloseWindowsButtonPressed((java.lang.Boolean) variable);
        }
        else if (BR.vehicleImage == variableId) {
            setVehicleImage((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.finishedStateListIsEmpty == variableId) {
            // This setter only stores the value; it sets no flag and requests no rebind, and
            // executeBindings does not read the field.
            setFinishedStateListIsEmpty((java.lang.Boolean) variable);
        }
        else if (BR.closeWindowsButtonText == variableId) {
            setCloseWindowsButtonText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPulloutButtonText(java.lang.String PulloutButtonText) {
        this.mPulloutButtonText = PulloutButtonText;
        synchronized(this) {
            // Flag 0x8 is tested by the 0x108 mask, so setting only this text later updates only
            // the pull-out button's text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pulloutButtonText);
        super.requestRebind();
    }
    @Override
    public void setCloseWindowsButtonPressed(java.lang.Boolean CloseWindowsButtonPressed) {
        this.mCloseWindowsButtonPressed = CloseWindowsButtonPressed;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.closeWindowsButtonPressed);
        super.requestRebind();
    }
    @Override
    public void setVehicleImage(android.graphics.drawable.Drawable VehicleImage) {
        this.mVehicleImage = VehicleImage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vehicleImage);
        super.requestRebind();
    }
    @Override
    public void setFinishedStateListIsEmpty(java.lang.Boolean FinishedStateListIsEmpty) {
        this.mFinishedStateListIsEmpty = FinishedStateListIsEmpty;
    }
    @Override
    public void setCloseWindowsButtonText(java.lang.String CloseWindowsButtonText) {
        this.mCloseWindowsButtonText = CloseWindowsButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.closeWindowsButtonText);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to each included binding so that their observations follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutParkingFinishedCloseWindow.setLifecycleOwner(lifecycleOwner);
        layoutParkingFinishedFinish.setLifecycleOwner(lifecycleOwner);
        layoutParkingFinishedStartPullout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids map as 0 to the close-window button, 1 to the pull-out button and 2
        // to the finish button, which is not the order of the constructor parameters.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutParkingFinishedCloseWindow((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
            case 1 :
                return onChangeLayoutParkingFinishedStartPullout((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
            case 2 :
                return onChangeLayoutParkingFinishedFinish((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutParkingFinishedCloseWindow(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutParkingFinishedCloseWindow, int fieldId) {
        // Only a whole-object change (BR._all) marks the included binding dirty and returns true.
        // Any other field id returns false, so no rebind is triggered.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutParkingFinishedStartPullout(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutParkingFinishedStartPullout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutParkingFinishedFinish(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutParkingFinishedFinish, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset together under the lock. A setter that runs during this
        // pass then sets a flag for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so that one pass uses a consistent set of values even
        // if a setter changes a field meanwhile.
        java.lang.String pulloutButtonText = mPulloutButtonText;
        java.lang.Boolean closeWindowsButtonPressed = mCloseWindowsButtonPressed;
        android.graphics.drawable.Drawable vehicleImage = mVehicleImage;
        java.lang.String closeWindowsButtonText = mCloseWindowsButtonText;

        // The mask 0x120 is vehicleImage (0x20) plus the full-refresh flag (0x100). For example,
        // after only setVehicleImage, dirtyFlags is 0x20 and 0x20 & 0x120 = 0x20, so the image is
        // set and the branches below whose masks lack 0x20 are skipped.
        if ((dirtyFlags & 0x120L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewParkingFinished, vehicleImage);
        }
        // The icons, the primary style and the finish text are constants, so they are written only
        // on a full refresh.
        if ((dirtyFlags & 0x100L) != 0) {
            this.layoutParkingFinishedCloseWindow.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.vw.remote.R.drawable.icn_close_windows));
            this.layoutParkingFinishedFinish.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.vw.remote.R.drawable.icn_checkmark));
            this.layoutParkingFinishedFinish.setIsPrimaryStyle(true);
            this.layoutParkingFinishedFinish.setText(getRoot().getResources().getString(com.vw.remote.R.string.function_finished_button_finished));
            this.layoutParkingFinishedStartPullout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.vw.remote.R.drawable.icn_help_4));
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // The mask 0x110 runs when the pressed state changes, and that boolean drives the
            // close-window button's progress indicator.
            this.layoutParkingFinishedCloseWindow.setInProgress(closeWindowsButtonPressed);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.layoutParkingFinishedCloseWindow.setText(closeWindowsButtonText);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.layoutParkingFinishedStartPullout.setText(pulloutButtonText);
        }
        // The nested bindings are executed after their setters were called above, so each one
        // shows the values set in this same pass.
        executeBindingsOn(layoutParkingFinishedCloseWindow);
        executeBindingsOn(layoutParkingFinishedFinish);
        executeBindingsOn(layoutParkingFinishedStartPullout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutParkingFinishedCloseWindow
        flag 1 (0x2L): layoutParkingFinishedStartPullout
        flag 2 (0x4L): layoutParkingFinishedFinish
        flag 3 (0x8L): pulloutButtonText
        flag 4 (0x10L): closeWindowsButtonPressed
        flag 5 (0x20L): vehicleImage
        flag 6 (0x40L): finishedStateListIsEmpty
        flag 7 (0x80L): closeWindowsButtonText
        flag 8 (0x100L): null
    flag mapping end*/
}
