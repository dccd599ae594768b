/*
 * Binds one pairing step item: a ConstraintLayout root with a bar view and a step label. The item
 * is driven by two variables, a colour resource id and a step text. Each setter stores its value,
 * sets its own dirty bit and requests a rebind. executeBindings later applies only the parts whose
 * bits are set. A null colour leaves the bar and label colours unchanged. A null step is still
 * passed to the label.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutPairingStepItemBindingImpl extends LayoutPairingStepItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The bar takes slot 1 and the label slot 2, so with the root at 0 mapBindings fills three
        // slots.
        sViewsWithIds.put(R.id.view_pairing_step_item_bar, 1);
        sViewsWithIds.put(R.id.textView_pairing_step_item_step, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPairingStepItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutPairingStepItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's inflation tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 sets the colour, step and invalidate bits together. The colour and step
                // blocks each test their own bit, so a full invalidation rewrites both.
                mDirtyFlags = 0x7L;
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
        // Dispatches by id to the typed setter. A value of the wrong type for a known id throws
        // ClassCastException at the cast. Unknown ids return false.
        if (BR.color == variableId) {
            setColor((Integer) variable);
        }
        else if (BR.step == variableId) {
            setStep((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColor(@Nullable Integer Color) {
        this.mColor = Color;
        synchronized(this) {
            // Bit 0x1 marks only the colour. Setting the colour alone does not re-set the label
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.color);
        super.requestRebind();
    }

    @Override
    public void setStep(@Nullable String Step) {
        this.mStep = Step;
        synchronized(this) {
            // Bit 0x2 marks only the step text, so a step change leaves the colours untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.step);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer color = mColor;
        String step = mStep;
        // Example: after only setStep, the flags are 0x2, so this block is skipped and the old
        // colour stays. After setColor with a null value, the bit is set but nothing is applied.
        if ((dirtyFlags & 0x1L) != 0 && color != null) {
            // Resolves the resource id against the root's context. The same int is then used for
            // both the bar background and the label text, so the two always match.
            int stepColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), color);
            this.viewPairingStepItemBar.setBackgroundColor(stepColor);
            this.textViewPairingStepItemStep.setTextColor(stepColor);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs for every pass with bit 0x2, including the first one after construction. At
            // that point the step may still be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPairingStepItemStep, step);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): color
        flag 1 (0x2L): step
        flag 2 (0x4L): null
    flag mapping end*/
}
