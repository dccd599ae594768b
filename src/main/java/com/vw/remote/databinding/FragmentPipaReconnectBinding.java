/*
 * Defines the typed view holder for the reconnect bottom-sheet layout, with final references to
 * its button, container, progress bar and two text views. The static factories either inflate
 * fragment_pipa_reconnect or bind an already inflated view, and the library returns the concrete
 * subclass that matches the layout.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class FragmentPipaReconnectBinding extends androidx.databinding.ViewDataBinding {
    protected FragmentPipaReconnectBinding(
        Object _bindingComponent,
        android.view.View _root,
        int _localFieldCount,
        com.google.android.material.button.MaterialButton buttonReconnect,
        androidx.constraintlayout.widget.ConstraintLayout layoutBottomSheetReconnect,
        android.widget.ProgressBar progressBarReconnect,
        android.widget.TextView textViewHintReconnect,
        android.widget.TextView textViewTitleReconnect
    ) {
        // The superclass receives the count of observed local fields. The view references are
        // assigned after it so that subclass constructors can use them.
        super(
            _bindingComponent,
            _root,
            _localFieldCount
        );
        this.buttonReconnect = buttonReconnect;
        this.layoutBottomSheetReconnect = layoutBottomSheetReconnect;
        this.progressBarReconnect = progressBarReconnect;
        this.textViewHintReconnect = textViewHintReconnect;
        this.textViewTitleReconnect = textViewTitleReconnect;
    }

    public final com.google.android.material.button.MaterialButton buttonReconnect;
    public final ConstraintLayout layoutBottomSheetReconnect;
    public final ProgressBar progressBarReconnect;
    public final TextView textViewHintReconnect;
    public final TextView textViewTitleReconnect;

    public static FragmentPipaReconnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This overload uses DataBindingUtil's default binding component for the four-argument
        // inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPipaReconnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters for the new view.
        return (FragmentPipaReconnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pipa_reconnect, root, attachToRoot, bindingComponent);
    }

    public static FragmentPipaReconnectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPipaReconnectBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the inflated root view gets no layout parameters from a container and
        // stays detached.
        return (FragmentPipaReconnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pipa_reconnect, null, false, bindingComponent);
    }

    public static FragmentPipaReconnectBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPipaReconnectBinding bind(android.view.View view, Object bindingComponent) {
        // This reuses a view that was already inflated from fragment_pipa_reconnect instead of
        // inflating a new one, and casts the result to this type.
        return (FragmentPipaReconnectBinding)bind(bindingComponent, view, R.layout.fragment_pipa_reconnect);
    }
}
