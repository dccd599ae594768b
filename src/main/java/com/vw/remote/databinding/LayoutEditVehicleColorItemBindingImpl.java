/*
 * Binds a colour row. setColor and setSelected store their values, set bits 0 and 1 of the dirty
 * flags and ask for a rebind. executeBindings then takes and clears the flags under the lock and
 * fills the swatch and name from the colour. It also shows the check mark and sets the row's
 * selected state from the Boolean. The root itself is a named field rather than an extra private
 * view.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutEditVehicleColorItemBindingImpl extends LayoutEditVehicleColorItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three child views take slots 1 to 3. The root is slot 0 and becomes the
        // constraintLayoutEditVehicleColorItem field, so only four slots are needed.
        sViewsWithIds.put(R.id.imageView_edit_vehicle_color_item_color, 1);
        sViewsWithIds.put(R.id.imageView_edit_vehicle_color_item_selected, 2);
        sViewsWithIds.put(R.id.textView_edit_vehicle_color_item_name, 3);
    }

    public LayoutEditVehicleColorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutEditVehicleColorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.constraintLayoutEditVehicleColorItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 marks a full rebind; the 0x7 mask in executeBindings treats it like a
                // change to both variables.
                mDirtyFlags = 0x4L;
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
        // Returns true only for the color and selected ids; a value of the wrong type makes the
        // cast throw.
        if (BR.color == variableId) {
            setColor((com.vw.remote.vehicle.VehicleColor) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColor(@Nullable com.vw.remote.vehicle.VehicleColor Color) {
        this.mColor = Color;
        synchronized(this) {
            // Bits accumulate: setting color and then selected before a rebind leaves 0x3, and one
            // executeBindings pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.color);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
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
        com.vw.remote.vehicle.VehicleColor color = mColor;
        Boolean selected = mSelected;
        // All three bits share one branch, so any change rebinds every view. For example, flags
        // 0x2 from setSelected alone still reset the swatch and name.
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset selection hides the check
            // mark.
            boolean isSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            // With a null colour the swatch and name keep whatever they showed before; only the
            // selection state is updated.
            if (color != null) {
                // colorRes() is resolved against the root's context into a colour int, then
                // wrapped in a ColorDrawable for the image view.
                this.imageViewEditVehicleColorItemColor.setImageDrawable(new android.graphics.drawable.ColorDrawable(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), color.colorRes())));
                this.textViewEditVehicleColorItemName.setText(color.userFacingName());
            }
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when the selection changes.
            this.imageViewEditVehicleColorItemSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            this.constraintLayoutEditVehicleColorItem.setSelected(isSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): color
        flag 1 (0x2L): selected
        flag 2 (0x4L): null
    flag mapping end*/
}
