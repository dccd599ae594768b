/*
 * Defines the typed view holder for the scenario-selection bottom sheet. It holds final references
 * to a ConstraintLayout container, a WrappingGridView, a progress bar, a confirm text view and two
 * title text views. The static factories inflate fragment_pipa_scenario_selection or bind an
 * existing view, and the concrete subclass for that layout receives the found views through the
 * protected constructor. The class declares no bindable variables, so it only gives typed access
 * to views.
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
import com.vw.remote.pilotedparking.views.WrappingGridView;

public abstract class FragmentPipaScenarioSelectionBinding extends androidx.databinding.ViewDataBinding {
    protected FragmentPipaScenarioSelectionBinding(
        Object _bindingComponent,
        android.view.View _root,
        int _localFieldCount,
        androidx.constraintlayout.widget.ConstraintLayout constraintLayoutScenarioSelectionBottomSheetContainer,
        com.vw.remote.pilotedparking.views.WrappingGridView gridViewScenarioSelectionBottomSheet,
        android.widget.ProgressBar progressbarScenarioSelectionBottomSheetProgress,
        android.widget.TextView textViewScenarioSelectionBottomSheetButtonConfirm,
        android.widget.TextView textviewScenarioSelectionBottomSheetTitle,
        android.widget.TextView textviewScenarioSelectionBottomSheetTitleInProgress
    ) {
        // The local field count is passed through unchanged, and the six views are stored after
        // the superclass has finished its setup.
        super(
            _bindingComponent,
            _root,
            _localFieldCount
        );
        this.constraintLayoutScenarioSelectionBottomSheetContainer = constraintLayoutScenarioSelectionBottomSheetContainer;
        this.gridViewScenarioSelectionBottomSheet = gridViewScenarioSelectionBottomSheet;
        this.progressbarScenarioSelectionBottomSheetProgress = progressbarScenarioSelectionBottomSheetProgress;
        this.textViewScenarioSelectionBottomSheetButtonConfirm = textViewScenarioSelectionBottomSheetButtonConfirm;
        this.textviewScenarioSelectionBottomSheetTitle = textviewScenarioSelectionBottomSheetTitle;
        this.textviewScenarioSelectionBottomSheetTitleInProgress = textviewScenarioSelectionBottomSheetTitleInProgress;
    }

    /**
     * There are two title views, one of them named for the in-progress state. Callers pick which
     * one is shown, because this class has no binding logic.
     */
    public final ConstraintLayout constraintLayoutScenarioSelectionBottomSheetContainer;
    public final WrappingGridView gridViewScenarioSelectionBottomSheet;
    public final ProgressBar progressbarScenarioSelectionBottomSheetProgress;
    public final TextView textViewScenarioSelectionBottomSheetButtonConfirm;
    public final TextView textviewScenarioSelectionBottomSheetTitle;
    public final TextView textviewScenarioSelectionBottomSheetTitleInProgress;

    public static FragmentPipaScenarioSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This delegates to the four-argument form with DataBindingUtil's default component, which
        // is the path to use instead of the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPipaScenarioSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The result is cast to this abstract type, whatever concrete subclass the layout resolves
        // to.
        return (FragmentPipaScenarioSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pipa_scenario_selection, root, attachToRoot, bindingComponent);
    }

    public static FragmentPipaScenarioSelectionBinding inflate(LayoutInflater inflater) {
        // This inflates without a parent, which matches the two-argument form below with a null
        // root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPipaScenarioSelectionBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passing a null root means no parent layout parameters are applied, so the caller must
        // attach the view itself.
        return (FragmentPipaScenarioSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pipa_scenario_selection, null, false, bindingComponent);
    }

    public static FragmentPipaScenarioSelectionBinding bind(android.view.View view) {
        // This binds an already inflated view using the default component and does not inflate
        // again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPipaScenarioSelectionBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id fragment_pipa_scenario_selection tells the library which binding class to
        // build for the view.
        return (FragmentPipaScenarioSelectionBinding)bind(bindingComponent, view, R.layout.fragment_pipa_scenario_selection);
    }
}
