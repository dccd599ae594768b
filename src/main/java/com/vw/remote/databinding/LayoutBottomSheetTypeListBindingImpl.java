/*
 * Holds a bottom sheet's list and close button, and binds one optional view model onto the close
 * button. setViewModel stores the model, sets a dirty bit and asks for a rebind. executeBindings
 * later takes and clears the bits under the instance lock and copies the model's negative button
 * title and click listener onto the text view. The list is only looked up and passed to the
 * superclass constructor.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutBottomSheetTypeListBindingImpl extends LayoutBottomSheetTypeListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the bindings array is the root; the two named views take slots 1 and 2, which
        // the private constructor casts in that order.
        sViewsWithIds.put(R.id.recyclerViewBottomSheetList, 1);
        sViewsWithIds.put(R.id.textViewBottomSheetCloseButton, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutBottomSheetTypeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutBottomSheetTypeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty, so the first rebind fills in the close button even if no
        // view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 1 means a full rebind, and it covers a pending
                // viewModel bit because executeBindings tests both bits together.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vw.remote.bottomsheet.VWBottomSheetViewModel viewModel = mViewModel;
        // Mask 0x3 covers the viewModel bit and the full-rebind bit. For example, after
        // construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the button is bound once even
        // with a null model.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model clears both the listener and the text rather than leaving the old
            // values.
            this.textViewBottomSheetCloseButton.setOnClickListener(viewModel != null ? viewModel.getNegativeButtonOnClickListener() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomSheetCloseButton, viewModel != null ? viewModel.getNegativeButtonTitle() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
