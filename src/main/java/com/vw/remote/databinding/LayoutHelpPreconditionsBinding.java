/*
 * Holds typed references to the six included enumeration-item bindings and the hint text view of
 * the preconditions help layout, and offers static factories that inflate or bind that layout. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones, which call the ViewDataBinding helpers with layout_help_preconditions. The
 * class is abstract, so every instance these factories return is of a subclass.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHelpPreconditionsBinding extends ViewDataBinding {
    @NonNull
    public final ListItemEnumerationBinding enumerationitemviewHelpPreconditions1;
    @NonNull
    public final ListItemEnumerationBinding enumerationitemviewHelpPreconditions2;
    @NonNull
    public final ListItemEnumerationBinding enumerationitemviewHelpPreconditions3;
    @NonNull
    public final ListItemEnumerationBinding enumerationitemviewHelpPreconditions4;
    @NonNull
    public final ListItemEnumerationBinding enumerationitemviewHelpPreconditions5;
    @NonNull
    public final ListItemEnumerationBinding enumerationitemviewHelpPreconditions6;
    @NonNull
    public final TextView textviewHelpSectionHelpPreconditionsHint;
    /**
     * Each included binding is registered with setContainedBinding right after being stored,
     * making it a child of this binding for rebinds; the hint text view is a plain view and is
     * only stored.
     */
    protected LayoutHelpPreconditionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListItemEnumerationBinding enumerationitemviewHelpPreconditions1
        , ListItemEnumerationBinding enumerationitemviewHelpPreconditions2
        , ListItemEnumerationBinding enumerationitemviewHelpPreconditions3
        , ListItemEnumerationBinding enumerationitemviewHelpPreconditions4
        , ListItemEnumerationBinding enumerationitemviewHelpPreconditions5
        , ListItemEnumerationBinding enumerationitemviewHelpPreconditions6
        , TextView textviewHelpSectionHelpPreconditionsHint
    ) {
        // _localFieldCount is passed through unchanged; it sizes the superclass's table of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.enumerationitemviewHelpPreconditions1 = enumerationitemviewHelpPreconditions1;
        setContainedBinding(this.enumerationitemviewHelpPreconditions1);
        this.enumerationitemviewHelpPreconditions2 = enumerationitemviewHelpPreconditions2;
        setContainedBinding(this.enumerationitemviewHelpPreconditions2);
        this.enumerationitemviewHelpPreconditions3 = enumerationitemviewHelpPreconditions3;
        setContainedBinding(this.enumerationitemviewHelpPreconditions3);
        this.enumerationitemviewHelpPreconditions4 = enumerationitemviewHelpPreconditions4;
        setContainedBinding(this.enumerationitemviewHelpPreconditions4);
        this.enumerationitemviewHelpPreconditions5 = enumerationitemviewHelpPreconditions5;
        setContainedBinding(this.enumerationitemviewHelpPreconditions5);
        this.enumerationitemviewHelpPreconditions6 = enumerationitemviewHelpPreconditions6;
        setContainedBinding(this.enumerationitemviewHelpPreconditions6);
        this.textviewHelpSectionHelpPreconditionsHint = textviewHelpSectionHelpPreconditionsHint;
    }
    /**
     * Uses the default component; attachToRoot decides whether the inflated view is added to root
     * or only uses root for layout parameters.
     */
    @NonNull
    public static LayoutHelpPreconditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHelpPreconditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutHelpPreconditionsBinding>inflateInternal(inflater, com.vw.remote.R.layout.layout_help_preconditions, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutHelpPreconditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHelpPreconditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null as parent and false for attaching, so the caller must add the returned root
        // view to a parent itself.
        return ViewDataBinding.<LayoutHelpPreconditionsBinding>inflateInternal(inflater, com.vw.remote.R.layout.layout_help_preconditions, null, false, component);
    }
    /**
     * Binds to a view already inflated from layout_help_preconditions, using the default
     * component.
     */
    @NonNull
    public static LayoutHelpPreconditionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHelpPreconditionsBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the library's bind with this layout's id, which selects the binding class
        // to create; the result is then cast to this type.
        return (LayoutHelpPreconditionsBinding)bind(component, view, com.vw.remote.R.layout.layout_help_preconditions);
    }
}
