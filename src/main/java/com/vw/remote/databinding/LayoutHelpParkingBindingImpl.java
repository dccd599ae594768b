/*
 * Binds a help screen layout that holds nine included enumeration-item layouts and one hint text
 * view, giving each included item a title string from resources. The constructor maps the inflated
 * view tree into an 11-slot array, hands slots 1 to 10 to the superclass and marks the
 * static-title flag dirty. executeBindings later reads and clears mDirtyFlags under the object
 * lock, writes the nine titles only when that flag is set, then runs each child binding.
 * onFieldChange and its per-item handlers set bits in the same mask, while invalidateAll,
 * hasPendingBindings and setLifecycleOwner each reach all nine children as well as this binding.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutHelpParkingBindingImpl extends LayoutHelpParkingBinding {

    /**
     * Describes the nine layouts included inside the view at slot 0; its size of 11 matches the
     * slot count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Each included list_item_enumeration layout gets its own slot, 1 to 9 in order, so
        // bindings[1] through bindings[9] come back as ListItemEnumerationBinding objects rather
        // than plain views.
        sIncludes.setIncludes(0,
            new String[] {"list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.list_item_enumeration,
                R.layout.list_item_enumeration,
                R.layout.list_item_enumeration,
                R.layout.list_item_enumeration,
                R.layout.list_item_enumeration,
                R.layout.list_item_enumeration,
                R.layout.list_item_enumeration,
                R.layout.list_item_enumeration,
                R.layout.list_item_enumeration});
        // Lists views that have an id but no binding expression; the hint text view takes slot 10,
        // the last of the 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_help_section_remove_vehicle_phone_hint, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and fills an 11-element array (0 the root layout, 1 to 9 the
     * included bindings, 10 the hint text), which the private constructor then unpacks in that
     * order.
     */
    public LayoutHelpParkingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutHelpParkingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields, one per included binding, matching the
        // local ids 0 to 8 handled in onFieldChange.
        super(bindingComponent, root, 9
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[1]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[2]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[3]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[4]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[5]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[6]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[7]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[8]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root layout's tag is only needed while mapBindings locates views, so it is reset to
        // null before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the static-title bit and schedules the first rebind, so the nine titles are written
        // on the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 9 (0x200), the bit that makes
                // executeBindings write the titles; bits 0 to 8 are not needed here because each
                // child is invalidated directly below.
                mDirtyFlags = 0x200L;
        }
        enumerationitemviewHelpParking1.invalidateAll();
        enumerationitemviewHelpParking2.invalidateAll();
        enumerationitemviewHelpParking3.invalidateAll();
        enumerationitemviewHelpParking4.invalidateAll();
        enumerationitemviewHelpParking5.invalidateAll();
        enumerationitemviewHelpParking6.invalidateAll();
        enumerationitemviewHelpParking7.invalidateAll();
        enumerationitemviewHelpParking8.invalidateAll();
        enumerationitemviewHelpParking9.invalidateAll();
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock; then each child is asked in order, and
            // the first one with pending work ends the search with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (enumerationitemviewHelpParking1.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking2.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking3.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking4.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking5.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking6.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking7.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking8.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpParking9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The superclass keeps the owner for this binding, and each included binding is handed the
        // same owner so all nine observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking1.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking2.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking3.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking4.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking5.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking6.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking7.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking8.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpParking9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids run in reverse of the item numbering: id 0 is item 9 and id 8 is item 1, and
        // each handler sets bit 1 << id, so id 0 sets 0x1 and id 8 sets 0x100.
        switch (localFieldId) {
            case 0 :
                return onChangeEnumerationitemviewHelpParking9((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 1 :
                return onChangeEnumerationitemviewHelpParking8((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 2 :
                return onChangeEnumerationitemviewHelpParking7((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 3 :
                return onChangeEnumerationitemviewHelpParking6((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 4 :
                return onChangeEnumerationitemviewHelpParking5((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 5 :
                return onChangeEnumerationitemviewHelpParking4((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 6 :
                return onChangeEnumerationitemviewHelpParking3((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 7 :
                return onChangeEnumerationitemviewHelpParking2((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 8 :
                return onChangeEnumerationitemviewHelpParking1((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
        }
        // Ids outside 0 to 8 report no change, so no rebind is requested for them.
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpParking9(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking9, int fieldId) {
        // Only a change reported for BR._all marks the item dirty; any narrower field id is
        // ignored and returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for item 9, using bit 0x2 for item 8.
     */
    private boolean onChangeEnumerationitemviewHelpParking8(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking8, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpParking7(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking7, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpParking6(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpParking5(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpParking4(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpParking3(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpParking2(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again; item 1 owns the highest child bit, 0x100, just below the title bit 0x200.
     */
    private boolean onChangeEnumerationitemviewHelpParking1(com.vw.remote.databinding.ListItemEnumerationBinding enumerationitemviewHelpParking1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step, so a change flagged by another thread
        // while bindings run sets fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Titles depend on no variable, so they are written only after invalidateAll sets 0x200.
        // Example: if only item 3 reports a change, the mask is 0x40, 0x40 & 0x200 is 0, the
        // titles are skipped and only the child bindings below run.
        if ((dirtyFlags & 0x200L) != 0) {

            // Each string is read through the root view's resources, so it follows that view's
            // current configuration, such as its locale.
            enumerationitemviewHelpParking1.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_1_text)
                );
            enumerationitemviewHelpParking2.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_2_text)
                );
            enumerationitemviewHelpParking3.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_3_text)
                );
            enumerationitemviewHelpParking4.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_4_text)
                );
            enumerationitemviewHelpParking5.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_5_text)
                );
            enumerationitemviewHelpParking6.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_6_text)
                );
            enumerationitemviewHelpParking7.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_7_text)
                );
            enumerationitemviewHelpParking8.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_8_text)
                );
            enumerationitemviewHelpParking9.setTitle(
                getRoot().getResources().getString(com.vw.remote.R.string.help_parking_point_9_text)
                );
        }
        // Runs on every pass whatever the mask holds, letting each child apply what it has
        // pending, including any titles just set above.
        executeBindingsOn(enumerationitemviewHelpParking1);
        executeBindingsOn(enumerationitemviewHelpParking2);
        executeBindingsOn(enumerationitemviewHelpParking3);
        executeBindingsOn(enumerationitemviewHelpParking4);
        executeBindingsOn(enumerationitemviewHelpParking5);
        executeBindingsOn(enumerationitemviewHelpParking6);
        executeBindingsOn(enumerationitemviewHelpParking7);
        executeBindingsOn(enumerationitemviewHelpParking8);
        executeBindingsOn(enumerationitemviewHelpParking9);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enumerationitemviewHelpParking9
        flag 1 (0x2L): enumerationitemviewHelpParking8
        flag 2 (0x4L): enumerationitemviewHelpParking7
        flag 3 (0x8L): enumerationitemviewHelpParking6
        flag 4 (0x10L): enumerationitemviewHelpParking5
        flag 5 (0x20L): enumerationitemviewHelpParking4
        flag 6 (0x40L): enumerationitemviewHelpParking3
        flag 7 (0x80L): enumerationitemviewHelpParking2
        flag 8 (0x100L): enumerationitemviewHelpParking1
        flag 9 (0x200L): null
    flag mapping end*/
}
