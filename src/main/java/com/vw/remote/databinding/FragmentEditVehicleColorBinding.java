/*
 * Declares typed references to the edit-vehicle-color layout's save button and list, plus a
 * view-model slot, and offers static factories that inflate or bind that layout. A subclass
 * supplies the setter and the view mapping.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;
import com.vw.remote.edit.EditVehicleColorViewModel;

public abstract class FragmentEditVehicleColorBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton buttonEditVehicleColorSave;
    @NonNull
    public final RecyclerView recyclerViewEditVehicleColor;
    /**
     * Held here and returned by getViewModel. Only a subclass's setViewModel writes it.
     */
    @Bindable
    protected EditVehicleColorViewModel mViewModel;

    /**
     * The views arrive already resolved from the subclass's binding array. _localFieldCount tells
     * the base class how many observed slots to allocate.
     */
    protected FragmentEditVehicleColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton buttonEditVehicleColorSave
        , androidx.recyclerview.widget.RecyclerView recyclerViewEditVehicleColor
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonEditVehicleColorSave = buttonEditVehicleColorSave;
        this.recyclerViewEditVehicleColor = recyclerViewEditVehicleColor;
    }
    public abstract void setViewModel(@Nullable EditVehicleColorViewModel viewModel);
    @Nullable
    public EditVehicleColorViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEditVehicleColorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditVehicleColorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEditVehicleColorBinding>inflateInternal(inflater, R.layout.fragment_edit_vehicle_color, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEditVehicleColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditVehicleColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the view is inflated unattached, so the caller
        // must add it to a hierarchy.
        return ViewDataBinding.<FragmentEditVehicleColorBinding>inflateInternal(inflater, R.layout.fragment_edit_vehicle_color, null, false, component);
    }
    /**
     * The view must already come from fragment_edit_vehicle_color. The result is cast to this
     * type.
     */
    public static FragmentEditVehicleColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEditVehicleColorBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEditVehicleColorBinding)bind(component, view, R.layout.fragment_edit_vehicle_color);
    }
}
