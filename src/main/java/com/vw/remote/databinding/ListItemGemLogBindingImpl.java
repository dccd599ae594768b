/*
 * Binds an EditModeViewState to a list row. The row's checkbox shows and edits the state's
 * isSelected flag, and the state's isVisible() decides whether the checkbox is shown. Setting the
 * view state, or a change to the watched ObservableBoolean, sets bits in mDirtyFlags and requests
 * a rebind; executeBindings then takes and clears those bits under the lock and pushes only the
 * affected values to the checkbox. Bit 0x1 means isSelected changed, 0x2 means the view state was
 * replaced, and 0x4 means a full invalidation, which also installs the listener that writes
 * checkbox changes back. The constructor calls invalidateAll, so the first pass applies every
 * binding.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.vw.remote.BR;
import com.vw.remote.R;
import com.vw.remote.ui.editablelist.EditModeViewState;

public class ListItemGemLogBindingImpl extends ListItemGemLogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views with no binding expression to their slots in the 8-slot
        // bindings array; slots 0 and 1, the root layout and the checkbox, are bound views whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_log_gem_listitem_enddate, 2);
        sViewsWithIds.put(R.id.textview_log_gem_listitem_startdate, 3);
        sViewsWithIds.put(R.id.textview_log_gem_listitem_end_label, 4);
        sViewsWithIds.put(R.id.textview_log_gem_listitem_start_label, 5);
        sViewsWithIds.put(R.id.textview_log_gem_listitem_size_label, 6);
        sViewsWithIds.put(R.id.textview_log_gem_listitem_filesize, 7);
    }
    /**
     * Inverse listener that copies the checkbox's checked state into viewState.isSelected; if the
     * view state or its isSelected observable is null, the user's change is dropped silently.
     */
    private InverseBindingListener checkboxLayoutListItemGemLogandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checkbox state back to viewState.isSelected
            boolean isSelectedJavaLangObjectNull = false;
            boolean isSelected = checkboxLayoutListItemGemLog.isChecked();
            // viewState
            EditModeViewState viewState = mViewState;
            // viewState.isSelected
            ObservableBoolean viewStateIsSelected = null;
            // viewState != null
            boolean viewStateJavaLangObjectNull = false;



            viewStateJavaLangObjectNull = (viewState) != (null);
            if (viewStateJavaLangObjectNull) {


                viewStateIsSelected = viewState.isSelected();

                isSelectedJavaLangObjectNull = (viewStateIsSelected) != (null);
                if (isSelectedJavaLangObjectNull) {




                    // Setting the observable notifies this binding through slot 0, which marks bit
                    // 0x1 and later reapplies the same value to the checkbox.
                    viewStateIsSelected.set(((boolean) (isSelected)));
                }
            }
        }
    };

    public ListItemGemLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemGemLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, used for viewState.isSelected;
        // each bindings index here must match the slot given in sViewsWithIds or the tagged views
        // 0 and 1.
        super(bindingComponent, root, 1
            , (MaterialCheckBox) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.checkboxLayoutListItemGemLog.setTag(null);
        this.constraintLayoutGemLogsRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x4 makes every mask test in executeBindings (0x7, 0x6 and 0x4)
                // pass, so checked state, visibility and the listener are all applied.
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
        // Only the viewState variable is handled; any other id returns false, so the caller can
        // tell that nothing was applied.
        if (BR.viewState == variableId) {
            setViewState((EditModeViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable EditModeViewState ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            // Only 0x2 is set, so the next pass updates checked state and visibility but does not
            // reinstall the listener; the new state's isSelected is registered inside
            // executeBindings, not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewStateIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewStateIsSelected(ObservableBoolean ViewStateIsSelected, int fieldId) {
        // Only a BR._all notification counts as a change; any other field id is ignored and
        // returns false.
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
        EditModeViewState<?> viewState = mViewState;
        // viewState.isSelected
        ObservableBoolean viewStateIsSelected = null;
        // viewState.isSelected.get()
        boolean viewStateIsSelectedGet = false;
        // viewState.isVisible()
        boolean viewStateIsVisible = false;
        // viewState != null
        boolean viewStateJavaLangObjectNull = false;
        // viewState.isVisible() ? View.VISIBLE : View.GONE
        int viewStateIsVisibleViewVISIBLEViewGONE = 0;

        // Values are read only when at least one of the three bits is set; otherwise the locals
        // keep their defaults (false, null, 0).
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility depends on the state object itself, so it is recomputed only for bits 0x2
            // or 0x4, not when only isSelected changed; for example, a null view state leaves
            // viewStateIsVisible false, and the checkbox becomes GONE.
            if ((dirtyFlags & 0x6L) != 0) {

                viewStateJavaLangObjectNull = (viewState) != (null);
                if (viewStateJavaLangObjectNull) {


                    viewStateIsVisible = viewState.isVisible();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if(viewStateIsVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewState.isVisible() ? View.VISIBLE : View.GONE
                viewStateIsVisibleViewVISIBLEViewGONE = ((viewStateIsVisible) ? (View.VISIBLE) : (View.GONE));
            }


            if (viewState != null) {
                // read viewState.isSelected
                viewStateIsSelected = viewState.isSelected();
            }
            // Moves slot 0's listener to the current isSelected observable, or to none if it is
            // null, so later set() calls on it arrive through onFieldChange.
            updateRegistration(0, viewStateIsSelected);


            if (viewStateIsSelected != null) {
                // read viewState.isSelected.get()
                viewStateIsSelectedGet = viewStateIsSelected.get();
            }
        }
        // batch finished
        if ((0x7L & dirtyFlags) != 0) {

            // If the view state or its observable is null, the checkbox is unchecked.
            CompoundButtonBindingAdapter.setChecked(this.checkboxLayoutListItemGemLog, viewStateIsSelectedGet);
        }
        if ((0x6L & dirtyFlags) != 0) {

            this.checkboxLayoutListItemGemLog.setVisibility(viewStateIsVisibleViewVISIBLEViewGONE);
        }
        if ((0x4L & dirtyFlags) != 0) {

            // Installed only on full invalidation, with no plain OnCheckedChangeListener, so only
            // the inverse listener reacts to user toggles.
            CompoundButtonBindingAdapter.setListeners(this.checkboxLayoutListItemGemLog, (CompoundButton.OnCheckedChangeListener)null, checkboxLayoutListItemGemLogandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
