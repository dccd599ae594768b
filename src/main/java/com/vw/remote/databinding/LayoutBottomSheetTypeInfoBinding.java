/*
 * Exposes the views of the bottom sheet information layout, two buttons and three texts, together
 * with the bottom sheet view model whose content they show. An instance comes either from one of
 * the inflate overloads, which load R.layout.layout_bottom_sheet_type_info, or from bind on a view
 * that already holds that layout. Both routes go through ViewDataBinding and return the concrete
 * subclass. That subclass fills the five final fields through the protected constructor and
 * implements setViewModel, while getViewModel reads mViewModel directly.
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

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;
import com.vw.remote.bottomsheet.VWBottomSheetViewModel;

public abstract class LayoutBottomSheetTypeInfoBinding extends ViewDataBinding {

    /**
     * Each view field is final and non-null, set once in the constructor from the views matched in
     * the inflated layout.
     */
    @NonNull
    public final MaterialButton buttonBottomSheetNegative;

    @NonNull
    public final MaterialButton buttonBottomSheetPositive;

    @NonNull
    public final TextView textViewBottomSheetDescription;

    @NonNull
    public final TextView textViewBottomSheetHint;

    @NonNull
    public final TextView textViewBottomSheetTitle;

    /**
     * Holds the model last stored by setViewModel in the subclass. It is null when no model is
     * set, and getViewModel returns it unchanged.
     */
    @Bindable
    protected VWBottomSheetViewModel mViewModel;

    protected LayoutBottomSheetTypeInfoBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, MaterialButton buttonBottomSheetNegative,
                                               MaterialButton buttonBottomSheetPositive, TextView textViewBottomSheetDescription,
                                               TextView textViewBottomSheetHint, TextView textViewBottomSheetTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBottomSheetNegative = buttonBottomSheetNegative;
        this.buttonBottomSheetPositive = buttonBottomSheetPositive;
        this.textViewBottomSheetDescription = textViewBottomSheetDescription;
        this.textViewBottomSheetHint = textViewBottomSheetHint;
        this.textViewBottomSheetTitle = textViewBottomSheetTitle;
    }

    /**
     * Abstract here. LayoutBottomSheetTypeInfoBindingImpl stores the model, sets its dirty bit,
     * notifies listeners and requests a rebind.
     */
    public abstract void setViewModel(@Nullable com.vw.remote.bottomsheet.VWBottomSheetViewModel viewModel);

    @Nullable
    public com.vw.remote.bottomsheet.VWBottomSheetViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Loads the layout under root with DataBindingUtil's default component and returns the typed
     * binding.
     */
    @NonNull
    public static LayoutBottomSheetTypeInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the component straight to inflateInternal together with this layout's id.
     */
    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSheetTypeInfoBinding>inflateInternal(inflater,
                R.layout.layout_bottom_sheet_type_info, root, attachToRoot, component);
    }

    /**
     * Loads with a null parent and attachToRoot false, so the caller must add the binding's root
     * view to a container itself.
     */
    @NonNull
    public static LayoutBottomSheetTypeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSheetTypeInfoBinding>inflateInternal(inflater,
                R.layout.layout_bottom_sheet_type_info, null, false, component);
    }

    /**
     * Attaches to an already inflated view of this layout. The cast narrows the library's result
     * to this type.
     */
    @NonNull
    public static LayoutBottomSheetTypeInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeInfoBinding bind(@NonNull View view,
                                                        @Nullable Object component) {
        return (LayoutBottomSheetTypeInfoBinding) bind(component, view, R.layout.layout_bottom_sheet_type_info);
    }
}
