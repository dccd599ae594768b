/*
 * Binds the Bluetooth vehicle pairing layout. The layout is a ConstraintLayout root holding eight
 * text views and six included number badges, each with its own LayoutPairingVehicleNumberBinding.
 * This parent owns the six child bindings and forwards invalidation, pending checks, the lifecycle
 * owner and binding execution to them. As a result, one rebind of the parent also refreshes all
 * six badges. A full invalidation sets flag 0x1. The next executeBindings uses that flag to give
 * the badges the numbers 1 to 6 before running each child's own bindings. No variables can be set
 * from outside.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutPairingBluetoothVehicleBindingImpl extends LayoutPairingBluetoothVehicleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for all 15 slots: the root at 0, six includes at 1 to 6 and eight text views at 7
        // to 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Declares that the includes sit directly under the slot 0 root. Each position pairs a
        // layout tag, the slot it fills and the layout to bind. All six use the same layout, so
        // mapBindings creates six separate number bindings.
        sIncludes.setIncludes(0, 
            new String[] {"layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number", "layout_pairing_vehicle_number"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number, R.layout.layout_pairing_vehicle_number});
        sViewsWithIds = new android.util.SparseIntArray();
        // The text view slots start at 7, right after the six include slots, so the two numberings
        // never overlap.
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewDescription, 7);
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewStep1, 8);
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewStep2, 9);
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewStep3, 10);
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewStep4, 11);
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewStep5, 12);
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewStep6, 13);
        sViewsWithIds.put(R.id.pairingBluetoothVehicleTextviewTitle, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPairingBluetoothVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 1 root, 6 included badges and 8 text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutPairingBluetoothVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow slot order: badges 1 to 6, then text views 7 to 14. A wrong
        // index would hand a view of the wrong type to a cast and throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[1]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[2]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[3]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[4]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[5]
            , (com.vw.remote.databinding.LayoutPairingVehicleNumberBinding) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 so the first pass writes the six step numbers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Each child keeps its own flags. Invalidating only the parent would leave the badges' own
        // bindings untouched.
        pairingBluetoothVehicleStep1Number.invalidateAll();
        pairingBluetoothVehicleStep2Number.invalidateAll();
        pairingBluetoothVehicleStep3Number.invalidateAll();
        pairingBluetoothVehicleStep4Number.invalidateAll();
        pairingBluetoothVehicleStep5Number.invalidateAll();
        pairingBluetoothVehicleStep6Number.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the parent's flags first, then each badge in order, and stops at the first one
        // with work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pairingBluetoothVehicleStep1Number.hasPendingBindings()) {
            return true;
        }
        if (pairingBluetoothVehicleStep2Number.hasPendingBindings()) {
            return true;
        }
        if (pairingBluetoothVehicleStep3Number.hasPendingBindings()) {
            return true;
        }
        if (pairingBluetoothVehicleStep4Number.hasPendingBindings()) {
            return true;
        }
        if (pairingBluetoothVehicleStep5Number.hasPendingBindings()) {
            return true;
        }
        if (pairingBluetoothVehicleStep6Number.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist here, so every id is rejected. The badges get their values only from
        // executeBindings.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The superclass call comes first. Then each badge receives the same owner, so the
        // included bindings follow the parent's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        pairingBluetoothVehicleStep1Number.setLifecycleOwner(lifecycleOwner);
        pairingBluetoothVehicleStep2Number.setLifecycleOwner(lifecycleOwner);
        pairingBluetoothVehicleStep3Number.setLifecycleOwner(lifecycleOwner);
        pairingBluetoothVehicleStep4Number.setLifecycleOwner(lifecycleOwner);
        pairingBluetoothVehicleStep5Number.setLifecycleOwner(lifecycleOwner);
        pairingBluetoothVehicleStep6Number.setLifecycleOwner(lifecycleOwner);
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
        // Only invalidateAll sets this bit. For example, right after construction the flags are
        // 0x1 and the numbers are written. A later pass with flags 0 leaves the badges' numbers as
        // they are.
        if ((dirtyFlags & 0x1L) != 0) {
            // the number lines read their step's number
            this.pairingBluetoothVehicleStep1Number.setNumber("1");
            this.pairingBluetoothVehicleStep2Number.setNumber("2");
            this.pairingBluetoothVehicleStep3Number.setNumber("3");
            this.pairingBluetoothVehicleStep4Number.setNumber("4");
            this.pairingBluetoothVehicleStep5Number.setNumber("5");
            this.pairingBluetoothVehicleStep6Number.setNumber("6");
        }
        // executeBindingsOn runs each badge's pending bindings inside this pass. The setNumber
        // calls above therefore show on screen now, without waiting for the badge's own rebind,
        // which is why they must come first.
        executeBindingsOn(pairingBluetoothVehicleStep1Number);
        executeBindingsOn(pairingBluetoothVehicleStep2Number);
        executeBindingsOn(pairingBluetoothVehicleStep3Number);
        executeBindingsOn(pairingBluetoothVehicleStep4Number);
        executeBindingsOn(pairingBluetoothVehicleStep5Number);
        executeBindingsOn(pairingBluetoothVehicleStep6Number);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
