/*
 * Binds an icon and a description to one bottom sheet list row, showing each view only when its
 * value is non-null. Three dirty bits in mDirtyFlags steer the work: setIcon sets 0x1,
 * setDescription sets 0x2 and invalidateAll resets the field to 0x4, and each then requests a
 * rebind. executeBindings takes and clears the bits under the lock. It then updates the icon view
 * when 0x1 or 0x4 is set, and the description and divider when 0x2 or 0x4 is set, so changing one
 * value does not rewrite the other.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vw.remote.BR;

public class LayoutBottomSheetTypeListItemBindingImpl extends LayoutBottomSheetTypeListItemBinding {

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

    public LayoutBottomSheetTypeListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: 0 container root, 1 icon, 2 description and 3 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutBottomSheetTypeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
        );
        // Tags are cleared once mapping is done. setRootTag then attaches this binding to the
        // root, so bind on the same view finds it.
        this.constraintLayoutBottomSheetListItemContainer.setTag(null);
        this.imageViewBottomSheetListItemIcon.setTag(null);
        this.textViewBottomSheetListItemDescription.setTag(null);
        this.viewBottomSheetListItemDivider.setTag(null);
        setRootTag(root);
        // The first pass writes both values even if neither setter is ever called. A fresh row
        // with null values therefore starts with the icon, text and divider all GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both masks, 0x5 and 0x6, so one pass refreshes every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Matches icon first, then description. Any other id returns false, and a value of the
        // wrong type makes its cast throw ClassCastException.
        if (BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        } else if (BR.description == variableId) {
            setDescription((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            // Bit 0x1 alone limits the next pass to the icon: 0x1 & 0x5 is 1, while 0x1 & 0x6 is
            // 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized (this) {
            // Bit 0x2 alone limits the next pass to the description and divider: 0x2 & 0x5 is 0,
            // while 0x2 & 0x6 is 2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every id reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass leaves
            // its bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int descriptionJavaLangObjectNullViewVISIBLEViewGONE = 0;
        // Both values are read once, so each pass works on one snapshot.
        Drawable icon = mIcon;
        int iconJavaLangObjectNullViewVISIBLEViewGONE = 0;
        String description = mDescription;

        // Visibility follows only whether the value is null: a null icon gives View.GONE and any
        // drawable gives View.VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            // read icon != null
            boolean iconJavaLangObjectNull = icon != null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (iconJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read icon != null ? View.VISIBLE : View.GONE
            iconJavaLangObjectNullViewVISIBLEViewGONE = ((iconJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read description != null
            boolean descriptionJavaLangObjectNull = description != null;
            if ((dirtyFlags & 0x6L) != 0) {
                if (descriptionJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read description != null ? View.VISIBLE : View.GONE
            descriptionJavaLangObjectNullViewVISIBLEViewGONE = ((descriptionJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        // The drawable is set even when it is null, which clears any earlier image as the view is
        // hidden.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewBottomSheetListItemIcon, icon);
            this.imageViewBottomSheetListItemIcon.setVisibility(iconJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // The divider shares the description's visibility, so a row without a description shows
        // neither text nor divider. If both setters run before one pass, dirtyFlags is 0x3, and
        // all three views update together.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textViewBottomSheetListItemDescription, description);
            this.textViewBottomSheetListItemDescription.setVisibility(descriptionJavaLangObjectNullViewVISIBLEViewGONE);
            this.viewBottomSheetListItemDivider.setVisibility(descriptionJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
