/*
 * Wires the bottom-sheet view model to the layout's views. Setting a model or invalidating marks
 * bits in mDirtyFlags and requests a rebind, and the later executeBindings pass reads every model
 * property once and pushes text, click listeners and visibility onto the title, hint and two
 * buttons. Bit 0x1 means the model was replaced and bit 0x2 means a full redraw; either one
 * matches the 0x3 mask, so each pass rereads all properties. Flags are read and written under the
 * instance lock. No observable fields are tracked, so changes inside the model are picked up only
 * after the model is set again or the binding is invalidated.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class FragmentPilotedParkingBottomSheetBindingImpl extends FragmentPilotedParkingBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 and 6 are filled by looking the views up by id, because they carry no bound
        // attributes; slots 0 to 4 are the views with bound attributes, which are located through
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_fragment_piloted_parking_bottom_sheet, 5);
        sViewsWithIds.put(R.id.progressbar_reconnect_fragment_piloted_parking_bottom_sheet, 6);
    }
    /**
     * Root CoordinatorLayout taken from slot 0, kept here only so its binding tag can be cleared
     * in the constructor.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentPilotedParkingBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, and the array order decides which view lands in which
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPilotedParkingBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are watched. Slot 3 is the
        // negative button, 4 the positive button, 5 the container, 6 the progress bar, 2 the hint
        // and 1 the title.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were used to locate the bound views, leaving each view's tag free
        // for other use.
        this.buttonNegativeFragmentPilotedParkingBottomSheet.setTag(null);
        this.buttonPositiveFragmentPilotedParkingBottomSheet.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewHintFragmentPilotedParkingBottomSheet.setTag(null);
        this.textViewTitleFragmentPilotedParkingBottomSheet.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find the binding again from
        // that view.
        setRootTag(root);
        // The field starts with all bits set, so hasPendingBindings reports true from
        // construction; this call narrows the flags to 0x2 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 is replaced by 0x2; both fall under
                // the 0x3 mask, so the full pass still runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id changes nothing and returns false,
        // telling the caller this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.vw.remote.bottomsheet.VWBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.vw.remote.bottomsheet.VWBottomSheetViewModel ViewModel) {
        // Assigned before notifying, so listeners of BR.viewModel see the new value through
        // getViewModel.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Requests a pass instead of binding at once, so several changes in a row can be served by
        // a single executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setViewModel arriving during this
            // pass sets fresh bits and triggers its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelPositiveButtonOnClickListener = null;
        java.lang.String viewModelNegativeButtonTitle = null;
        boolean viewModelTitleHidden = false;
        int viewModelTitleHiddenViewGONEViewVISIBLE = 0;
        int viewModelDescriptionHiddenViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener viewModelNegativeButtonOnClickListener = null;
        boolean viewModelNegativeButtonTitleJavaLangObjectNull = false;
        int viewModelNegativeButtonTitleJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean viewModelPositiveButtonTitleEmpty = false;
        boolean viewModelPositiveButtonTitleEmptyBooleanTrue = false;
        int viewModelPositiveButtonTitleEmptyBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDescription = null;
        boolean viewModelDescriptionHidden = false;
        java.lang.String viewModelPositiveButtonTitle = null;
        // Read once into a local, so the whole pass works on one model even if the field is
        // replaced meanwhile.
        com.vw.remote.bottomsheet.VWBottomSheetViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: listeners and texts are null,
                // the title and hint are VISIBLE, the negative button is GONE and the positive
                // button is VISIBLE.
                if (viewModel != null) {
                    // read viewModel.positiveButtonOnClickListener
                    viewModelPositiveButtonOnClickListener = viewModel.getPositiveButtonOnClickListener();
                    // read viewModel.negativeButtonTitle
                    viewModelNegativeButtonTitle = viewModel.getNegativeButtonTitle();
                    // read viewModel.titleHidden
                    viewModelTitleHidden = viewModel.isTitleHidden();
                    // read viewModel.descriptionHidden
                    viewModelDescriptionHidden = viewModel.isDescriptionHidden();
                    // read viewModel.negativeButtonOnClickListener
                    viewModelNegativeButtonOnClickListener = viewModel.getNegativeButtonOnClickListener();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.positiveButtonTitle
                    viewModelPositiveButtonTitle = viewModel.getPositiveButtonTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Sets bit 0x8 when titleHidden is true and 0x4 when it is false, only in the
                // local copy of the flags.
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


                // read viewModel.negativeButtonTitle != null
                viewModelNegativeButtonTitleJavaLangObjectNull = (viewModelNegativeButtonTitle) != (null);
                // read viewModel.titleHidden ? View.GONE : View.VISIBLE
                viewModelTitleHiddenViewGONEViewVISIBLE = ((viewModelTitleHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.descriptionHidden ? View.GONE : View.VISIBLE
                viewModelDescriptionHiddenViewGONEViewVISIBLE = ((viewModelDescriptionHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // The negative button shows for any non-null title, even a zero-length one. The
            // positive button below is hidden by a zero-length title.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelNegativeButtonTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // A null positive title skips isEmpty and counts as not empty, so the button stays
                // VISIBLE with no text; only a zero-length title makes it GONE.
                if (viewModelPositiveButtonTitle != null) {
                    // read viewModel.positiveButtonTitle.isEmpty()
                    viewModelPositiveButtonTitleEmpty = viewModelPositiveButtonTitle.isEmpty();
                }
                // read viewModel.negativeButtonTitle != null ? View.VISIBLE : View.GONE
                viewModelNegativeButtonTitleJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelNegativeButtonTitleJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !viewModel.positiveButtonTitle.isEmpty()
                viewModelPositiveButtonTitleEmptyBooleanTrue = !viewModelPositiveButtonTitleEmpty;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPositiveButtonTitleEmptyBooleanTrue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read !viewModel.positiveButtonTitle.isEmpty() ? View.VISIBLE : View.GONE
                viewModelPositiveButtonTitleEmptyBooleanTrueViewVISIBLEViewGONE = ((viewModelPositiveButtonTitleEmptyBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are updated only when bit 0x1 or 0x2 was set. A null listener leaves the matching
        // button without a click handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonNegativeFragmentPilotedParkingBottomSheet.setOnClickListener(viewModelNegativeButtonOnClickListener);
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, avoiding a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonNegativeFragmentPilotedParkingBottomSheet, viewModelNegativeButtonTitle);
            this.buttonNegativeFragmentPilotedParkingBottomSheet.setVisibility(viewModelNegativeButtonTitleJavaLangObjectNullViewVISIBLEViewGONE);
            this.buttonPositiveFragmentPilotedParkingBottomSheet.setOnClickListener(viewModelPositiveButtonOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonPositiveFragmentPilotedParkingBottomSheet, viewModelPositiveButtonTitle);
            this.buttonPositiveFragmentPilotedParkingBottomSheet.setVisibility(viewModelPositiveButtonTitleEmptyBooleanTrueViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewHintFragmentPilotedParkingBottomSheet, viewModelDescription);
            this.textViewHintFragmentPilotedParkingBottomSheet.setVisibility(viewModelDescriptionHiddenViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitleFragmentPilotedParkingBottomSheet, viewModelTitle);
            this.textViewTitleFragmentPilotedParkingBottomSheet.setVisibility(viewModelTitleHiddenViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
