/*
 * Binds a yes/no bottom sheet layout to a bottom-sheet view model. The layout has a title, a hint
 * text and a positive and a negative button, and the model supplies their texts, click listeners
 * and visibility. Setting the model or invalidating marks bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads every
 * model property once and pushes the results to the five views. Only the viewModel variable is
 * supported and no observable fields are tracked, so a change inside the model shows only after
 * setViewModel or invalidateAll is called again.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vw.remote.BR;

public class LayoutBottomSheetTypeYesNoBindingImpl extends LayoutBottomSheetTypeYesNoBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no views are mapped by id alone; all five views come through their binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutBottomSheetTypeYesNoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an array of five views, which feeds
        // the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutBottomSheetTypeYesNoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, which matches onFieldChange never reporting a change; slot 0
        // of the array is the ConstraintLayout root.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The views are first handed to the base class, then their tags are cleared so the tags
        // used while mapping don't stay on them.
        this.buttonNegativeBottomSheetYesNo.setTag(null);
        this.buttonPositiveBottomSheetYesNo.setTag(null);
        this.layoutRootBottomSheetYesNo.setTag(null);
        this.textViewHintBottomSheetYesNo.setTag(null);
        this.textViewTitleBottomSheetYesNo.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Queues the first full bind so the views are filled even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale. It is assigned rather than OR-ed, but a
                // pending 0x1 is still covered because executeBindings tests the mask 0x3 for
                // both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the flag word is checked, as this binding holds no included child bindings
            // whose pending state would also count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller learns this layout has no such variable; the
        // value is then ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.vw.remote.bottomsheet.VWBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vw.remote.bottomsheet.VWBottomSheetViewModel ViewModel) {
        // A null model is accepted; on the next pass it resets every view to the defaults declared
        // in executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that viewModel changed. requestRebind then schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable model fields are registered with this binding, so there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock. A setViewModel arriving during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get for a null model: texts and listeners null, title
        // and hint VISIBLE, negative button GONE and positive button VISIBLE.
        android.view.View.OnClickListener viewModelPositiveButtonOnClickListener = null;
        java.lang.String viewModelNegativeButtonTitle = null;
        boolean viewModelTitleHidden = false;
        int viewModelPositiveButtonTitleEmptyViewGONEViewVISIBLE = 0;
        int viewModelDescriptionHiddenViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener viewModelNegativeButtonOnClickListener = null;
        boolean viewModelNegativeButtonTitleNotNull = false;
        int viewModelTitleHiddenViewGONEViewVISIBLE = 0;
        int viewModelNegativeButtonTitleNotNullViewVISIBLEViewGONE = 0;
        boolean viewModelPositiveButtonTitleEmpty = false;
        boolean viewModelPositiveButtonTitleNotEmpty = false;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDescription = null;
        boolean viewModelDescriptionHidden = false;
        java.lang.String viewModelPositiveButtonTitle = null;
        // The model is read once into a local, so the whole pass works on one instance even if
        // setViewModel replaces it meanwhile.
        com.vw.remote.bottomsheet.VWBottomSheetViewModel viewModel = mViewModel;

        // Both 0x1 (model set) and 0x2 (invalidateAll) lead to a full refresh; there is no
        // per-property bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model none of these getters run and the defaults declared above stay
                // in place.
                if (viewModel != null) {
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.positiveButtonOnClickListener
                    viewModelPositiveButtonOnClickListener = viewModel.getPositiveButtonOnClickListener();
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.negativeButtonTitle
                    viewModelNegativeButtonTitle = viewModel.getNegativeButtonTitle();
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.titleHidden
                    viewModelTitleHidden = viewModel.isTitleHidden();
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.negativeButtonOnClickListener
                    viewModelNegativeButtonOnClickListener = viewModel.getNegativeButtonOnClickListener();
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.descriptionHidden
                    viewModelDescriptionHidden = viewModel.isDescriptionHidden();
                    // read com.vw.remote.bottomsheet.VWBottomSheetViewModel.positiveButtonTitle
                    viewModelPositiveButtonTitle = viewModel.getPositiveButtonTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelTitleHidden) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelDescriptionHidden) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (viewModel.titleHidden) ? View.GONE : View.VISIBLE
                viewModelTitleHiddenViewGONEViewVISIBLE = ((viewModelTitleHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (viewModel.descriptionHidden) ? View.GONE : View.VISIBLE
                viewModelDescriptionHiddenViewGONEViewVISIBLE = ((viewModelDescriptionHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read (viewModel.negativeButtonTitle) != (null)
                viewModelNegativeButtonTitleNotNull = (viewModelNegativeButtonTitle) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelNegativeButtonTitleNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.positiveButtonTitle.isEmpty(), a missing title counts as not empty
                if (viewModelPositiveButtonTitle != null) {
                    // Example: "OK" gives false here and the positive button is VISIBLE; "" gives
                    // true and the button is GONE.
                    viewModelPositiveButtonTitleEmpty = viewModelPositiveButtonTitle.isEmpty();
                }
                // read (viewModel.negativeButtonTitle) != (null) ? View.VISIBLE : View.GONE
                viewModelNegativeButtonTitleNotNullViewVISIBLEViewGONE = ((viewModelNegativeButtonTitleNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The positive button's visibility hinges on a non-empty title. The negative
                // button differs: it is shown for any non-null title, even "".
                viewModelPositiveButtonTitleNotEmpty = !viewModelPositiveButtonTitleEmpty;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPositiveButtonTitleNotEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read (viewModel.positiveButtonTitle.isEmpty()) ? View.GONE : View.VISIBLE
                viewModelPositiveButtonTitleEmptyViewGONEViewVISIBLE = ((viewModelPositiveButtonTitleNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listener, text and visibility are set on every pass, so a null listener from a null
        // model removes any earlier click handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonNegativeBottomSheetYesNo.setOnClickListener(viewModelNegativeButtonOnClickListener);
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so repeated passes don't reset an unchanged view.
            TextViewBindingAdapter.setText(this.buttonNegativeBottomSheetYesNo, viewModelNegativeButtonTitle);
            this.buttonNegativeBottomSheetYesNo.setVisibility(viewModelNegativeButtonTitleNotNullViewVISIBLEViewGONE);
            this.buttonPositiveBottomSheetYesNo.setOnClickListener(viewModelPositiveButtonOnClickListener);
            TextViewBindingAdapter.setText(this.buttonPositiveBottomSheetYesNo, viewModelPositiveButtonTitle);
            this.buttonPositiveBottomSheetYesNo.setVisibility(viewModelPositiveButtonTitleEmptyViewGONEViewVISIBLE);
            // The hint view shows the model's description and is GONE when descriptionHidden is
            // true.
            TextViewBindingAdapter.setText(this.textViewHintBottomSheetYesNo, viewModelDescription);
            this.textViewHintBottomSheetYesNo.setVisibility(viewModelDescriptionHiddenViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.textViewTitleBottomSheetYesNo, viewModelTitle);
            this.textViewTitleBottomSheetYesNo.setVisibility(viewModelTitleHiddenViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
