/*
 * Holds a step-by-step panel for deleting a vehicle pairing: a title, seven step text views and
 * seven included number layouts. Each included layout is its own child binding of the same type.
 * Its own dirty state is a single bit, but the public operations fan out to the children.
 * invalidateAll, setLifecycleOwner and executeBindings call all seven in step order.
 * hasPendingBindings reports true if this binding or any child still has work. No variable is
 * bound at this level.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutDeleteVehiclePairingVehicleBindingImpl extends LayoutDeleteVehiclePairingVehicleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: the root at 0, the seven included layouts at 1 to 7 and the eight text
        // views at 8 to 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The included layouts hang off the root at index 0. The three arrays run in parallel, so
        // the nth layout name, slot and layout resource belong together, and all three arrays must
        // stay seven long.
        sIncludes.setIncludes(0, 
            new String[] {"layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number});
        sViewsWithIds = new android.util.SparseIntArray();
        // Text view slots start at 8, right after the last included layout at 7, and the private
        // constructor casts them in this order.
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewStep1, 8);
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewStep2, 9);
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewStep3, 10);
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewStep4, 11);
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewStep5, 12);
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewStep6, 13);
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewStep7, 14);
        sViewsWithIds.put(R.id.deleteVehiclePairingVehicleTextviewTitle, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDeleteVehiclePairingVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutDeleteVehiclePairingVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings places the child binding objects, not their views, in slots 1 to 7, which is
        // why those entries are cast to the nested binding type.
        super(bindingComponent, root, 0
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[1]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[2]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[3]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[4]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[5]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[6]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after super has stored the children, because invalidateAll calls into each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the single full-rebind bit. The children are then invalidated as well,
                // so a later rebind redraws them too.
                mDirtyFlags = 0x1L;
        }
        deleteVehiclePairingVehicleStep1Number.invalidateAll();
        deleteVehiclePairingVehicleStep2Number.invalidateAll();
        deleteVehiclePairingVehicleStep3Number.invalidateAll();
        deleteVehiclePairingVehicleStep4Number.invalidateAll();
        deleteVehiclePairingVehicleStep5Number.invalidateAll();
        deleteVehiclePairingVehicleStep6Number.invalidateAll();
        deleteVehiclePairingVehicleStep7Number.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the own flags and in step order. The first child with pending work ends
        // the search with true; returning false needs all seven to be idle.
        if (deleteVehiclePairingVehicleStep1Number.hasPendingBindings()) {
            return true;
        }
        if (deleteVehiclePairingVehicleStep2Number.hasPendingBindings()) {
            return true;
        }
        if (deleteVehiclePairingVehicleStep3Number.hasPendingBindings()) {
            return true;
        }
        if (deleteVehiclePairingVehicleStep4Number.hasPendingBindings()) {
            return true;
        }
        if (deleteVehiclePairingVehicleStep5Number.hasPendingBindings()) {
            return true;
        }
        if (deleteVehiclePairingVehicleStep6Number.hasPendingBindings()) {
            return true;
        }
        if (deleteVehiclePairingVehicleStep7Number.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable exists at this level, so each id is refused and nothing reaches the
        // children.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The parent's owner is passed to all seven children, so any lifecycle-aware values they
        // bind follow the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        deleteVehiclePairingVehicleStep1Number.setLifecycleOwner(lifecycleOwner);
        deleteVehiclePairingVehicleStep2Number.setLifecycleOwner(lifecycleOwner);
        deleteVehiclePairingVehicleStep3Number.setLifecycleOwner(lifecycleOwner);
        deleteVehiclePairingVehicleStep4Number.setLifecycleOwner(lifecycleOwner);
        deleteVehiclePairingVehicleStep5Number.setLifecycleOwner(lifecycleOwner);
        deleteVehiclePairingVehicleStep6Number.setLifecycleOwner(lifecycleOwner);
        deleteVehiclePairingVehicleStep7Number.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked at this level, so this returns false and never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Own flags are cleared even though no view here takes a bound value; the children
            // below are rebound regardless of those flags.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now, inside this pass, in step
        // order 1 to 7.
        executeBindingsOn(deleteVehiclePairingVehicleStep1Number);
        executeBindingsOn(deleteVehiclePairingVehicleStep2Number);
        executeBindingsOn(deleteVehiclePairingVehicleStep3Number);
        executeBindingsOn(deleteVehiclePairingVehicleStep4Number);
        executeBindingsOn(deleteVehiclePairingVehicleStep5Number);
        executeBindingsOn(deleteVehiclePairingVehicleStep6Number);
        executeBindingsOn(deleteVehiclePairingVehicleStep7Number);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
