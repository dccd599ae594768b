/*
 * Binds the pairing screen's layout to a PairingViewModel. It shows or hides the continue and back
 * buttons by the view model's current step, enables continue only when Bluetooth is on and
 * permissions are granted, hands the view model to the vehicles-in-range include, and forwards
 * continue clicks to pairingBluetoothButtonClicked. Setters and observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits in one
 * locked step and updates just the views whose bits were set. Four included layout bindings are
 * invalidated, checked for pending work, given the lifecycle owner and executed together with this
 * one.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;

/**
 * Implementing the generated click Listener lets mCallback1 route clicks on the continue button
 * back into _internalCallbackOnClick.
 */
public class FragmentPairingBindingImpl extends FragmentPairingBinding implements com.vw.remote.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: 0 is the root layout, 1 the ViewFlipper, 2 the back TextView, 3 the
        // continue button, and 4 to 7 the included layout bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The status include sits directly in the root layout (slot 0) and its binding is stored
        // in slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_pairing_view_status"},
            new int[] {4},
            new int[] {com.vw.remote.R.layout.layout_pairing_view_status});
        // These three includes live inside the ViewFlipper (slot 1) and are stored in slots 5, 6
        // and 7, the order the super constructor casts them in.
        sIncludes.setIncludes(1, 
            new String[] {"layout_pairing_bluetooth_device", "layout_pairing_bluetooth_vehicle", "layout_pairing_vehicles_in_range"},
            new int[] {5, 6, 7},
            new int[] {com.vw.remote.R.layout.layout_pairing_bluetooth_device,
                com.vw.remote.R.layout.layout_pairing_bluetooth_vehicle,
                com.vw.remote.R.layout.layout_pairing_vehicles_in_range});
        // With no id map, only views tagged for binding are collected by mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentPairingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the eight-slot array that the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPairingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, matching ids 0 to 6 handled in onFieldChange.
        super(bindingComponent, root, 7
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.vw.remote.databinding.LayoutPairingBluetoothDeviceBinding) bindings[5]
            , (com.vw.remote.databinding.LayoutPairingBluetoothVehicleBinding) bindings[6]
            , (com.vw.remote.databinding.LayoutPairingViewStatusBinding) bindings[4]
            , (com.vw.remote.databinding.LayoutPairingVehiclesInRangeBinding) bindings[7]
            , (android.widget.ViewFlipper) bindings[1]
            );
        // Once mapBindings has used the binding tags, each mapped view's tag is reset to null.
        this.floatingActionButtonContinue.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pairingButtonBack.setTag(null);
        this.pairingViewflipperContentViews.setTag(null);
        // setRootTag links this binding to the root view so later lookups of the binding from that
        // view find this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.vw.remote.generated.callback.OnClickListener(this, 1);
        // mCallback1 must exist before this call, because the first executeBindings it schedules
        // attaches mCallback1 under bit 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, replacing the all-ones start value. 0x200 lies
                // in every mask executeBindings tests against externally set bits (0x30b, 0x301,
                // 0x30a, 0x300, 0x200), so a full pass covers any bits dropped here.
                mDirtyFlags = 0x200L;
        }
        pairingLayoutSteps.invalidateAll();
        pairingLayoutBluetoothDevice.invalidateAll();
        pairingLayoutBluetoothVehicle.invalidateAll();
        pairingLayoutVehiclesInRange.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the four includes are then asked in turn, and any
        // pending work makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pairingLayoutSteps.hasPendingBindings()) {
            return true;
        }
        if (pairingLayoutBluetoothDevice.hasPendingBindings()) {
            return true;
        }
        if (pairingLayoutBluetoothVehicle.hasPendingBindings()) {
            return true;
        }
        if (pairingLayoutVehiclesInRange.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result is true only for the two known variable ids; any other id returns false so
        // the caller can tell the variable is not part of this layout.
        boolean variableSet = true;
        if (BR.viewState == variableId) {
            setViewState((com.vw.remote.pairing.PairingViewModel.ViewState) variable);
        }
        else if (BR.pairingViewModel == variableId) {
            setPairingViewModel((com.vw.remote.pairing.PairingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable com.vw.remote.pairing.PairingViewModel.ViewState ViewState) {
        this.mViewState = ViewState;
    }
    @Override
    public void setPairingViewModel(@Nullable com.vw.remote.pairing.PairingViewModel PairingViewModel) {
        // The field is stored before the dirty bit is set, so the rebind this method requests
        // reads the new view model.
        this.mPairingViewModel = PairingViewModel;
        synchronized(this) {
            // 0x100 is part of masks 0x30b, 0x301, 0x30a and 0x300, so every value derived from
            // the view model is recomputed on the next pass.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.pairingViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner to each include keeps their observation tied to the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        pairingLayoutSteps.setLifecycleOwner(lifecycleOwner);
        pairingLayoutBluetoothDevice.setLifecycleOwner(lifecycleOwner);
        pairingLayoutBluetoothVehicle.setLifecycleOwner(lifecycleOwner);
        pairingLayoutVehiclesInRange.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each slot maps to dirty bit 1
        // << id. For example, slot 3 (permissions) sets 0x8. Slots 0, 1 and 3 are view-model
        // observables; 2, 4, 5 and 6 are the included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangePairingViewModelCurrentViewState((androidx.databinding.ObservableField<com.vw.remote.pairing.PairingViewModel.ViewState>) object, fieldId);
            case 1 :
                return onChangePairingViewModelIsBluetoothOnDeviceActivated((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePairingLayoutBluetoothVehicle((com.vw.remote.databinding.LayoutPairingBluetoothVehicleBinding) object, fieldId);
            case 3 :
                return onChangePairingViewModelBluetoothPermissionsGranted((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangePairingLayoutSteps((com.vw.remote.databinding.LayoutPairingViewStatusBinding) object, fieldId);
            case 5 :
                return onChangePairingLayoutBluetoothDevice((com.vw.remote.databinding.LayoutPairingBluetoothDeviceBinding) object, fieldId);
            case 6 :
                return onChangePairingLayoutVehiclesInRange((com.vw.remote.databinding.LayoutPairingVehiclesInRangeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePairingViewModelCurrentViewState(androidx.databinding.ObservableField<com.vw.remote.pairing.PairingViewModel.ViewState> PairingViewModelCurrentViewState, int fieldId) {
        // Only a BR._all notification marks the field dirty and returns true; any other property
        // id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingViewModelIsBluetoothOnDeviceActivated(androidx.databinding.ObservableBoolean PairingViewModelIsBluetoothOnDeviceActivated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingLayoutBluetoothVehicle(com.vw.remote.databinding.LayoutPairingBluetoothVehicleBinding PairingLayoutBluetoothVehicle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingViewModelBluetoothPermissionsGranted(androidx.databinding.ObservableBoolean PairingViewModelBluetoothPermissionsGranted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingLayoutSteps(com.vw.remote.databinding.LayoutPairingViewStatusBinding PairingLayoutSteps, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingLayoutBluetoothDevice(com.vw.remote.databinding.LayoutPairingBluetoothDeviceBinding PairingLayoutBluetoothDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingLayoutVehiclesInRange(com.vw.remote.databinding.LayoutPairingVehiclesInRangeBinding PairingLayoutVehiclesInRange, int fieldId) {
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
        // The flags are copied and zeroed in one locked step. A change arriving while views are
        // being updated then sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<com.vw.remote.pairing.PairingViewModel.ViewState> pairingViewModelCurrentViewState = null;
        int pairingButtonBackVisibility = 0;
        int floatingActionButtonContinueVisibility = 0;
        androidx.databinding.ObservableBoolean pairingViewModelBluetoothPermissionsGranted = null;
        boolean pairingViewModelIsBluetoothOnDeviceActivatedPairingViewModelBluetoothPermissionsGranted = false;
        boolean viewStateBLUETOOTHDEVICE = false;
        com.vw.remote.pairing.PairingViewModel.ViewState pairingViewModelCurrentViewStateGetValue = null;
        com.vw.remote.pairing.PairingViewModel pairingViewModel = mPairingViewModel;
        androidx.databinding.ObservableBoolean pairingViewModelIsBluetoothOnDeviceActivated = null;
        boolean viewStateBLUETOOTHVEHICLE = false;
        boolean viewStateVEHICLESINRANGE = false;

        // 0x30b covers a full invalidate, a new view model, the current step, Bluetooth-on and
        // permissions; none of the view-model reads below run unless one of these changed.
        if ((dirtyFlags & 0x30bL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {

                if (pairingViewModel != null) {
                    // read pairingViewModel.currentViewState
                    pairingViewModelCurrentViewState = pairingViewModel.getCurrentViewState();
                }
                // Registering slot 0 on the current ObservableField (or clearing it when null)
                // makes a later set() on it reach onChangePairingViewModelCurrentViewState.
                updateRegistration(0, pairingViewModelCurrentViewState);

                if (pairingViewModelCurrentViewState != null) {
                    // read pairingViewModel.currentViewState.get()
                    pairingViewModelCurrentViewStateGetValue = pairingViewModelCurrentViewState.get();
                }

                // With no view model or no current step, both comparisons are false.
                viewStateBLUETOOTHVEHICLE = (pairingViewModelCurrentViewStateGetValue) == (com.vw.remote.pairing.PairingViewModel.ViewState.BLUETOOTH_VEHICLE);
                viewStateBLUETOOTHDEVICE = (pairingViewModelCurrentViewStateGetValue) == (com.vw.remote.pairing.PairingViewModel.ViewState.BLUETOOTH_DEVICE);
                // Each comparison's outcome is recorded as a derived bit: 0x800/0x400 for
                // BLUETOOTH_VEHICLE true/false and 0x20000/0x10000 for BLUETOOTH_DEVICE
                // true/false.
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewStateBLUETOOTHVEHICLE) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewStateBLUETOOTHDEVICE) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if((dirtyFlags & 0x30aL) != 0) {

                    if (pairingViewModel != null) {
                        // read pairingViewModel.isBluetoothOnDeviceActivated
                        pairingViewModelIsBluetoothOnDeviceActivated = pairingViewModel.isBluetoothOnDeviceActivated();
                        // read pairingViewModel.bluetoothPermissionsGranted
                        pairingViewModelBluetoothPermissionsGranted = pairingViewModel.getBluetoothPermissionsGranted();
                    }
                    updateRegistration(1, pairingViewModelIsBluetoothOnDeviceActivated);
                    // The enable value below ANDs both booleans, counting a null observable as
                    // false. For example, Bluetooth on with permissions missing gives true & false
                    // = false.
                    updateRegistration(3, pairingViewModelBluetoothPermissionsGranted);

                    // read pairingViewModel.isBluetoothOnDeviceActivated & pairingViewModel.bluetoothPermissionsGranted
                    pairingViewModelIsBluetoothOnDeviceActivatedPairingViewModelBluetoothPermissionsGranted = ((pairingViewModelIsBluetoothOnDeviceActivated != null) ? pairingViewModelIsBluetoothOnDeviceActivated.get() : false) & ((pairingViewModelBluetoothPermissionsGranted != null) ? pairingViewModelBluetoothPermissionsGranted.get() : false);
            }
        }

        // VEHICLES_IN_RANGE is compared only when bit 0x400 says the step is not
        // BLUETOOTH_VEHICLE. When it is, the back-button OR below is already true, so this stays
        // false.
        if ((dirtyFlags & 0x400L) != 0) {
                viewStateVEHICLESINRANGE = (pairingViewModelCurrentViewStateGetValue) == (com.vw.remote.pairing.PairingViewModel.ViewState.VEHICLES_IN_RANGE);
        }

        if ((dirtyFlags & 0x301L) != 0) {
                // the continue button is shown on the bluetooth device and bluetooth vehicle steps
                boolean viewStateBLUETOOTHDEVICEOrBLUETOOTHVEHICLE = (viewStateBLUETOOTHDEVICE) || (viewStateBLUETOOTHVEHICLE);
            if((dirtyFlags & 0x301L) != 0) {
                if(viewStateBLUETOOTHDEVICEOrBLUETOOTHVEHICLE) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // INVISIBLE keeps the button's space in the layout. For example, BLUETOOTH_DEVICE
                // gives VISIBLE, while VEHICLES_IN_RANGE or a null step gives INVISIBLE.
                floatingActionButtonContinueVisibility = ((viewStateBLUETOOTHDEVICEOrBLUETOOTHVEHICLE) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x301L) != 0) {
                // the back button is shown on the bluetooth vehicle and vehicles in range steps
                boolean viewStateBLUETOOTHVEHICLEOrVEHICLESINRANGE = (viewStateBLUETOOTHVEHICLE) || (viewStateVEHICLESINRANGE);
            if((dirtyFlags & 0x301L) != 0) {
                if(viewStateBLUETOOTHVEHICLEOrVEHICLESINRANGE) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // GONE removes the button from the layout. For example, VEHICLES_IN_RANGE gives
                // vehicle false, so 0x400 is set, in-range becomes true and the result is VISIBLE;
                // BLUETOOTH_DEVICE gives GONE.
                pairingButtonBackVisibility = ((viewStateBLUETOOTHVEHICLEOrVEHICLESINRANGE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x30aL) != 0) {
            // The enabled state is set apart from visibility, so a visible button can still be
            // disabled until both conditions hold.
            this.floatingActionButtonContinue.setEnabled(pairingViewModelIsBluetoothOnDeviceActivatedPairingViewModelBluetoothPermissionsGranted);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The listener is attached only on a full invalidate. It reads mPairingViewModel at
            // click time, so replacing the view model needs no reattachment.
            this.floatingActionButtonContinue.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.floatingActionButtonContinue.setVisibility(floatingActionButtonContinueVisibility);
            this.pairingButtonBack.setVisibility(pairingButtonBackVisibility);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Only the vehicles-in-range include receives the view model, on a full invalidate or
            // a new view model.
            this.pairingLayoutVehiclesInRange.setPairingViewModel(pairingViewModel);
        }
        // The includes run their own pending bindings after this layout's views are set, whatever
        // bits were handled here.
        executeBindingsOn(pairingLayoutSteps);
        executeBindingsOn(pairingLayoutBluetoothDevice);
        executeBindingsOn(pairingLayoutBluetoothVehicle);
        executeBindingsOn(pairingLayoutVehiclesInRange);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pairingViewModel
        com.vw.remote.pairing.PairingViewModel pairingViewModel = mPairingViewModel;
        // pairingViewModel != null
        boolean pairingViewModelJavaLangObjectNull = false;

        // The view model is read once into a local; a click while no view model is set does
        // nothing.
        pairingViewModelJavaLangObjectNull = (pairingViewModel) != (null);
        if (pairingViewModelJavaLangObjectNull) {
            pairingViewModel.pairingBluetoothButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
