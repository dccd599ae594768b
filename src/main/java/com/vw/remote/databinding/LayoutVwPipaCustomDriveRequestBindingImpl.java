/*
 * Binding for the custom drive request layout: from a ConstraintLayout root it maps two
 * MaterialButtons, a ConstraintLayout, an ImageView and two TextViews, and binds no data.
 * mapBindings fills seven slots, with slot 0 as the root and slots 1 to 6 following the ID table.
 * The constructor hands slots 1 to 6 to the parent in that order. A fresh instance starts dirty
 * and requests a rebind, but executeBindings only clears the flag, so the views stay as inflated.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutVwPipaCustomDriveRequestBindingImpl extends LayoutVwPipaCustomDriveRequestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the put order, so adding an ID means the table, the mapping count
        // and the constructor casts must all agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_custom_drive_correct_park_position, 1);
        sViewsWithIds.put(R.id.button_custom_drive_park_vehicle, 2);
        sViewsWithIds.put(R.id.constraintLayout_custom_drive_bottom_sheet, 3);
        sViewsWithIds.put(R.id.imageview_custom_drive, 4);
        sViewsWithIds.put(R.id.textView_custom_drive_description, 5);
        sViewsWithIds.put(R.id.textView_custom_drive_title, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutVwPipaCustomDriveRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutVwPipaCustomDriveRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes its slot holds the type the layout declares for that ID; a mismatch
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag left on the root for mapping, then setRootTag attaches this binding to
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id because this layout declares no variables.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
