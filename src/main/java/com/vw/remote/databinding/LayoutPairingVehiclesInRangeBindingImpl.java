/*
 * Binds the vehicles-in-range page: a ConstraintLayout root with a title, a description and a
 * RecyclerView. It is tied to one PairingViewModel variable. setPairingViewModel stores the model,
 * sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears both bits under the lock and reads the model into a local without writing to any view.
 * The list's contents are therefore not filled through these bindings.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutPairingVehiclesInRangeBindingImpl extends LayoutPairingVehiclesInRangeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title, description and list take slots 1 to 3. With the root at slot 0, mapBindings
        // is asked for four slots.
        sViewsWithIds.put(R.id.pairing_vehicles_in_range_textview_title, 1);
        sViewsWithIds.put(R.id.pairing_vehicles_in_range_textview_description, 2);
        sViewsWithIds.put(R.id.pairing_vehicles_in_range_recyclerview_vehicle_list, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPairingVehiclesInRangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPairingVehiclesInRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's inflation tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one rebind pass after construction, with the invalidate bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the invalidate bit 0x2.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.pairingViewModel is accepted. Another type passed for that id throws
        // ClassCastException, and every other id returns false.
        if (BR.pairingViewModel == variableId) {
            setPairingViewModel((com.vw.remote.pairing.PairingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPairingViewModel(@Nullable com.vw.remote.pairing.PairingViewModel PairingViewModel) {
        this.mPairingViewModel = PairingViewModel;
        synchronized(this) {
            // ORs in the model bit so a pending invalidate bit survives until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property are told of the new model before the rebind is
        // requested.
        notifyPropertyChanged(BR.pairingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and clear happen together under the lock. A model set during this pass then
        // marks a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vw.remote.pairing.PairingViewModel pairingViewModel = mPairingViewModel;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pairingViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
