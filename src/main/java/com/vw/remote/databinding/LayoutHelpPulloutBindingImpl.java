/*
 * Binds the help pullout screen: a ConstraintLayout root that includes ten list_item_enumeration
 * rows, each with its own ListItemEnumerationBinding, and fills each row's title from a string
 * resource. A single long of dirty bits drives all updates. invalidateAll sets bit 0x400 and
 * schedules a rebind. onFieldChange sets one bit per row when that row's binding reports a full
 * change. executeBindings snapshots and clears the bits, sets the ten titles only when 0x400 is
 * present, then runs pending bindings on every row, while lifecycle owners, invalidation and
 * pending-binding checks are passed down to all ten rows.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

/**
 * Declares no bindable variables of its own; beyond the row bindings handed to the superclass, its
 * only state is the root view and the dirty bits.
 */
public class LayoutHelpPulloutBindingImpl extends LayoutHelpPulloutBinding  {

    /**
     * Tells mapBindings which binding slots are filled by included layouts; sized for 11 slots,
     * the root at 0 plus ten rows.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Slot 0, the root, contains ten includes of list_item_enumeration placed in slots 1 to
        // 10; the name, slot and layout-id arrays must stay the same length and in the same order.
        sIncludes.setIncludes(0, 
            new String[] {"list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration});
        // No extra id-only views are looked up, so the only mapped views are the root and the
        // included rows.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Public entry point: mapBindings walks the inflated root and fills an 11-element array in
     * which index 0 is the root ConstraintLayout and indexes 1 to 10 are the row bindings.
     */
    public LayoutHelpPulloutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutHelpPulloutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local fields watched through onFieldChange, one per row. Arguments
        // follow the superclass parameter order, which puts bindings[10] second, between rows 1
        // and 2; reordering these casts would attach the wrong row to a field.
        super(bindingComponent, root, 10
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[1]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[10]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[2]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[3]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[4]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[5]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[6]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[7]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[8]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tag on the root view now that it is held in mboundView0.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so looking up the binding from that view returns
        // this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which sets all ten titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any pending row bits are dropped; nothing is lost,
                // because 0x400 alone makes executeBindings set every title, and executeBindingsOn
                // runs for every row regardless of the bits.
                mDirtyFlags = 0x400L;
        }
        // Each row is invalidated too, so its own bindings rerun when this binding executes.
        enumerationitemviewHelpPullout1.invalidateAll();
        enumerationitemviewHelpPullout2.invalidateAll();
        enumerationitemviewHelpPullout3.invalidateAll();
        enumerationitemviewHelpPullout4.invalidateAll();
        enumerationitemviewHelpPullout5.invalidateAll();
        enumerationitemviewHelpPullout6.invalidateAll();
        enumerationitemviewHelpPullout7.invalidateAll();
        enumerationitemviewHelpPullout8.invalidateAll();
        enumerationitemviewHelpPullout9.invalidateAll();
        enumerationitemviewHelpPullout10.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the lock; the rows are then asked outside it, in order, and
            // the first row with pending work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (enumerationitemviewHelpPullout1.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout2.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout3.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout4.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout5.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout6.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout7.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout8.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout9.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPullout10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every id and stores nothing, so callers always see the variable as
     * accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to all ten rows after the superclass takes it, so the rows
        // share this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout1.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout2.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout3.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout4.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout5.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout6.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout7.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout8.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout9.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPullout10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 to 9 maps to rows 1 to 10, matching the local field count of 10 given to
        // the superclass; any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEnumerationitemviewHelpPullout1((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 1 :
                return onChangeEnumerationitemviewHelpPullout2((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 2 :
                return onChangeEnumerationitemviewHelpPullout3((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 3 :
                return onChangeEnumerationitemviewHelpPullout4((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 4 :
                return onChangeEnumerationitemviewHelpPullout5((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 5 :
                return onChangeEnumerationitemviewHelpPullout6((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 6 :
                return onChangeEnumerationitemviewHelpPullout7((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 7 :
                return onChangeEnumerationitemviewHelpPullout8((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 8 :
                return onChangeEnumerationitemviewHelpPullout9((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 9 :
                return onChangeEnumerationitemviewHelpPullout10((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, a change of the whole row binding, sets bit 0x1 and returns true so a rebind
     * follows; any other fieldId returns false and leaves the bits unchanged.
     */
    private boolean onChangeEnumerationitemviewHelpPullout1(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as row 1, with bit 0x2.
     */
    private boolean onChangeEnumerationitemviewHelpPullout2(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, bit 0x4.
     */
    private boolean onChangeEnumerationitemviewHelpPullout3(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPullout4(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, bit 0x10.
     */
    private boolean onChangeEnumerationitemviewHelpPullout5(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPullout6(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPullout7(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout7, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPullout8(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout8, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, bit 0x100.
     */
    private boolean onChangeEnumerationitemviewHelpPullout9(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout9, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with the highest row bit, 0x200; bit 0x400 stays reserved for invalidateAll.
     */
    private boolean onChangeEnumerationitemviewHelpPullout10(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPullout10, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change reported while this pass runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Titles are loaded only after invalidateAll. Example: if only row 3 reported a change,
        // dirtyFlags is 0x4, and 0x4 & 0x400 is 0, so no strings are read, but every row is still
        // rebound below.
        if ((dirtyFlags & 0x400L) != 0) {
            // Strings come from the root view's resources, so they follow that view's current
            // configuration; rows are handled in the superclass order 1, 10, 2 to 9.
            enumerationitemviewHelpPullout1.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_1_text));
            enumerationitemviewHelpPullout10.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_10_text));
            enumerationitemviewHelpPullout2.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_2_text));
            enumerationitemviewHelpPullout3.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_3_text));
            enumerationitemviewHelpPullout4.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_4_text));
            enumerationitemviewHelpPullout5.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_5_text));
            enumerationitemviewHelpPullout6.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_6_text));
            enumerationitemviewHelpPullout7.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_7_text));
            enumerationitemviewHelpPullout8.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_8_text));
            enumerationitemviewHelpPullout9.setTitle(getRoot().getResources().getString(R.string.help_pullout_point_9_text));
        }
        // Runs each row's pending bindings now, in row order, so all rows are current when this
        // method returns.
        executeBindingsOn(enumerationitemviewHelpPullout1);
        executeBindingsOn(enumerationitemviewHelpPullout2);
        executeBindingsOn(enumerationitemviewHelpPullout3);
        executeBindingsOn(enumerationitemviewHelpPullout4);
        executeBindingsOn(enumerationitemviewHelpPullout5);
        executeBindingsOn(enumerationitemviewHelpPullout6);
        executeBindingsOn(enumerationitemviewHelpPullout7);
        executeBindingsOn(enumerationitemviewHelpPullout8);
        executeBindingsOn(enumerationitemviewHelpPullout9);
        executeBindingsOn(enumerationitemviewHelpPullout10);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enumerationitemviewHelpPullout1
        flag 1 (0x2L): enumerationitemviewHelpPullout2
        flag 2 (0x4L): enumerationitemviewHelpPullout3
        flag 3 (0x8L): enumerationitemviewHelpPullout4
        flag 4 (0x10L): enumerationitemviewHelpPullout5
        flag 5 (0x20L): enumerationitemviewHelpPullout6
        flag 6 (0x40L): enumerationitemviewHelpPullout7
        flag 7 (0x80L): enumerationitemviewHelpPullout8
        flag 8 (0x100L): enumerationitemviewHelpPullout9
        flag 9 (0x200L): enumerationitemviewHelpPullout10
        flag 10 (0x400L): null
    flag mapping end*/
}
