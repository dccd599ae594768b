/*
 * Binds the edit-vehicle-name screen to an EditVehicleNameViewModel. Its vehicleName observable
 * fills the input field. Its isVehicleNameEmpty observable drives the save button's enabled state,
 * the clear button's icon and tint, the error text's visibility and the underline tint. Setting
 * the view model, a change in either observable, or invalidateAll sets bits in mDirtyFlags and
 * requests a rebind, and executeBindings later takes those bits and updates only the views that
 * depend on them. A click on the clear button reaches _internalCallbackOnClick through
 * clearClickListener, and that method asks the current view model to empty the name.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class FragmentEditVehicleNameBindingImpl extends FragmentEditVehicleNameBinding implements com.vw.remote.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the header view is located by id, into slot 6, and slots 0 to 5 are the views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.textview_edit_vehicle_name_header, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView errorText;
    // variables
    @Nullable
    private final android.view.View.OnClickListener clearClickListener;

    public FragmentEditVehicleNameBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array, from the root in slot 0 to the header in slot 6, and
        // the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEditVehicleNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch: slot 0 for isVehicleNameEmpty
        // and slot 1 for vehicleName, the same slots used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            );
        this.buttonEditVehicleNameSave.setTag(null);
        this.edittextEditVehicleNameInput.setTag(null);
        this.imagebuttonEditVehicleNameClear.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorText = (android.widget.TextView) bindings[4];
        this.errorText.setTag(null);
        this.viewEditVehicleNameLine.setTag(null);
        setRootTag(root);
        // listeners
        clearClickListener = new com.vw.remote.generated.callback.OnClickListener(this, 1);
        // This sets only bit 0x8, so the first pass binds every view and attaches
        // clearClickListener, which is created just above with callback id 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits rather than adding to them, and it still forces a
                // full rebind because every mask executeBindings tests (0xd, 0xe, 0x8) contains
                // 0x8.
                mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is accepted, and any other id returns false without changing state; a
        // value of the wrong type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.vw.remote.edit.EditVehicleNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vw.remote.edit.EditVehicleNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass recompute both groups, which also moves the observable
            // registrations from the old view model's fields to the new one's.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsVehicleNameEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelVehicleName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsVehicleNameEmpty(androidx.databinding.ObservableBoolean ViewModelIsVehicleNameEmpty, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1, and notifications with any other
        // field id return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleName(androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewViewItemLineColor = 0;
        androidx.databinding.ObservableBoolean ViewModelIsVehicleNameEmpty = null;
        java.lang.String viewModelVehicleNameGet = null;
        android.graphics.drawable.Drawable ConverterResolutionKtXXToDrawableViewModelIsVehicleNameEmptyImageButtonEditVehicleNameClearContextIcnAlertIcnEditNameCancelActive = null;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewEnabledToBoolean =false;
        int ViewModelIsVehicleNameEmptyViewVisibleGoneViewTextViewEditVehicleNameErrorAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty = 0;
        androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleName = null;
        int AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewImagebuttonEditVehicleNameClearTintViewContextColorErrorRedViewContextColorDarkBlueViewImageTintListAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyErrorRedDarkBlueCallAndroidxDatabindingAdaptersConvertersConvertColorToColorStateList = 0;
        com.vw.remote.edit.EditVehicleNameViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1|0x4|0x8, the bits that can alter the empty state, so a change to the
            // name alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    // With a null view model the observable stays null and updateRegistration(0,
                    // null) drops any earlier listener. The flag also stays false, so the screen
                    // shows the non-empty look.
                    if (viewModel != null) {
                        // read viewModel.isVehicleNameEmpty()
                        ViewModelIsVehicleNameEmpty = viewModel.isVehicleNameEmpty();
                    }
                    updateRegistration(0, ViewModelIsVehicleNameEmpty);


                    if (ViewModelIsVehicleNameEmpty != null) {
                        // read viewModel.isVehicleNameEmpty().get()
                        AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty = ViewModelIsVehicleNameEmpty.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.isVehicleNameEmpty().get() ? viewEditVehicleNameLine.getResources().getColor(R.color.errorRed) : viewEditVehicleNameLine.getResources().getColor(R.color.darkBlue)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewViewItemLineColor = ((AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty) ? (getColorFromResource(viewEditVehicleNameLine, R.color.errorRed)) : (getColorFromResource(viewEditVehicleNameLine, R.color.darkBlue)));

                    // read context.getDrawable(viewModel.isVehicleNameEmpty() ? R.drawable.icn_alert : R.drawable.icn_edit_name_cancel_active)
                    ConverterResolutionKtXXToDrawableViewModelIsVehicleNameEmptyImageButtonEditVehicleNameClearContextIcnAlertIcnEditNameCancelActive = androidx.appcompat.content.res.AppCompatResources.getDrawable(imagebuttonEditVehicleNameClear.getContext(), ((AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty) ? (R.drawable.icn_alert) : (R.drawable.icn_edit_name_cancel_active)));


                    // read !AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty
                    AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewEnabledToBoolean = !AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty;
                    // read viewModel.isVehicleNameEmpty().get() ? TextView.VISIBLE : TextView.GONE
                    ViewModelIsVehicleNameEmptyViewVisibleGoneViewTextViewEditVehicleNameErrorAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty = ((AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty) ? (android.widget.TextView.VISIBLE) : (android.widget.TextView.GONE));

                    // read viewModel.isVehicleNameEmpty().get() ? viewContext.getColor(R.color.errorRed) : viewContext.getColor(R.color.darkBlue)
                    AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewImagebuttonEditVehicleNameClearTintViewContextColorErrorRedViewContextColorDarkBlueViewImageTintListAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyErrorRedDarkBlueCallAndroidxDatabindingAdaptersConvertersConvertColorToColorStateList = ((AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty) ? (getColorFromResource(imagebuttonEditVehicleNameClear, R.color.errorRed)) : (getColorFromResource(imagebuttonEditVehicleNameClear, R.color.darkBlue)));
            }

            // Mask 0xe is 0x2|0x4|0x8. This block rereads vehicleName and re-registers slot 1, and
            // it leaves viewModelVehicleNameGet null if the view model or its field is null.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.vehicleName
                        ViewModelVehicleName = viewModel.getVehicleName();
                    }
                    updateRegistration(1, ViewModelVehicleName);


                    if (ViewModelVehicleName != null) {
                        // read viewModel.vehicleName.get()
                        viewModelVehicleNameGet = ViewModelVehicleName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.buttonEditVehicleNameSave.setEnabled(AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewEnabledToBoolean);
            // Example: if the name is empty, save is disabled, the clear button shows icn_alert
            // tinted errorRed, the error text is VISIBLE and the line is errorRed. Otherwise save
            // is enabled, the icon is icn_edit_name_cancel_active, both tints are darkBlue and the
            // error text is GONE.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imagebuttonEditVehicleNameClear, ConverterResolutionKtXXToDrawableViewModelIsVehicleNameEmptyImageButtonEditVehicleNameClearContextIcnAlertIcnEditNameCancelActive);
            this.errorText.setVisibility(ViewModelIsVehicleNameEmptyViewVisibleGoneViewTextViewEditVehicleNameErrorAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmpty);
            // Tint lists are applied only on API 21 and later, so older builds get just the
            // enabled state, the icon and the error visibility.
            if (getBuildSdkInt() >= 21) {
                this.imagebuttonEditVehicleNameClear.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewImagebuttonEditVehicleNameClearTintViewContextColorErrorRedViewContextColorDarkBlueViewImageTintListAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyErrorRedDarkBlueCallAndroidxDatabindingAdaptersConvertersConvertColorToColorStateList));
                this.viewEditVehicleNameLine.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVehicleNameEmptyViewViewItemLineColor));
            }
        }
        // Example: a change to the name alone sets just 0x2, which fails 0xd but passes 0xe, so
        // only this text update runs.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edittextEditVehicleNameInput, viewModelVehicleNameGet);
        }
        // The listener object never changes, so it is attached only on a full invalidation and not
        // on every pass.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.imagebuttonEditVehicleNameClear.setOnClickListener(clearClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.vw.remote.edit.EditVehicleNameViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked because clearClickListener is the only callback. Reading
        // mViewModel once into a local keeps the null check and the call on the same object, and
        // with no view model a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.emptyVehicleName();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
