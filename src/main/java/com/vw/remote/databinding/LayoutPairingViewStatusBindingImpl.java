/*
 * Maps a LinearLayout root with three included step items and labels each step from string
 * resources. Construction maps the view tree into four slots, hands slots 1 to 3 to the parent as
 * the step bindings, then marks everything dirty. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to the three children. executeBindings writes the labels only
 * while flag 0x1 is set, then runs the children's own bindings.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutPairingViewStatusBindingImpl extends LayoutPairingViewStatusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: index 0 is the root and indexes 1 to 3 are the included step layouts, all
        // declared as children of view 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_pairing_step_item", "layout_pairing_step_item", "layout_pairing_step_item"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_pairing_step_item, R.layout.layout_pairing_step_item, R.layout.layout_pairing_step_item});
        // Null because the layout has no plain views with IDs; every mapped view is either the
        // root or one of the includes.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutPairingViewStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPairingViewStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.vw.remote.databinding.LayoutPairingStepItemBinding) bindings[1]
            , (com.vw.remote.databinding.LayoutPairingStepItemBinding) bindings[2]
            , (com.vw.remote.databinding.LayoutPairingStepItemBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used while mapping the root, then setRootTag stores this binding on the
        // root view so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so a full invalidate makes each step redo its own
        // bindings on the next pass.
        pairingViewStatusItemStep1.invalidateAll();
        pairingViewStatusItemStep2.invalidateAll();
        pairingViewStatusItemStep3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pairingViewStatusItemStep1.hasPendingBindings()) {
            return true;
        }
        if (pairingViewStatusItemStep2.hasPendingBindings()) {
            return true;
        }
        if (pairingViewStatusItemStep3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so every id is reported as not set.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pairingViewStatusItemStep1.setLifecycleOwner(lifecycleOwner);
        pairingViewStatusItemStep2.setLifecycleOwner(lifecycleOwner);
        pairingViewStatusItemStep3.setLifecycleOwner(lifecycleOwner);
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
        // Flag 0x1 is only set by invalidateAll. The labels are therefore written on the first
        // pass after construction and after each later invalidate, not on every pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // each part of the bar is labelled with its step
            this.pairingViewStatusItemStep1.setStep(getRoot().getResources().getString(R.string.pairing_status_step_1));
            this.pairingViewStatusItemStep2.setStep(getRoot().getResources().getString(R.string.pairing_status_step_2));
            this.pairingViewStatusItemStep3.setStep(getRoot().getResources().getString(R.string.pairing_status_step_3));
        }
        // Runs after setStep, so each step item applies its new label in this same pass.
        executeBindingsOn(pairingViewStatusItemStep1);
        executeBindingsOn(pairingViewStatusItemStep2);
        executeBindingsOn(pairingViewStatusItemStep3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
