/*
 * Drives the vehicle dashboard's title, description, button and configure text from a
 * VehicleDashboardViewModel. setUiModel and onFieldChange record causes as bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots the bits, re-registers observers on the model's view
 * state, its selected vehicle and that vehicle, and recomputes every text and visibility from
 * those values. Bits 0 to 2 come from observed fields, bit 3 from a new model and bit 4 from
 * invalidateAll, and any one of them triggers the full recompute.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class FragmentVehicleDashboardBindingImpl extends FragmentVehicleDashboardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 5, and the root ConstraintLayout takes slot 0, which is kept as
        // mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewVehicleDashboard, 1);
        sViewsWithIds.put(R.id.materialButtonVehicleDashboard, 2);
        sViewsWithIds.put(R.id.textViewConfigureVehicleVehicleDashboard, 3);
        sViewsWithIds.put(R.id.textViewDescriptionVehicleDashboard, 4);
        sViewsWithIds.put(R.id.textViewTitleVehicleDashboard, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVehicleDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVehicleDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: the view state (0), the selected vehicle field (1) and
        // that vehicle itself (2), whose name the title shows.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 belongs to no field and only marks a full refresh. It lies inside the
                // 0x1f mask, so the next pass recomputes everything.
                mDirtyFlags = 0x10L;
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
        // Only BR.uiModel is accepted; a value that is not a VehicleDashboardViewModel fails the
        // cast with ClassCastException.
        if (BR.uiModel == variableId) {
            setUiModel((com.vw.remote.vehicledashboard.VehicleDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable com.vw.remote.vehicledashboard.VehicleDashboardViewModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            // Only marks bit 0x8 here. Observers for the new model's fields are attached later, in
            // executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of an observed field (0x1 view state, 0x2 selected vehicle, 0x4 the vehicle's
        // name or colour) rebinds the texts.
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
                // Example: a change to the selected vehicle arrives as localFieldId 1 and sets 1L
                // << 1 = 0x2. Returning true lets the base class schedule the rebind.
                mDirtyFlags |= (1L << localFieldId);
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vw.remote.vehicledashboard.VehicleDashboardViewModel uiModel = mUiModel;
        com.vw.remote.vehicledashboard.DashboardViewState viewState = null;
        com.vw.remote.vehicle.Vehicle vehicle = null;

        // 0x1f covers all five bits, so a single cause is enough to run the whole block.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (uiModel != null) {
                // Registering slot 0 routes later view-state changes back through onFieldChange.
                // With a null model, slots 0 and 1 are released instead.
                updateRegistration(0, uiModel.getViewState());
                viewState = uiModel.getViewState().get();
                updateRegistration(1, uiModel.getSelectedVehicle());
                vehicle = uiModel.getSelectedVehicle().get();
            } else {
                updateRegistration(0, null);
                updateRegistration(1, null);
            }
            // Runs after the reads, so slot 2 follows whichever vehicle is now selected; a null
            // vehicle releases it.
            updateRegistration(2, vehicle);

            android.content.res.Resources resources = getRoot().getResources();
            // Example: view state VEHICLE_IN_RANGE with a vehicle named "My car" gives title "My
            // car", the in-range description, a visible start-parking button and a visible
            // configure text.
            boolean noVehicle = vehicle == null
                    || viewState == com.vw.remote.vehicledashboard.DashboardViewState.NO_PAIRED_VEHICLE;
            String title = noVehicle ? resources.getString(R.string.dashboard_no_paired_vehicle_title)
                    : vehicle.getName();
            int description;
            // 0 means no button. Only NO_PAIRED_VEHICLE and VEHICLE_IN_RANGE choose a label.
            int button = 0;
            // A null view state becomes UNKNOWN, which has no case and falls to default. With no
            // model at all, the result is the no-paired title, the unknown description, no button
            // and a hidden configure text.
            switch (viewState == null ? com.vw.remote.vehicledashboard.DashboardViewState.UNKNOWN : viewState) {
                case NO_PAIRED_VEHICLE:
                    description = R.string.dashboard_state_no_paired_vehicle;
                    button = R.string.dashboard_button_add_vehicle;
                    break;
                case BLUETOOTH_PERMISSION_DENIED:
                case BLUETOOTH_PERMISSION_BLOCKED:
                    description = R.string.dashboard_state_bluetooth_permission;
                    break;
                case BLUETOOTH_DISABLED:
                    description = R.string.dashboard_state_bluetooth_disabled;
                    break;
                case LOCATION_DISABLED:
                    description = R.string.dashboard_state_location_disabled;
                    break;
                case VEHICLE_IN_PLAY_PROTECTION:
                    description = R.string.dashboard_state_play_protection;
                    break;
                case VEHICLE_IN_RANGE:
                    description = R.string.dashboard_state_vehicle_in_range;
                    button = R.string.dashboard_button_start_parking;
                    break;
                case VEHICLE_NOT_IN_RANGE:
                    description = R.string.dashboard_state_vehicle_not_in_range;
                    break;
                case APP_UPDATE_NEEDED:
                    description = R.string.dashboard_state_app_update_needed;
                    break;
                case DDA_UPDATE_NEEDED:
                    description = R.string.dashboard_state_dda_update_needed;
                    break;
                default:
                    description = R.string.dashboard_state_unknown;
                    break;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitleVehicleDashboard, title);
            this.textViewDescriptionVehicleDashboard.setText(description);
            // 0 is not a valid string resource, so setText is skipped and the button is hidden
            // below instead.
            if (button != 0) {
                this.materialButtonVehicleDashboard.setText(button);
            }
            this.materialButtonVehicleDashboard.setVisibility(button != 0 ? View.VISIBLE : View.GONE);
            // Hidden whenever noVehicle is true, including when a vehicle is selected but the
            // state is NO_PAIRED_VEHICLE.
            this.textViewConfigureVehicleVehicleDashboard.setVisibility(noVehicle ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel.viewState
        flag 1 (0x2L): uiModel.selectedVehicle
        flag 2 (0x4L): uiModel.selectedVehicle.get()
        flag 3 (0x8L): uiModel
        flag 4 (0x10L): null
    flag mapping end*/
}
