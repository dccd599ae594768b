/*
 * Connects the parking-finished layout to its five values and its three nested progress buttons,
 * tracking pending work in one long of dirty bits. The static tables map the included button
 * layouts and the views with ids to slots in a bindings array, and the constructor casts those
 * slots into the parent's fields. Bits 0x1–0x4 mark changes reported by the nested bindings,
 * 0x8–0x80 mark the five values, and 0x100 marks a full refresh. Setters add a bit and request a
 * rebind. executeBindings takes and clears the bits under the lock, updates only the views whose
 * bits are set, then runs the nested bindings' own pending work.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class FragmentPipaParkingFinishedBindingImpl extends FragmentPipaParkingFinishedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The ten slots match the count given to mapBindings: 0 is the root, 1 the image view, 2–4
        // the included buttons, and 5–9 the views that have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Each include sits directly under the root (slot 0), and all three use the same
        // progress-button layout, one each for slots 2, 3 and 4.
        sIncludes.setIncludes(0,
                new String[]{"layout_vw_pipa_progress_button", "layout_vw_pipa_progress_button", "layout_vw_pipa_progress_button"},
                new int[]{2, 3, 4},
                new int[]{R.layout.layout_vw_pipa_progress_button, R.layout.layout_vw_pipa_progress_button, R.layout.layout_vw_pipa_progress_button});
        // Maps views that are found only by id to their slots, for example
        // guideline_end_parking_finished to 6, which the constructor then casts as the end
        // guideline.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start_parking_finished, 5);
        sViewsWithIds.put(R.id.guideline_end_parking_finished, 6);
        sViewsWithIds.put(R.id.textView_title_parking_finished, 7);
        sViewsWithIds.put(R.id.textView_description_parking_finished, 8);
        sViewsWithIds.put(R.id.pipa_parking_finished_parkingfinishedinfoview, 9);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPipaParkingFinishedBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills a ten-entry array using the two
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentPipaParkingFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here is the number of local fields observed: onFieldChange receives ids 0–2 for
        // the nested bindings in slots 2, 3 and 4.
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
        // Clears the marker tag that mapBindings used to find this view, so it is not mistaken for
        // an unbound view later.
        this.imageViewParkingFinished.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding instance.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pushes every value and constant
        // into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: any earlier bits are dropped safely, because every mask
            // tested in executeBindings includes 0x100 (for example, 0x110 & 0x100 is non-zero).
            mDirtyFlags = 0x100L;
        }
        // Nested bindings need their own full refresh, since their flags are separate from this
        // one.
        layoutParkingFinishedCloseWindow.invalidateAll();
        layoutParkingFinishedFinish.invalidateAll();
        layoutParkingFinishedStartPullout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if any dirty bit here is set or if any nested binding still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    /**
     * Dispatches on the variable id; an unknown id returns false, and a value of the wrong type
     * fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.pulloutButtonText == variableId) {
            setPulloutButtonText((String) variable);
        } else if (BR.closeWindowsButtonPressed == variableId) {
            setCloseWindowsButtonPressed((Boolean) variable);
        } else if (BR.vehicleImage == variableId) {
            setVehicleImage((Drawable) variable);
        } else if (BR.finishedStateListIsEmpty == variableId) {
            setFinishedStateListIsEmpty((Boolean) variable);
        } else if (BR.closeWindowsButtonText == variableId) {
            setCloseWindowsButtonText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * All five setters follow the same order: store the field, set the value's bit under the lock,
     * notify observers, then request a rebind that reads the new field.
     */
    public void setPulloutButtonText(@Nullable String PulloutButtonText) {
        this.mPulloutButtonText = PulloutButtonText;
        synchronized (this) {
            // Bit 0x8 is tested by mask 0x108 in executeBindings, which updates the pull-out
            // button text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pulloutButtonText);
        super.requestRebind();
    }

    public void setCloseWindowsButtonPressed(@Nullable Boolean CloseWindowsButtonPressed) {
        this.mCloseWindowsButtonPressed = CloseWindowsButtonPressed;
        synchronized (this) {
            // Bit 0x10 is tested by mask 0x110 and drives the close-window button's in-progress
            // state.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.closeWindowsButtonPressed);
        super.requestRebind();
    }

    public void setVehicleImage(@Nullable Drawable VehicleImage) {
        this.mVehicleImage = VehicleImage;
        synchronized (this) {
            // Bit 0x20 is tested by mask 0x120 and updates the vehicle image drawable.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vehicleImage);
        super.requestRebind();
    }

    public void setFinishedStateListIsEmpty(@Nullable Boolean FinishedStateListIsEmpty) {
        this.mFinishedStateListIsEmpty = FinishedStateListIsEmpty;
        synchronized (this) {
            // Bit 0x40 is tested by mask 0x140 and recomputes the image view's visibility.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.finishedStateListIsEmpty);
        super.requestRebind();
    }

    public void setCloseWindowsButtonText(@Nullable String CloseWindowsButtonText) {
        this.mCloseWindowsButtonText = CloseWindowsButtonText;
        synchronized (this) {
            // Bit 0x80 is tested by mask 0x180 and updates the close-window button text.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.closeWindowsButtonText);
        super.requestRebind();
    }

    /**
     * Forwarded so the nested bindings observe lifecycle-aware sources against the same owner as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutParkingFinishedCloseWindow.setLifecycleOwner(lifecycleOwner);
        layoutParkingFinishedFinish.setLifecycleOwner(lifecycleOwner);
        layoutParkingFinishedStartPullout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0–2 are the three nested bindings in constructor order; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutParkingFinishedCloseWindow((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
            case 1:
                return onChangeLayoutParkingFinishedFinish((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
            case 2:
                return onChangeLayoutParkingFinishedStartPullout((com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutParkingFinishedCloseWindow(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutParkingFinishedCloseWindow, int fieldId) {
        // Only a whole-object change (BR._all) counts. Its bit causes no view update by itself,
        // but it keeps hasPendingBindings true until the next executeBindings, and returning true
        // schedules that rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutParkingFinishedFinish(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutParkingFinishedFinish, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutParkingFinishedStartPullout(com.vw.remote.databinding.LayoutVwPipaProgressButtonBinding LayoutParkingFinishedStartPullout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clearing happen together under the lock, so a setter that runs
        // during this pass sets a fresh bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pulloutButtonText = mPulloutButtonText;
        java.lang.Boolean closeWindowsButtonPressed = mCloseWindowsButtonPressed;
        android.graphics.drawable.Drawable vehicleImage = mVehicleImage;
        java.lang.Boolean finishedStateListIsEmpty = mFinishedStateListIsEmpty;
        int finishedStateListIsEmptyViewVISIBLEViewGONE = 0;
        java.lang.String closeWindowsButtonText = mCloseWindowsButtonText;

        // 0x140 combines the value's own bit (0x40) with full refresh (0x100); safeUnbox turns
        // null into false, so true gives VISIBLE while false or null gives GONE.
        if ((dirtyFlags & 0x140L) != 0) {

            // read finishedStateListIsEmpty ? View.VISIBLE : View.GONE
            finishedStateListIsEmptyViewVISIBLEViewGONE = ((ViewDataBinding.safeUnbox(finishedStateListIsEmpty)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        }

        // The icons, primary style and finish label depend on no variable, so they are set only on
        // a full refresh.
        if ((dirtyFlags & 0x100L) != 0) {

            this.layoutParkingFinishedCloseWindow.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_close_windows));
            this.layoutParkingFinishedFinish.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_checkmark));
            this.layoutParkingFinishedFinish.setIsPrimaryStyle(true);
            this.layoutParkingFinishedFinish.setText(getRoot().getResources().getString(R.string.function_finished_button_finished));
            this.layoutParkingFinishedStartPullout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_help_4));
        }
        if ((dirtyFlags & 0x110L) != 0) {

            // A null Boolean is passed to the nested binding as is, with no unboxing here.
            this.layoutParkingFinishedCloseWindow.setInProgress(closeWindowsButtonPressed);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.layoutParkingFinishedCloseWindow.setText(closeWindowsButtonText);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            // Goes through the standard image binding adapter, so a null drawable clears the
            // image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewParkingFinished, vehicleImage);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // Uses the value computed under the same 0x140 mask above; outside that mask the local
            // stays 0 and is never applied.
            this.imageViewParkingFinished.setVisibility(finishedStateListIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.layoutParkingFinishedStartPullout.setText(pulloutButtonText);
        }
        // Runs the nested bindings only after their inputs have been set above, so their views
        // reflect those inputs in this same pass.
        executeBindingsOn(layoutParkingFinishedCloseWindow);
        executeBindingsOn(layoutParkingFinishedFinish);
        executeBindingsOn(layoutParkingFinishedStartPullout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
