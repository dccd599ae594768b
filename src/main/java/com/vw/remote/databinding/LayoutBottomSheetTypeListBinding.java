/*
 * Exposes the list bottom sheet layout's RecyclerView and close text, together with the bottom
 * sheet view model. Instances come either from the inflate overloads, which load
 * R.layout.layout_bottom_sheet_type_list through ViewDataBinding, or from bind on a view that
 * already holds that layout. The concrete subclass passes both views to the protected constructor
 * and implements setViewModel, while getViewModel returns mViewModel unchanged.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vw.remote.R;
import com.vw.remote.bottomsheet.VWBottomSheetViewModel;

public abstract class LayoutBottomSheetTypeListBinding extends ViewDataBinding {

    /**
     * Nothing in this class sets an adapter or layout manager; the binding only hands out the
     * view.
     */
    @NonNull
    public final RecyclerView recyclerViewBottomSheetList;

    @NonNull
    public final TextView textViewBottomSheetCloseButton;

    /**
     * Has the same VWBottomSheetViewModel type as the information layout's binding. It is null
     * until the subclass stores a model.
     */
    @Bindable
    protected VWBottomSheetViewModel mViewModel;

    protected LayoutBottomSheetTypeListBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, RecyclerView recyclerViewBottomSheetList,
                                               TextView textViewBottomSheetCloseButton) {
        // The parent constructor stores the root view and the observable field count before the
        // two view references are kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewBottomSheetList = recyclerViewBottomSheetList;
        this.textViewBottomSheetCloseButton = textViewBottomSheetCloseButton;
    }

    /**
     * Abstract, so the concrete binding supplies how a new model is stored and shown.
     */
    public abstract void setViewModel(@Nullable VWBottomSheetViewModel viewModel);

    @Nullable
    public VWBottomSheetViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component. root provides layout parameters, and it becomes
     * the parent only when attachToRoot is true.
     */
    @NonNull
    public static LayoutBottomSheetTypeListBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeListBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSheetTypeListBinding>inflateInternal(inflater,
                R.layout.layout_bottom_sheet_type_list, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with a null parent, leaving the caller to attach the root view.
     */
    @NonNull
    public static LayoutBottomSheetTypeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeListBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSheetTypeListBinding>inflateInternal(inflater,
                R.layout.layout_bottom_sheet_type_list, null, false, component);
    }

    /**
     * Binds to an existing view of this layout with the default component and casts the result.
     */
    @NonNull
    public static LayoutBottomSheetTypeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeListBinding bind(@NonNull View view,
                                                        @Nullable Object component) {
        return (LayoutBottomSheetTypeListBinding) bind(component, view, R.layout.layout_bottom_sheet_type_list);
    }
}
