/*
 * Binds the delete-vehicle screen to a DeleteVehicleViewModel and shows or hides three buttons
 * according to the model's current ViewState. Four included sub-layouts get the same invalidation,
 * lifecycle owner, pending check and binding pass as this binding. Changes arrive through
 * setDeleteVehicleViewModel or through observed fields reported to onFieldChange. Both paths set
 * bits in mDirtyFlags under the object lock and lead to a rebind. executeBindings then takes and
 * clears those bits, recomputes visibilities only when a bit in mask 0x64 is set, and finally runs
 * the included bindings.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class FragmentDeleteVehicleBindingImpl extends FragmentDeleteVehicleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 9 matches the slot count passed to mapBindings. Slot 0 (the root) includes the
        // status layout at index 5, and slot 1 (cast to ViewFlipper below) includes three layouts
        // at indices 6, 7 and 8, in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_pairing_view_status"},
            new int[] {5},
            new int[] {R.layout.layout_pairing_view_status});
        sIncludes.setIncludes(1, 
            new String[] {"layout_delete_vehicle_pairing_vehicle", "layout_delete_vehicle_pairing_smartphone", "layout_delete_vehicle_pairing_remove_vehicle"},
            new int[] {6, 7, 8},
            new int[] {R.layout.layout_delete_vehicle_pairing_vehicle, R.layout.layout_delete_vehicle_pairing_smartphone, R.layout.layout_delete_vehicle_pairing_remove_vehicle});
        // No id-to-index map is supplied, so mapBindings gets its indices only from the layout and
        // the include table above.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public FragmentDeleteVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 9-element array. The private constructor casts each index to a
        // fixed view type, so index order must stay in step with sIncludes and the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the observed slots 0 to 4 that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            , (com.vw.remote.databinding.LayoutDeleteVehiclePairingSmartphoneBinding) bindings[7]
            , (com.vw.remote.databinding.LayoutDeleteVehiclePairingVehicleBinding) bindings[6]
            , (com.vw.remote.databinding.LayoutDeleteVehiclePairingRemoveVehicleBinding) bindings[8]
            , (com.vw.remote.databinding.LayoutPairingViewStatusBinding) bindings[5]
            , (android.widget.ViewFlipper) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        // The four views and the root are untagged once mapped, and setRootTag then links the root
        // view to this binding.
        this.deleteVehicleButtonBack.setTag(null);
        this.deleteVehicleViewflipperContentViews.setTag(null);
        this.floatingActionButtonContinue.setTag(null);
        this.materialButtonButtonDeleteVehicle.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        // Runs in the constructor so the first executeBindings pass computes every visibility,
        // even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the single
                // invalidate-all bit. 0x40 lies inside mask 0x64, so the next pass recomputes all
                // three visibilities.
                mDirtyFlags = 0x40L;
        }
        // Included bindings are invalidated separately because their dirty state is their own and
        // is not covered by this object's flags.
        deleteVehicleLayoutSteps.invalidateAll();
        deleteVehicleLayoutPairingVehicle.invalidateAll();
        deleteVehicleLayoutDeleteSmartphonePairingView.invalidateAll();
        deleteVehicleLayoutRemoveVehicleView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this object or any of the four included bindings has
            // unapplied changes, checked in that order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deleteVehicleLayoutSteps.hasPendingBindings()) {
            return true;
        }
        if (deleteVehicleLayoutPairingVehicle.hasPendingBindings()) {
            return true;
        }
        if (deleteVehicleLayoutDeleteSmartphonePairingView.hasPendingBindings()) {
            return true;
        }
        if (deleteVehicleLayoutRemoveVehicleView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only deleteVehicleViewModel is accepted. Any other id leaves state untouched and returns
        // false.
        if (BR.deleteVehicleViewModel == variableId) {
            setDeleteVehicleViewModel((com.vw.remote.unpairing.DeleteVehicleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDeleteVehicleViewModel(@Nullable com.vw.remote.unpairing.DeleteVehicleViewModel DeleteVehicleViewModel) {
        // The field is written before bit 0x20 is set, so the pass that follows reads the new
        // model. notifyPropertyChanged informs observers of this binding, and requestRebind
        // schedules executeBindings.
        this.mDeleteVehicleViewModel = DeleteVehicleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.deleteVehicleViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        deleteVehicleLayoutSteps.setLifecycleOwner(lifecycleOwner);
        deleteVehicleLayoutPairingVehicle.setLifecycleOwner(lifecycleOwner);
        deleteVehicleLayoutDeleteSmartphonePairingView.setLifecycleOwner(lifecycleOwner);
        deleteVehicleLayoutRemoveVehicleView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 4 map to dirty bits 0x1, 0x2, 0x4, 0x8 and 0x10, as listed in the flag mapping.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDeleteVehicleLayoutRemoveVehicleView((com.vw.remote.databinding.LayoutDeleteVehiclePairingRemoveVehicleBinding) object, fieldId);
            case 1 :
                return onChangeDeleteVehicleLayoutPairingVehicle((com.vw.remote.databinding.LayoutDeleteVehiclePairingVehicleBinding) object, fieldId);
            case 2 :
                return onChangeDeleteVehicleViewModelViewState((androidx.databinding.ObservableField<com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState>) object, fieldId);
            case 3 :
                return onChangeDeleteVehicleLayoutSteps((com.vw.remote.databinding.LayoutPairingViewStatusBinding) object, fieldId);
            case 4 :
                return onChangeDeleteVehicleLayoutDeleteSmartphonePairingView((com.vw.remote.databinding.LayoutDeleteVehiclePairingSmartphoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeleteVehicleLayoutRemoveVehicleView(com.vw.remote.databinding.LayoutDeleteVehiclePairingRemoveVehicleBinding DeleteVehicleLayoutRemoveVehicleView, int fieldId) {
        // Only a whole-object change (BR._all) marks this slot dirty. A change to one named
        // property returns false, which tells the caller nothing here needs rebinding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeleteVehicleLayoutPairingVehicle(com.vw.remote.databinding.LayoutDeleteVehiclePairingVehicleBinding DeleteVehicleLayoutPairingVehicle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls inside mask 0x64, so a viewState change recomputes the visibilities. Bits 0x1,
     * 0x2, 0x8 and 0x10 from the other handlers are outside that mask.
     */
    private boolean onChangeDeleteVehicleViewModelViewState(androidx.databinding.ObservableField<com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState> DeleteVehicleViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeleteVehicleLayoutSteps(com.vw.remote.databinding.LayoutPairingViewStatusBinding DeleteVehicleLayoutSteps, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeleteVehicleLayoutDeleteSmartphonePairingView(com.vw.remote.databinding.LayoutDeleteVehiclePairingSmartphoneBinding DeleteVehicleLayoutDeleteSmartphonePairingView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset together under the lock. A change that arrives during the
        // pass therefore sets fresh bits for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceList = false;
        int deleteVehicleViewModelViewStateIsDeleteVehicleButtonDeleteVehicleAndroidVisibilityVISIBLEButtonDeleteVehicleAndroidVisibilityINVISIBLE = 0;
        androidx.databinding.ObservableField<com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState> deleteVehicleViewModelViewState = null;
        com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState deleteVehicleViewModelViewStateGet = null;
        boolean deleteVehicleViewModelViewStateIsDeletePairingInVehicle = false;
        int deleteVehicleViewModelViewStateIsDeletePairingInVehicleFloatingActionButtonContinueAndroidInt0BUTTONButtonDeleteVehicleAndroidVisibilityINVISIBLE = 0;
        boolean deleteVehicleViewModelViewStateIsDeleteVehicle = false;
        boolean deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceListDeleteVehicleViewModelViewStateIsDeleteVehicleFalse = false;
        boolean deleteVehicleViewModelViewStateIsDeletePairingInVehicleOrDeleteVehicleFromDeviceList = false;
        int buttonBackIsDeleteVehicleOrDeleteVehicleFromDeviceList = 0;
        com.vw.remote.unpairing.DeleteVehicleViewModel deleteVehicleViewModel = mDeleteVehicleViewModel;

        // 0x64 is 0x40, 0x20 and 0x4 combined: invalidateAll, a replaced view model, or a changed
        // viewState.
        if ((dirtyFlags & 0x64L) != 0) {



            if ((dirtyFlags & 0x64L) != 0) {

                    if (deleteVehicleViewModel != null) {
                        // read deleteVehicleViewModel.viewState
                        deleteVehicleViewModelViewState = deleteVehicleViewModel.getViewState();
                    }
                // Slot 2 is re-registered on every such pass, so observation follows the current
                // model's viewState field. It is passed null when there is no model.
                updateRegistration(2, deleteVehicleViewModelViewState);


                // With no model or no field, the state stays null and all three equality checks
                // come out false.
                if (deleteVehicleViewModelViewState != null) {
                    // read deleteVehicleViewModel.viewState.get()
                    deleteVehicleViewModelViewStateGet = deleteVehicleViewModelViewState.get();
                }


                    // read deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE
                    deleteVehicleViewModelViewStateIsDeleteVehicle = (deleteVehicleViewModelViewStateGet) == (com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE);

                    // read deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_PAIRING_IN_VEHICLE
                    deleteVehicleViewModelViewStateIsDeletePairingInVehicle = (deleteVehicleViewModelViewStateGet) == (com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_PAIRING_IN_VEHICLE);

                    // read deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE_FROM_DEVICE_LIST
                    deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceList = (deleteVehicleViewModelViewStateGet) == (com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE_FROM_DEVICE_LIST);
                // These bits, from 0x80 to 0x10000, are set only on the local copy. They record
                // which side of each state test was taken, per the flag mapping.
                if((dirtyFlags & 0x64L) != 0) {
                    if(deleteVehicleViewModelViewStateIsDeleteVehicle) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(deleteVehicleViewModelViewStateIsDeletePairingInVehicle) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceList) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE ? View.VISIBLE : View.INVISIBLE
                    deleteVehicleViewModelViewStateIsDeleteVehicleButtonDeleteVehicleAndroidVisibilityVISIBLEButtonDeleteVehicleAndroidVisibilityINVISIBLE = ((deleteVehicleViewModelViewStateIsDeleteVehicle) ? (android.view.View.VISIBLE) : (View.INVISIBLE));
            }
            // Two OR-combinations of the state tests feed the back button and the continue button.
            // The delete button uses the plain DELETE_VEHICLE test.
            if ((dirtyFlags & 0x64L) != 0) {

                    // read deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE_FROM_DEVICE_LIST || deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE
                    deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceListDeleteVehicleViewModelViewStateIsDeleteVehicleFalse = deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceList || deleteVehicleViewModelViewStateIsDeleteVehicle;

                    // read deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_PAIRING_IN_VEHICLE || deleteVehicleViewModel.viewState.get() == com.vw.remote.unpairing.DeleteVehicleViewModel.ViewState.DELETE_VEHICLE_FROM_DEVICE_LIST
                    deleteVehicleViewModelViewStateIsDeletePairingInVehicleOrDeleteVehicleFromDeviceList = deleteVehicleViewModelViewStateIsDeletePairingInVehicle || deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceList;
                if((dirtyFlags & 0x64L) != 0) {
                    if(deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceListDeleteVehicleViewModelViewStateIsDeleteVehicleFalse) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(deleteVehicleViewModelViewStateIsDeletePairingInVehicleOrDeleteVehicleFromDeviceList) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (DELETE_VEHICLE_FROM_DEVICE_LIST || DELETE_VEHICLE) ? View.VISIBLE : View.GONE
                    buttonBackIsDeleteVehicleOrDeleteVehicleFromDeviceList = ((deleteVehicleViewModelViewStateIsDeleteVehicleFromDeviceListDeleteVehicleViewModelViewStateIsDeleteVehicleFalse) ? (android.view.View.VISIBLE) : (View.GONE));

                    // read (DELETE_PAIRING_IN_VEHICLE || DELETE_VEHICLE_FROM_DEVICE_LIST) ? View.VISIBLE : View.INVISIBLE
                    deleteVehicleViewModelViewStateIsDeletePairingInVehicleFloatingActionButtonContinueAndroidInt0BUTTONButtonDeleteVehicleAndroidVisibilityINVISIBLE = ((deleteVehicleViewModelViewStateIsDeletePairingInVehicleOrDeleteVehicleFromDeviceList) ? (android.view.View.VISIBLE) : (View.INVISIBLE));
            }
        }
        // Worked outcomes for back, continue and delete. DELETE_VEHICLE gives VISIBLE, INVISIBLE,
        // VISIBLE. DELETE_PAIRING_IN_VEHICLE gives GONE, VISIBLE, INVISIBLE.
        // DELETE_VEHICLE_FROM_DEVICE_LIST gives VISIBLE, VISIBLE, INVISIBLE. Null or any other
        // state gives GONE, INVISIBLE, INVISIBLE. When no bit in 0x64 is set, visibilities are
        // left as they were.
        if ((dirtyFlags & 0x64L) != 0) {

            this.deleteVehicleButtonBack.setVisibility(buttonBackIsDeleteVehicleOrDeleteVehicleFromDeviceList);
            this.floatingActionButtonContinue.setVisibility(deleteVehicleViewModelViewStateIsDeletePairingInVehicleFloatingActionButtonContinueAndroidInt0BUTTONButtonDeleteVehicleAndroidVisibilityINVISIBLE);
            this.materialButtonButtonDeleteVehicle.setVisibility(deleteVehicleViewModelViewStateIsDeleteVehicleButtonDeleteVehicleAndroidVisibilityVISIBLEButtonDeleteVehicleAndroidVisibilityINVISIBLE);
        }
        // The included bindings run on every pass, whatever this object's bits were. Each one
        // applies only its own pending changes.
        executeBindingsOn(deleteVehicleLayoutSteps);
        executeBindingsOn(deleteVehicleLayoutPairingVehicle);
        executeBindingsOn(deleteVehicleLayoutDeleteSmartphonePairingView);
        executeBindingsOn(deleteVehicleLayoutRemoveVehicleView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deleteVehicleLayoutRemoveVehicleView
        flag 1 (0x2L): deleteVehicleLayoutPairingVehicle
        flag 2 (0x4L): deleteVehicleViewModel.viewState
        flag 3 (0x8L): deleteVehicleLayoutSteps
        flag 4 (0x10L): deleteVehicleLayoutDeleteSmartphonePairingView
        flag 5 (0x20L): deleteVehicleViewModel
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): viewState != DELETE_VEHICLE_FROM_DEVICE_LIST
        flag 8 (0x100L): viewState == DELETE_VEHICLE_FROM_DEVICE_LIST
        flag 9 (0x200L): !(DELETE_PAIRING_IN_VEHICLE || DELETE_VEHICLE_FROM_DEVICE_LIST)
        flag 10 (0x400L): DELETE_PAIRING_IN_VEHICLE || DELETE_VEHICLE_FROM_DEVICE_LIST
        flag 11 (0x800L): viewState != DELETE_VEHICLE
        flag 12 (0x1000L): viewState == DELETE_VEHICLE
        flag 13 (0x2000L): viewState != DELETE_PAIRING_IN_VEHICLE
        flag 14 (0x4000L): viewState == DELETE_PAIRING_IN_VEHICLE
        flag 15 (0x8000L): !(DELETE_VEHICLE_FROM_DEVICE_LIST || DELETE_VEHICLE)
        flag 16 (0x10000L): DELETE_VEHICLE_FROM_DEVICE_LIST || DELETE_VEHICLE
    flag mapping end*/
}
