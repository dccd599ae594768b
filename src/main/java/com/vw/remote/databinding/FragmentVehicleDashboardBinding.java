/*
 * Gives typed access to the views of the vehicle dashboard layout and to the view model they show.
 * Callers get an instance in one of two ways: they inflate R.layout.fragment_vehicle_dashboard
 * through one of the inflate overloads, or they attach to an already inflated view with bind. Both
 * routes end in a ViewDataBinding library call that builds the concrete subclass. That subclass
 * receives the five views through the protected constructor and implements setUiModel, while
 * getUiModel reads the shared mUiModel field directly.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;
import com.vw.remote.vehicledashboard.VehicleDashboardViewModel;

/**
 * Binding for R.layout.fragment_vehicle_dashboard. It holds five views as final fields and the
 * dashboard's view model as its variable uiModel, from which it shows the view state.
 */
public abstract class FragmentVehicleDashboardBinding extends ViewDataBinding {

    public final ImageView imageViewVehicleDashboard;
    public final MaterialButton materialButtonVehicleDashboard;
    public final TextView textViewConfigureVehicleVehicleDashboard;
    public final TextView textViewDescriptionVehicleDashboard;
    public final TextView textViewTitleVehicleDashboard;

    @Bindable
    protected VehicleDashboardViewModel mUiModel;

    protected FragmentVehicleDashboardBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, ImageView imageViewVehicleDashboard,
                                              MaterialButton materialButtonVehicleDashboard, TextView textViewConfigureVehicleVehicleDashboard,
                                              TextView textViewDescriptionVehicleDashboard,
                                              TextView textViewTitleVehicleDashboard) {
        // The parent constructor records the root view and the number of observable fields the
        // concrete subclass tracks, before the view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewVehicleDashboard = imageViewVehicleDashboard;
        this.materialButtonVehicleDashboard = materialButtonVehicleDashboard;
        this.textViewConfigureVehicleVehicleDashboard = textViewConfigureVehicleVehicleDashboard;
        this.textViewDescriptionVehicleDashboard = textViewDescriptionVehicleDashboard;
        this.textViewTitleVehicleDashboard = textViewTitleVehicleDashboard;
    }

    /**
     * Left abstract, so the concrete binding supplies both the storing of the model and any
     * refresh of the views.
     */
    public abstract void setUiModel(@Nullable VehicleDashboardViewModel uiModel);

    @Nullable
    public VehicleDashboardViewModel getUiModel() {
        return mUiModel;
    }

    /**
     * Inflates the layout under root with the process-wide default binding component. With
     * attachToRoot false, root only supplies layout parameters and does not become the parent.
     */
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object component) {
        // inflateInternal inflates the given layout id and returns the binding typed by the
        // explicit type argument. The component is passed through as is and may be null.
        return ViewDataBinding.<FragmentVehicleDashboardBinding>inflateInternal(inflater,
                R.layout.fragment_vehicle_dashboard, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root to
     * a container itself.
     */
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        return ViewDataBinding.<FragmentVehicleDashboardBinding>inflateInternal(inflater,
                R.layout.fragment_vehicle_dashboard, null, false, component);
    }

    /**
     * Wraps a view that already holds this layout, using the default component. The result of the
     * library's general bind is cast to this type.
     */
    public static FragmentVehicleDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVehicleDashboardBinding bind(@NonNull View view,
                                                       @Nullable Object component) {
        return (FragmentVehicleDashboardBinding) bind(component, view, R.layout.fragment_vehicle_dashboard);
    }
}
