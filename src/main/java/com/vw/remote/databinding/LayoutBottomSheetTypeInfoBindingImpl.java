/*
 * Binds a VWBottomSheetViewModel to the information bottom sheet. It copies the model's title,
 * description, hint, button titles and button click listeners into the views, and turns the three
 * hidden flags into visibility. State flows through the mDirtyFlags bit field: setViewModel sets
 * bit 0x1, invalidateAll resets it to 0x2, and both then request a rebind. On the rebind,
 * executeBindings takes and clears the bits under the object's lock and updates the views only
 * when bit 0x1 or 0x2 was set. The constructor maps the six views, clears their tags and calls
 * invalidateAll, so the first pass writes every view.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;

public class LayoutBottomSheetTypeInfoBindingImpl extends LayoutBottomSheetTypeInfoBinding {

    /**
     * Null tables tell mapBindings there are no included layouts and no extra id-only views to
     * collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The root ConstraintLayout is kept here because the abstract parent has no field for it. It
     * is slot 0 of the mapped views.
     */
    @NonNull
    private final ConstraintLayout rootConstraintLayout;

    public LayoutBottomSheetTypeInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots from the inflated tree, and the private
        // constructor then unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutBottomSheetTypeInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 1 title, 2 description, 3 hint, 4 positive button and 5 negative button.
        // The local field count is 0 because no observable field is watched.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // Tags are cleared once the views are mapped, leaving each view's tag null.
        this.buttonBottomSheetNegative.setTag(null);
        this.buttonBottomSheetPositive.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.textViewBottomSheetDescription.setTag(null);
        this.textViewBottomSheetHint.setTag(null);
        this.textViewBottomSheetTitle.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind on the same view finds
        // it.
        setRootTag(root);
        // Marking everything dirty here ensures the first executeBindings writes all views, even
        // if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x2 alone means every view is stale, and it falls
            // inside the 0x3 mask that executeBindings checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the constructor's 0x2 before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.vw.remote.bottomsheet.VWBottomSheetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is set, so the pass that sees bit 0x1 reads the new
     * model. notifyPropertyChanged tells listeners on this binding that viewModel changed.
     */
    public void setViewModel(@Nullable com.vw.remote.bottomsheet.VWBottomSheetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field id falls to the default and reports no
        // change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHint = null;
        boolean viewModelHintHidden = false;
        java.lang.String viewModelTitle = null;
        int viewModelTitleHiddenViewGONEViewVISIBLE = 0;
        boolean viewModelDescriptionHidden = false;
        android.view.View.OnClickListener viewModelNegativeButtonOnClickListener = null;
        boolean viewModelTitleHidden = false;
        java.lang.String viewModelDescription = null;
        int viewModelDescriptionHiddenViewGONEViewVI = 0;
        android.view.View.OnClickListener viewModelPositiveButtonOnClickListener = null;

        java.lang.String viewModelNegativeButtonTitle = null;
        // The model is read once into a local, so the whole pass uses one reference even if
        // setViewModel runs meanwhile.
        com.vw.remote.bottomsheet.VWBottomSheetViewModel viewModel = mViewModel;
        int viewModelHintHiddenViewGONEViewVISIBLE = 0;
        java.lang.String viewModelPositiveButtonTitle = null;

        // For example, after setViewModel dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // values are read. With no bits set, the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {


            // If the model is null, every value keeps its default: texts and listeners stay null,
            // and the hidden flags stay false, which map to VISIBLE below.
            if (viewModel != null) {
                // read viewModel.hint
                viewModelHint = viewModel.getHint();
                // read viewModel.positiveButtonOnClickListener
                viewModelPositiveButtonOnClickListener = viewModel.getPositiveButtonOnClickListener();
                // read viewModel.hintHidden
                viewModelHintHidden = viewModel.isHintHidden();
                // read viewModel.negativeButtonTitle
                viewModelNegativeButtonTitle = viewModel.getNegativeButtonTitle();
                // read viewModel.negativeButtonOnClickListener
                viewModelNegativeButtonOnClickListener = viewModel.getNegativeButtonOnClickListener();
                // read viewModel.titleHidden
                viewModelTitleHidden = viewModel.isTitleHidden();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.description
                viewModelDescription = viewModel.getDescription();
                // read viewModel.descriptionHidden
                viewModelDescriptionHidden = viewModel.isDescriptionHidden();
                // read viewModel.positiveButtonTitle
                viewModelPositiveButtonTitle = viewModel.getPositiveButtonTitle();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHintHidden) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelTitleHidden) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelDescriptionHidden) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read viewModel.hintHidden ? View.GONE : View.VISIBLE
            viewModelHintHiddenViewGONEViewVISIBLE = ((viewModelHintHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.titleHidden ? View.GONE : View.VISIBLE
            viewModelTitleHiddenViewGONEViewVISIBLE = ((viewModelTitleHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.descriptionHidden ? View.GONE : View.VISIBLE
            viewModelDescriptionHiddenViewGONEViewVI = ((viewModelDescriptionHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All ten view properties are written together. A null model, as traced above, leaves both
        // buttons without listeners and all three texts empty but visible. A true hidden flag
        // gives View.GONE, which removes that text from the layout rather than only hiding it.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonBottomSheetNegative.setOnClickListener(viewModelNegativeButtonOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonBottomSheetNegative, viewModelNegativeButtonTitle);
            this.buttonBottomSheetPositive.setOnClickListener(viewModelPositiveButtonOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonBottomSheetPositive, viewModelPositiveButtonTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomSheetDescription, viewModelDescription);
            this.textViewBottomSheetDescription.setVisibility(viewModelDescriptionHiddenViewGONEViewVI);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomSheetHint, viewModelHint);
            this.textViewBottomSheetHint.setVisibility(viewModelHintHiddenViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomSheetTitle, viewModelTitle);
            this.textViewBottomSheetTitle.setVisibility(viewModelTitleHiddenViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
