/*
 * Binds the help screen layout: a root ConstraintLayout holding six expandable sections, each
 * wrapping one included help layout, plus six section header views, a scroll view and a content
 * column. The public constructor maps the inflated hierarchy into a 21-slot array and passes the
 * typed views to the base class. After that, the class mostly coordinates the six included
 * bindings. Invalidation, pending checks, the lifecycle owner and binding execution are each
 * forwarded to all six. A change reported by an included binding sets one bit in mDirtyFlags and
 * schedules a rebind.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;

public class FragmentHelpBindingImpl extends FragmentHelpBinding {

    /**
     * Describes where the included layouts sit. For each parent view slot 1 to 6 it gives the
     * include tag, the slot its binding will occupy (7 to 12) and the layout resource to bind. The
     * size 21 matches the slot count passed to mapBindings in the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Example: slot 1 is the preconditions expandable section. Its included
        // layout_help_preconditions binding lands in slot 7, and the private constructor passes
        // bindings[1] and bindings[7] on as that section's container and content.
        sIncludes.setIncludes(1, 
            new String[] {"layout_help_preconditions"},
            new int[] {7},
            new int[] { com.vw.remote.R.layout.layout_help_preconditions});
        sIncludes.setIncludes(2, 
            new String[] {"layout_help_pairing"},
            new int[] {8},
            new int[] { com.vw.remote.R.layout.layout_help_pairing});
        sIncludes.setIncludes(3, 
            new String[] {"layout_help_parking"},
            new int[] {9},
            new int[] { com.vw.remote.R.layout.layout_help_parking});
        sIncludes.setIncludes(4, 
            new String[] {"layout_help_pullout"},
            new int[] {10},
            new int[] { com.vw.remote.R.layout.layout_help_pullout});
        sIncludes.setIncludes(5, 
            new String[] {"layout_help_remove_vehicle"},
            new int[] {11},
            new int[] { com.vw.remote.R.layout.layout_help_remove_vehicle});
        sIncludes.setIncludes(6, 
            new String[] {"layout_help_support"},
            new int[] {12},
            new int[] { com.vw.remote.R.layout.layout_help_support});
        // Views found by resource id rather than by binding tag, mapped to slots 13 to 20 so the
        // base class can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vw.remote.R.id.scrollview_help, 13);
        sViewsWithIds.put(com.vw.remote.R.id.linearLayout_content_help, 14);
        sViewsWithIds.put(com.vw.remote.R.id.help_section_header_view_preconditions, 15);
        sViewsWithIds.put(com.vw.remote.R.id.help_section_header_view_pairing, 16);
        sViewsWithIds.put(com.vw.remote.R.id.help_section_header_view_parking, 17);
        sViewsWithIds.put(com.vw.remote.R.id.help_section_header_view_pullout, 18);
        sViewsWithIds.put(com.vw.remote.R.id.help_section_header_view_remove_vehicle, 19);
        sViewsWithIds.put(com.vw.remote.R.id.help_section_header_view_support, 20);
    }
    /**
     * Root view, slot 0, kept here because the super call receives no reference to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks root once through mapBindings, filling a 21-slot array indexed as set up in the static
     * block, then delegates to the private constructor.
     */
    public FragmentHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, one per included binding, which is why
        // onFieldChange handles ids 0 to 5. Arguments follow the base constructor's order, not
        // slot order, so slot 2 (pairing) is passed before slot 1 (preconditions).
        super(bindingComponent, root, 6
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[2]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[3]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[1]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[4]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[5]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[6]
            , (com.vw.remote.help.HelpSectionHeaderView) bindings[16]
            , (com.vw.remote.help.HelpSectionHeaderView) bindings[17]
            , (com.vw.remote.help.HelpSectionHeaderView) bindings[15]
            , (com.vw.remote.help.HelpSectionHeaderView) bindings[18]
            , (com.vw.remote.help.HelpSectionHeaderView) bindings[19]
            , (com.vw.remote.help.HelpSectionHeaderView) bindings[20]
            , (com.vw.remote.databinding.LayoutHelpPairingBinding) bindings[8]
            , (com.vw.remote.databinding.LayoutHelpParkingBinding) bindings[9]
            , (com.vw.remote.databinding.LayoutHelpPreconditionsBinding) bindings[7]
            , (com.vw.remote.databinding.LayoutHelpPulloutBinding) bindings[10]
            , (com.vw.remote.databinding.LayoutHelpRemoveVehicleBinding) bindings[11]
            , (com.vw.remote.databinding.LayoutHelpSupportBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ScrollView) bindings[13]
            );
        // Clears the tags that mapBindings used to find these views, so they carry no binding
        // markers once resolved.
        this.expandableLayoutHelpPairing.setTag(null);
        this.expandableLayoutHelpParking.setTag(null);
        this.expandableLayoutHelpPreconditions.setTag(null);
        this.expandableLayoutHelpPullout.setTag(null);
        this.expandableLayoutHelpRemoveVehicle.setTag(null);
        this.expandableLayoutHelpSupport.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll calls into all six
        // included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any child bits with a single bit outside the six child flags (0x1 to 0x20), so
        // hasPendingBindings reports true until executeBindings clears it.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // Each included binding is invalidated as well, so a full refresh of this screen also
        // refreshes their content; requestRebind then schedules one pass.
        layoutHelpPreconditions.invalidateAll();
        layoutHelpPairing.invalidateAll();
        layoutHelpParking.invalidateAll();
        layoutHelpPullout.invalidateAll();
        layoutHelpRemoveVehicleInfotainment.invalidateAll();
        layoutHelpSupport.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock. The six children are asked afterwards, outside it,
        // and the check stops at the first child that has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHelpPreconditions.hasPendingBindings()) {
            return true;
        }
        if (layoutHelpPairing.hasPendingBindings()) {
            return true;
        }
        if (layoutHelpParking.hasPendingBindings()) {
            return true;
        }
        if (layoutHelpPullout.hasPendingBindings()) {
            return true;
        }
        if (layoutHelpRemoveVehicleInfotainment.hasPendingBindings()) {
            return true;
        }
        if (layoutHelpSupport.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.helpViewModel is accepted; any other id returns false so the caller can tell the
        // variable does not belong to this layout. A non-null value of another type fails the cast
        // with ClassCastException, while null passes.
        boolean variableSet = true;
        if (BR.helpViewModel == variableId) {
            setHelpViewModel((com.vw.remote.help.HelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelpViewModel(@Nullable com.vw.remote.help.HelpViewModel HelpViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mHelpViewModel = HelpViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to every included binding so their observers follow the same owner as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutHelpPreconditions.setLifecycleOwner(lifecycleOwner);
        layoutHelpPairing.setLifecycleOwner(lifecycleOwner);
        layoutHelpParking.setLifecycleOwner(lifecycleOwner);
        layoutHelpPullout.setLifecycleOwner(lifecycleOwner);
        layoutHelpRemoveVehicleInfotainment.setLifecycleOwner(lifecycleOwner);
        layoutHelpSupport.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot of the observed included binding. The order here (pairing,
        // parking, pullout, support, preconditions, remove vehicle) differs from the inflation
        // order, and each case sets its own dirty bit as given in the flag mapping below. Unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHelpPairing((com.vw.remote.databinding.LayoutHelpPairingBinding) object, fieldId);
            case 1 :
                return onChangeLayoutHelpParking((com.vw.remote.databinding.LayoutHelpParkingBinding) object, fieldId);
            case 2 :
                return onChangeLayoutHelpPullout((com.vw.remote.databinding.LayoutHelpPulloutBinding) object, fieldId);
            case 3 :
                return onChangeLayoutHelpSupport((com.vw.remote.databinding.LayoutHelpSupportBinding) object, fieldId);
            case 4 :
                return onChangeLayoutHelpPreconditions((com.vw.remote.databinding.LayoutHelpPreconditionsBinding) object, fieldId);
            case 5 :
                return onChangeLayoutHelpRemoveVehicleInfotainment((com.vw.remote.databinding.LayoutHelpRemoveVehicleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHelpPairing(com.vw.remote.databinding.LayoutHelpPairingBinding LayoutHelpPairing, int fieldId) {
        // Only a whole-object change (BR._all) counts. Returning true lets the base class schedule
        // a rebind, and any other field id is ignored. The five handlers below follow the same
        // rule with their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHelpParking(com.vw.remote.databinding.LayoutHelpParkingBinding LayoutHelpParking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHelpPullout(com.vw.remote.databinding.LayoutHelpPulloutBinding LayoutHelpPullout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHelpSupport(com.vw.remote.databinding.LayoutHelpSupportBinding LayoutHelpSupport, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHelpPreconditions(com.vw.remote.databinding.LayoutHelpPreconditionsBinding LayoutHelpPreconditions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: once all six children have reported, mDirtyFlags is
                    // 0x1|0x2|0x4|0x8|0x10|0x20 = 0x3F.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHelpRemoveVehicleInfotainment(com.vw.remote.databinding.LayoutHelpRemoveVehicleBinding LayoutHelpRemoveVehicleInfotainment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock. A child change arriving during the passes
        // below therefore sets fresh bits and leads to a later pass instead of being wiped by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work now, in slot order 7 to 12, so every help
        // section is current when this pass ends.
        executeBindingsOn(layoutHelpPreconditions);
        executeBindingsOn(layoutHelpPairing);
        executeBindingsOn(layoutHelpParking);
        executeBindingsOn(layoutHelpPullout);
        executeBindingsOn(layoutHelpRemoveVehicleInfotainment);
        executeBindingsOn(layoutHelpSupport);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHelpPairing
        flag 1 (0x2L): layoutHelpParking
        flag 2 (0x4L): layoutHelpPullout
        flag 3 (0x8L): layoutHelpSupport
        flag 4 (0x10L): layoutHelpPreconditions
        flag 5 (0x20L): layoutHelpRemoveVehicleInfotainment
    flag mapping end*/
}
