/*
 * Binds a help screen layout whose root ConstraintLayout holds seven list_item_enumeration rows
 * and one TextView found by id, and fills each row with a fixed number label and a text from
 * string resources. The two static tables tell mapBindings where the included rows and the
 * id-tagged view sit in a nine-slot array, and the constructor hands those slots to the
 * superclass. Bits in mDirtyFlags record what must be refreshed: invalidateAll sets the bit that
 * triggers the text writes, and onFieldChange sets one bit per included row. executeBindings takes
 * and clears the flags under the lock, writes the texts, then runs each row's own pending
 * bindings.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutHelpPairingBindingImpl extends LayoutHelpPairingBinding  {

    /**
     * Describes the seven includes under root slot 0, each list_item_enumeration going into
     * bindings slots 1 to 7, which is the order the constructor casts them in.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 9 matches the slot count given to mapBindings: slot 0 for the root, 1 to 7
        // for the includes, 8 for the hint TextView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The three arrays run in parallel, so the i-th layout name, slot index and layout
        // resource describe one include; adding or removing a row means changing all three, the
        // slot count and the constructor casts together.
        sIncludes.setIncludes(0, 
            new String[] {"list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {com.vw.remote.R.layout.list_item_enumeration,
                com.vw.remote.R.layout.list_item_enumeration,
                com.vw.remote.R.layout.list_item_enumeration,
                com.vw.remote.R.layout.list_item_enumeration,
                com.vw.remote.R.layout.list_item_enumeration,
                com.vw.remote.R.layout.list_item_enumeration,
                com.vw.remote.R.layout.list_item_enumeration});
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the hint TextView's id at slot 8, the last index, which is why the constructor
        // casts bindings[8] to TextView.
        sViewsWithIds.put(com.vw.remote.R.id.textview_help_section_remove_vehicle_phone_hint, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root's view tree once, guided by the two static tables, and returns
     * the nine-element array that the private constructor unpacks.
     */
    public LayoutHelpPairingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutHelpPairingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 7 means one observed field per included row, which gives the localFieldId
        // range 0 to 6 handled in onFieldChange.
        super(bindingComponent, root, 7
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[1]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[2]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[3]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[4]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[5]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[6]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapBindings has read it, and setRootTag then stores this
        // binding on root so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings writes all fourteen texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x80, dropping any per-row bits; they are not needed
                // because each row is invalidated below and executeBindings calls
                // executeBindingsOn for every row anyway.
                mDirtyFlags = 0x80L;
        }
        enumerationitemviewHelpPairing1.invalidateAll();
        enumerationitemviewHelpPairing2.invalidateAll();
        enumerationitemviewHelpPairing3.invalidateAll();
        enumerationitemviewHelpPairing4.invalidateAll();
        enumerationitemviewHelpPairing5.invalidateAll();
        enumerationitemviewHelpPairing6.invalidateAll();
        enumerationitemviewHelpPairing7.invalidateAll();
        // Schedules a pass of executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock that every writer uses; the rows are asked
        // afterwards, outside the lock, and the first row with work ends the search with true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (enumerationitemviewHelpPairing1.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPairing2.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPairing3.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPairing4.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPairing5.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPairing6.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPairing7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing from variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner to each included row, so all seven rows run under the owner given
        // to this binding.
        super.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPairing1.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPairing2.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPairing3.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPairing4.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPairing5.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPairing6.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPairing7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order in which rows were registered, which is 1, 3, 2, 5, 4, 7,
        // 6 rather than 1 to 7; for example localFieldId 1 goes to row 3 and sets bit 0x2. These
        // cases must stay in step with the flag mapping at the end of the class, and any other id
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeEnumerationitemviewHelpPairing1((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 1 :
                return onChangeEnumerationitemviewHelpPairing3((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 2 :
                return onChangeEnumerationitemviewHelpPairing2((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 3 :
                return onChangeEnumerationitemviewHelpPairing5((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 4 :
                return onChangeEnumerationitemviewHelpPairing4((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 5 :
                return onChangeEnumerationitemviewHelpPairing7((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 6 :
                return onChangeEnumerationitemviewHelpPairing6((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPairing1(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPairing1, int fieldId) {
        // Only BR._all, a whole-row invalidation, counts; any other fieldId is ignored and returns
        // false, while true tells the caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPairing3(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPairing3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Row 3 owns bit 0x2 because it is local field 1, not field 2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPairing2(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPairing2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Row 2 owns bit 0x4 because it is local field 2.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPairing5(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPairing5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Row 5 is local field 3 and so owns bit 0x8.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPairing4(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPairing4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPairing7(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPairing7, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Row 7 is local field 5 and owns bit 0x20, one place before row 6.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPairing6(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPairing6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing happen in one synchronized step, so a change that arrives while
            // texts are written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x80 triggers the text writes, and row bits 0x1 to 0x40 are cleared above
        // without effect here. For example, after invalidateAll the flags are 0x80 and all seven
        // rows get a number and a text; after only row 2 changed they are 0x4, and only the
        // executeBindingsOn calls below do work.
        if ((dirtyFlags & 0x80L) != 0) {
                        // Each string is looked up through the root view's Resources at bind time,
                        // so the texts follow the configuration in force when this pass runs.
                        enumerationitemviewHelpPairing1.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_1));
                        enumerationitemviewHelpPairing1.setTitle(getRoot().getResources().getString(R.string.help_pair_vehicle_point_1_text));
                        enumerationitemviewHelpPairing2.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_2));
                        enumerationitemviewHelpPairing2.setTitle(getRoot().getResources().getString(R.string.help_pair_vehicle_point_2_text));
                        enumerationitemviewHelpPairing3.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_3));
                        enumerationitemviewHelpPairing3.setTitle(getRoot().getResources().getString(R.string.help_pair_vehicle_point_3_text));
                        enumerationitemviewHelpPairing4.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_4));
                        enumerationitemviewHelpPairing4.setTitle(getRoot().getResources().getString(R.string.help_pair_vehicle_point_4_text));
                        enumerationitemviewHelpPairing5.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_5));
                        enumerationitemviewHelpPairing5.setTitle(getRoot().getResources().getString(R.string.help_pair_vehicle_point_5_text));
                        enumerationitemviewHelpPairing6.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_6));
                        enumerationitemviewHelpPairing6.setTitle(getRoot().getResources().getString(R.string.help_pair_vehicle_point_6_text));
                        enumerationitemviewHelpPairing7.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_7));
                        enumerationitemviewHelpPairing7.setTitle(getRoot().getResources().getString(R.string.help_pair_vehicle_point_7_text));
        }
        // Runs after the setters above, so each row applies the values just given to it in this
        // same pass.
        executeBindingsOn(enumerationitemviewHelpPairing1);
        executeBindingsOn(enumerationitemviewHelpPairing2);
        executeBindingsOn(enumerationitemviewHelpPairing3);
        executeBindingsOn(enumerationitemviewHelpPairing4);
        executeBindingsOn(enumerationitemviewHelpPairing5);
        executeBindingsOn(enumerationitemviewHelpPairing6);
        executeBindingsOn(enumerationitemviewHelpPairing7);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enumeration_item_view_help_pairing_1
        flag 1 (0x2L): enumeration_item_view_help_pairing_3
        flag 2 (0x4L): enumeration_item_view_help_pairing_2
        flag 3 (0x8L): enumeration_item_view_help_pairing_5
        flag 4 (0x10L): enumeration_item_view_help_pairing_4
        flag 5 (0x20L): enumeration_item_view_help_pairing_7
        flag 6 (0x40L): enumeration_item_view_help_pairing_6
        flag 7 (0x80L): null
    flag mapping end*/
}
