/*
 * Binds a help screen that lists six numbered preconditions, each shown through an included
 * list-item enumeration binding, under a single hint text view. The constructor maps the inflated
 * hierarchy into eight slots and marks everything for a first bind. Each child that reports a
 * whole-object change sets its own dirty bit. executeBindings then clears the flags under the lock
 * and sets the numbers and titles only when bit 0x40 is set. Invalidation, pending-binding checks,
 * lifecycle owners and binding passes are all forwarded to the six children, so they stay in step
 * with this parent.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutHelpPreconditionsBindingImpl extends LayoutHelpPreconditionsBinding  {

    /**
     * Describes the included layouts: slot 0, the root, holds includes in slots 1 to 6, and each
     * of them uses the list_item_enumeration layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that need direct access to binding slots; only the hint text view is listed
     * here, at slot 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 must match the count passed to mapBindings: slot 0 is the root, slots 1 to 6
        // are the includes, and slot 7 is the text view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration", "list_item_enumeration"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration, com.vw.remote.R.layout.list_item_enumeration});
        // Slot 7 must agree with the bindings[7] cast in the private constructor, or that cast
        // would see the wrong object.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textview_help_section_help_preconditions_hint, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Fills an 8-element array from the view tree using the two static tables, then hands it to
     * the private constructor, which casts each slot.
     */
    public LayoutHelpPreconditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to super is the count of observed local fields, one per included child,
     * matching cases 0 to 5 in onFieldChange.
     */
    private LayoutHelpPreconditionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[1]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[2]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[3]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[4]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[5]
            , (com.vw.remote.databinding.ListItemEnumerationBinding) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, which was read while mapping the views, before setRootTag
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x40 and requests a rebind, so the first pass fills in all twelve strings.
        invalidateAll();
    }

    /**
     * Replaces any earlier flags with 0x40 rather than OR-ing it in. Each child is then
     * invalidated, so a full rebind here always also refreshes the children.
     */
    @Override
    public void invalidateAll() {
        // The flags are also written from onFieldChange paths and read in executeBindings, so
        // every access takes this lock.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        enumerationitemviewHelpPreconditions1.invalidateAll();
        enumerationitemviewHelpPreconditions2.invalidateAll();
        enumerationitemviewHelpPreconditions3.invalidateAll();
        enumerationitemviewHelpPreconditions4.invalidateAll();
        enumerationitemviewHelpPreconditions5.invalidateAll();
        enumerationitemviewHelpPreconditions6.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit set or if any child still has pending work.
     * Stopping at the first hit keeps the check short.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (enumerationitemviewHelpPreconditions1.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPreconditions2.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPreconditions3.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPreconditions4.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPreconditions5.hasPendingBindings()) {
            return true;
        }
        if (enumerationitemviewHelpPreconditions6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the owner to every child as well, so the included layouts follow the same lifecycle
     * as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPreconditions1.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPreconditions2.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPreconditions3.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPreconditions4.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPreconditions5.setLifecycleOwner(lifecycleOwner);
        enumerationitemviewHelpPreconditions6.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The local field ids are not in item order: 0 and 1 are items 1 and 2, 2 and 3 are items 5
     * and 6, and 4 and 5 are items 3 and 4. Each case must call the handler for its matching item.
     * Unknown ids return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnumerationitemviewHelpPreconditions1((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 1 :
                return onChangeEnumerationitemviewHelpPreconditions2((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 2 :
                return onChangeEnumerationitemviewHelpPreconditions5((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 3 :
                return onChangeEnumerationitemviewHelpPreconditions6((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 4 :
                return onChangeEnumerationitemviewHelpPreconditions3((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
            case 5 :
                return onChangeEnumerationitemviewHelpPreconditions4((com.vw.remote.databinding.ListItemEnumerationBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to BR._all counts; it sets bit 0x1 and returns true so a rebind is scheduled.
     * Other field ids are ignored. The five handlers below follow the same pattern with their own
     * bits.
     */
    private boolean onChangeEnumerationitemviewHelpPreconditions1(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPreconditions1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPreconditions2(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPreconditions2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPreconditions5(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPreconditions5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPreconditions6(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPreconditions6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPreconditions3(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPreconditions3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnumerationitemviewHelpPreconditions4(com.vw.remote.databinding.ListItemEnumerationBinding EnumerationitemviewHelpPreconditions4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * For example, if item 3 reports BR._all, bit 0x10 is set. This pass copies and clears the
     * flags, finds 0x10 & 0x40 == 0, and so skips the strings but still runs every child's
     * bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // this pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x40, from invalidateAll, reloads the strings; the child bits 0x1 to 0x20 never
        // do.
        if ((dirtyFlags & 0x40L) != 0) {
            // Each string is read from the root view's resources at bind time, so the text follows
            // the current configuration.
            this.enumerationitemviewHelpPreconditions1.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_1));
            this.enumerationitemviewHelpPreconditions1.setTitle(getRoot().getResources().getString(R.string.help_remote_parking_preconditions_point_1_text));
            this.enumerationitemviewHelpPreconditions2.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_2));
            this.enumerationitemviewHelpPreconditions2.setTitle(getRoot().getResources().getString(R.string.help_remote_parking_preconditions_point_2_text));
            this.enumerationitemviewHelpPreconditions3.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_3));
            this.enumerationitemviewHelpPreconditions3.setTitle(getRoot().getResources().getString(R.string.help_remote_parking_preconditions_point_3_text));
            this.enumerationitemviewHelpPreconditions4.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_4));
            this.enumerationitemviewHelpPreconditions4.setTitle(getRoot().getResources().getString(R.string.help_remote_parking_preconditions_point_4_text));
            this.enumerationitemviewHelpPreconditions5.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_5));
            this.enumerationitemviewHelpPreconditions5.setTitle(getRoot().getResources().getString(R.string.help_remote_parking_preconditions_point_5_text));
            this.enumerationitemviewHelpPreconditions6.setEnumeration(getRoot().getResources().getString(R.string.general_android_listing_number_6));
            this.enumerationitemviewHelpPreconditions6.setTitle(getRoot().getResources().getString(R.string.help_remote_parking_preconditions_point_6_text));
        }
        // Runs each child's pending bindings right after its text is set, so the children update
        // in this same pass.
        executeBindingsOn(enumerationitemviewHelpPreconditions1);
        executeBindingsOn(enumerationitemviewHelpPreconditions2);
        executeBindingsOn(enumerationitemviewHelpPreconditions3);
        executeBindingsOn(enumerationitemviewHelpPreconditions4);
        executeBindingsOn(enumerationitemviewHelpPreconditions5);
        executeBindingsOn(enumerationitemviewHelpPreconditions6);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enumeration_item_view_help_preconditions_1
        flag 1 (0x2L): enumeration_item_view_help_preconditions_2
        flag 2 (0x4L): enumeration_item_view_help_preconditions_5
        flag 3 (0x8L): enumeration_item_view_help_preconditions_6
        flag 4 (0x10L): enumeration_item_view_help_preconditions_3
        flag 5 (0x20L): enumeration_item_view_help_preconditions_4
        flag 6 (0x40L): null
    flag mapping end*/
}
