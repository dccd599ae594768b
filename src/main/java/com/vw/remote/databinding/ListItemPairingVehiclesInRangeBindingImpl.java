/*
 * Drives one in-range vehicle row from the isLoading observable. While it is true, the progress
 * bar is visible, the continue arrow is GONE and the row root is not clickable; otherwise the
 * arrow shows, the bar is INVISIBLE and the row is clickable. setIsLoading registers the
 * observable in slot 0 and marks bit 0x1. A later set() on that observable arrives through
 * onFieldChange and marks the same bit, and invalidateAll marks 0x2. executeBindings clears the
 * bits under the lock and applies all three view properties whenever either bit is set.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class ListItemPairingVehiclesInRangeBindingImpl extends ListItemPairingVehiclesInRangeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon and name views get slots 3 and 4 by id; the root, arrow and progress bar take
        // slots 0, 1 and 2 and have their tags cleared, for 5 slots in all.
        sViewsWithIds.put(R.id.pairing_vehicles_in_range_imageview_item_icon, 3);
        sViewsWithIds.put(R.id.pairing_vehicles_in_range_textview_item_name, 4);
    }
    /**
     * The root layout has no field in the parent class, so it is kept here for the clickable
     * binding.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemPairingVehiclesInRangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemPairingVehiclesInRangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the isLoading observable.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pairingVehiclesInRangeImageviewItemArrowContinue.setTag(null);
        this.pairingVehiclesInRangeProgressBarItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 test, so the first pass applies every property and treats a
                // null isLoading as not loading.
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
        // Only isLoading is handled; any other id returns false.
        if (BR.isLoading == variableId) {
            setIsLoading((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable ObservableBoolean IsLoading) {
        // Registering first makes a previous observable stop notifying this binding and the new
        // one start; passing null leaves nothing watched.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLoading(ObservableBoolean IsLoading, int fieldId) {
        // Only a BR._all notification counts as a change; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // !isLoading.get()
        boolean isLoading = false;
        // isLoading != null
        boolean isLoadingJavaLangObjectNull = false;

        ObservableBoolean isLoading1 = mIsLoading;
        // isLoading.get()
        boolean isLoading1Get = false;
        // isLoading.get() ? View.GONE : View.VISIBLE
        int isLoading1ViewGONEViewVISIBLE = 0;
        // isLoading.get() ? View.VISIBLE : View.INVISIBLE
        int isLoading1ViewVISIBLEViewINVISIBLE = 0;

        // Either bit recomputes every value, and a null observable counts as false; for example,
        // get() returning true gives clickable false, arrow GONE and progress bar VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                // read isLoading != null
                isLoadingJavaLangObjectNull = (isLoading1) != (null);
                if (isLoadingJavaLangObjectNull) {




                    isLoading1Get = isLoading1.get();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isLoading1Get) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read !isLoading.get()
                isLoading = !(isLoading1Get);
                // read isLoading.get() ? View.VISIBLE : View.INVISIBLE
                isLoading1ViewVISIBLEViewINVISIBLE = ((isLoading1Get) ? (View.VISIBLE) : (View.INVISIBLE));
                // read isLoading.get() ? View.GONE : View.VISIBLE
                isLoading1ViewGONEViewVISIBLE = ((isLoading1Get) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((0x3L & dirtyFlags) != 0) {

            // The row is clickable only while not loading, so taps do nothing during loading.
            this.mboundView0.setClickable(isLoading);
            this.pairingVehiclesInRangeImageviewItemArrowContinue.setVisibility(isLoading1ViewGONEViewVISIBLE);
            // INVISIBLE rather than GONE keeps the bar's space in the layout when it is hidden.
            this.pairingVehiclesInRangeProgressBarItem.setVisibility(isLoading1ViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
