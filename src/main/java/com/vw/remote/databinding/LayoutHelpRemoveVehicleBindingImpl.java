/*
 * Binds a help layout that lists steps for removing a vehicle. The layout has a root
 * ConstraintLayout, ten included enumeration items (seven filled with infotainment step strings,
 * three with phone step strings) and three plain text views. The static tables tell mapBindings
 * which slot of a 14-entry array each view or included binding lands in. The constructor takes
 * them from there, stores this binding on the root and marks everything dirty. Each included item
 * is observed as a local field, so a change in it sets one bit of mDirtyFlags, while bit 0x400
 * means the fixed number and text strings must be written. executeBindings consumes the bits and
 * then runs every included binding, and invalidateAll, hasPendingBindings and setLifecycleOwner
 * forward to all ten children.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutHelpRemoveVehicleBindingImpl extends LayoutHelpRemoveVehicleBinding  {

    /**
     * Describes the includes of the root layout (index 0): ten copies of list_item_enumeration
     * placed in binding slots 1 through 10. The array is sized 14 so it also holds the root at 0
     * and the three id views at 11 to 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the three text views that have no bindings to their slots; mapBindings uses
     * it to place them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 must equal the size passed to mapBindings in the constructor, and every slot index
        // used here must stay below it.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 11 is read as the infotainment title, 12 as the phone title and 13 as the phone
        // hint; the constructor passes them in the order 11, 13, 12.
        sViewsWithIds.put(R.id.textview_help_section_remove_vehicle_infotainment_title, 11);
        sViewsWithIds.put(R.id.textview_help_section_remove_vehicle_phone_title, 12);
        sViewsWithIds.put(R.id.textview_help_section_remove_vehicle_phone_hint, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the view tree from root and fills an array of 14 entries, index by index
     * according to the tables above, which the private constructor then unpacks.
     */
    public LayoutHelpRemoveVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutHelpRemoveVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observed local fields, one per included enumeration binding, and
        // it bounds the localFieldId values that onFieldChange receives (0 to 9). Slots 1 to 10
        // are cast to the included bindings and 11 to 13 to TextViews, so any change to the static
        // tables must be mirrored here.
        super(bindingComponent, root, 10
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[1]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[2]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[3]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[4]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[5]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[6]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[7]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[8]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[9]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's view tag once the bindings have been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must run after every field is assigned, because invalidateAll dereferences the ten
        // included bindings; it schedules the first pass that writes the strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending child bits are dropped and only
                // 0x400, the bit for the fixed strings, remains. The children are invalidated
                // directly below instead.
                mDirtyFlags = 0x400L;
        }
        // Each included binding is reset too, so its own work is redone when executeBindingsOn
        // runs it.
        enumerationitemviewHelpRemoveVehicleInfotainment1.invalidateAll();
        enumerationitemviewHelpRemoveVehicleInfotainment2.invalidateAll();
        enumerationitemviewHelpRemoveVehicleInfotainment3.invalidateAll();
        enumerationitemviewHelpRemoveVehicleInfotainment4.invalidateAll();
        enumerationitemviewHelpRemoveVehicleInfotainment5.invalidateAll();
        enumerationitemviewHelpRemoveVehicleInfotainment6.invalidateAll();
        enumerationitemviewHelpRemoveVehicleInfotainment7.invalidateAll();
        enumerationitemviewHelpRemoveVehiclePhone1.invalidateAll();
        enumerationitemviewHelpRemoveVehiclePhone2.invalidateAll();
        enumerationitemviewHelpRemoveVehiclePhone3.invalidateAll();
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has any dirty bit or any of the ten children has
        // pending bindings; the checks stop at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (enumerationitemviewHelpRemoveVehicleInfotainment1.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehicleInfotainment2.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehicleInfotainment3.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehicleInfotainment4.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehicleInfotainment5.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehicleInfotainment6.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehicleInfotainment7.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehiclePhone1.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehiclePhone2.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpRemoveVehiclePhone3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No field stores the value, and every variableId is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner to each included binding ties their lifecycle-aware observation
        // to this binding's owner; a child added later needs its own line here.
        super.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehicleInfotainment1.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehicleInfotainment2.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehicleInfotainment3.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehicleInfotainment4.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehicleInfotainment5.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehicleInfotainment6.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehicleInfotainment7.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehiclePhone1.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehiclePhone2.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpRemoveVehiclePhone3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId does not follow the child names: 0 is infotainment item 1, 1 is phone item
        // 3, 2 is phone item 1, and so on. Each case sets that child's bit from the flag mapping
        // below; for example, id 1 goes to onChangeEnumerationitemviewHelpRemoveVehiclePhone3 and
        // sets 0x2. Ids outside 0 to 9 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeEnumerationitemviewHelpRemoveVehicleInfotainment1((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 1 :
                return onChangeEnumerationitemviewHelpRemoveVehiclePhone3((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 2 :
                return onChangeEnumerationitemviewHelpRemoveVehiclePhone1((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 3 :
                return onChangeEnumerationitemviewHelpRemoveVehicleInfotainment7((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 4 :
                return onChangeEnumerationitemviewHelpRemoveVehicleInfotainment5((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 5 :
                return onChangeEnumerationitemviewHelpRemoveVehicleInfotainment3((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 6 :
                return onChangeEnumerationitemviewHelpRemoveVehiclePhone2((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 7 :
                return onChangeEnumerationitemviewHelpRemoveVehicleInfotainment6((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 8 :
                return onChangeEnumerationitemviewHelpRemoveVehicleInfotainment4((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 9 :
                return onChangeEnumerationitemviewHelpRemoveVehicleInfotainment2((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehicleInfotainment1(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehicleInfotainment1, int fieldId) {
        // Only a whole-object change (BR._all) sets the child's bit and returns true to request a
        // rebind; any other fieldId returns false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehiclePhone3(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehiclePhone3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehiclePhone1(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehiclePhone1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehicleInfotainment7(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehicleInfotainment7, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehicleInfotainment5(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehicleInfotainment5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehicleInfotainment3(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehicleInfotainment3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehiclePhone2(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehiclePhone2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehicleInfotainment6(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehicleInfotainment6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehicleInfotainment4(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehicleInfotainment4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpRemoveVehicleInfotainment2(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpRemoveVehicleInfotainment2, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x400 writes anything here. The child bits 0x1 to 0x200 are consumed without
        // setters of their own, and those children are brought up to date by executeBindingsOn
        // below.
        if ((dirtyFlags & 0x400L) != 0) {

            // Strings are read from the root's Resources on every such pass, so a pass started by
            // invalidateAll picks up the current resource configuration.
            enumerationitemviewHelpRemoveVehicleInfotainment1.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_1));
            enumerationitemviewHelpRemoveVehicleInfotainment1.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_infotainment_point_1_text));
            enumerationitemviewHelpRemoveVehicleInfotainment2.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_2));
            enumerationitemviewHelpRemoveVehicleInfotainment2.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_infotainment_point_2_text));
            enumerationitemviewHelpRemoveVehicleInfotainment3.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_3));
            enumerationitemviewHelpRemoveVehicleInfotainment3.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_infotainment_point_3_text));
            enumerationitemviewHelpRemoveVehicleInfotainment4.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_4));
            enumerationitemviewHelpRemoveVehicleInfotainment4.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_infotainment_point_4_text));
            enumerationitemviewHelpRemoveVehicleInfotainment5.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_5));
            enumerationitemviewHelpRemoveVehicleInfotainment5.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_infotainment_point_5_text));
            enumerationitemviewHelpRemoveVehicleInfotainment6.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_6));
            enumerationitemviewHelpRemoveVehicleInfotainment6.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_infotainment_point_6_text));
            // The infotainment items are numbered in order with listing strings 1 to 7.
            enumerationitemviewHelpRemoveVehicleInfotainment7.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_7));
            enumerationitemviewHelpRemoveVehicleInfotainment7.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_infotainment_point_7_text));
            // The phone list starts its numbering again at listing string 1.
            enumerationitemviewHelpRemoveVehiclePhone1.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_1));
            enumerationitemviewHelpRemoveVehiclePhone1.setTitle(getRoot().getResources().getString(R.string.help_remove_vehicle_phone_point_1_text));
            enumerationitemviewHelpRemoveVehiclePhone2.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_2));
            enumerationitemviewHelpRemoveVehiclePhone3.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_3));
        }
        // Runs each included item's pending bindings after its values were set above, so the new
        // number and title reach its views in this same pass.
        executeBindingsOn(enumerationitemviewHelpRemoveVehicleInfotainment1);
        executeBindingsOn(enumerationitemviewHelpRemoveVehicleInfotainment2);
        executeBindingsOn(enumerationitemviewHelpRemoveVehicleInfotainment3);
        executeBindingsOn(enumerationitemviewHelpRemoveVehicleInfotainment4);
        executeBindingsOn(enumerationitemviewHelpRemoveVehicleInfotainment5);
        executeBindingsOn(enumerationitemviewHelpRemoveVehicleInfotainment6);
        executeBindingsOn(enumerationitemviewHelpRemoveVehicleInfotainment7);
        executeBindingsOn(enumerationitemviewHelpRemoveVehiclePhone1);
        executeBindingsOn(enumerationitemviewHelpRemoveVehiclePhone2);
        executeBindingsOn(enumerationitemviewHelpRemoveVehiclePhone3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enumerationitemviewHelpRemoveVehicleInfotainment1
        flag 1 (0x2L): enumerationitemviewHelpRemoveVehiclePhone3
        flag 2 (0x4L): enumerationitemviewHelpRemoveVehiclePhone1
        flag 3 (0x8L): enumerationitemviewHelpRemoveVehicleInfotainment7
        flag 4 (0x10L): enumerationitemviewHelpRemoveVehicleInfotainment5
        flag 5 (0x20L): enumerationitemviewHelpRemoveVehicleInfotainment3
        flag 6 (0x40L): enumerationitemviewHelpRemoveVehiclePhone2
        flag 7 (0x80L): enumerationitemviewHelpRemoveVehicleInfotainment6
        flag 8 (0x100L): enumerationitemviewHelpRemoveVehicleInfotainment4
        flag 9 (0x200L): enumerationitemviewHelpRemoveVehicleInfotainment2
        flag 10 (0x400L): null
    flag mapping end*/
}
