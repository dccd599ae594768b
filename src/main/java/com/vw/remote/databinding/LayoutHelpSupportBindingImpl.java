/*
 * Binds a help and support screen layout to four variables: a Boolean that shows or hides the
 * hotline block, two strings for the title and the hotline heading, and a help view model whose
 * support details supply the phone numbers and the free-call flag. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings then copies and clears those
 * bits under the object lock, and updates only the views whose bits are set. Taps on the two
 * phone-number views come back through _internalCallbackOnClick, which reads the current view
 * model and forwards the tapped number to it.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;
import com.vw.remote.generated.callback.OnClickListener;

public class LayoutHelpSupportBindingImpl extends LayoutHelpSupportBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no bound expression are found by id rather than by tag; each value is the
        // slot the view takes in the bindings array, so the title goes to slot 7 and the hint to
        // slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_help_support_alternative_number_title, 7);
        sViewsWithIds.put(R.id.textview_help_support_alternative_number_hint, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass; the
     * constructor's invalidateAll then replaces this with 0x10. Bits 0x1, 0x2, 0x4 and 0x8 mark
     * the four variables, and 0x10 marks a full rebind.
     */
    private long mDirtyFlags = -1L;

    public LayoutHelpSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 9 views, in slots 0 to 8, from the inflated root, using
        // sViewsWithIds for slots 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutHelpSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because no variable is watched as an observable field,
        // which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags after mapping leaves the views without the binding markers that
        // mapBindings used to find them.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.textviewHelpSupportAlternativeNumberValue.setTag(null);
        this.textviewHelpSupportHotlineHint.setTag(null);
        this.textviewHelpSupportHotlineTitle.setTag(null);
        this.textviewHelpSupportHotlineValue.setTag(null);
        this.textviewHelpSupportTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 2);
        // Schedules the first full bind, so every view is filled from the initial null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because every mask tested in
                // executeBindings (0x11, 0x18, 0x14, 0x12, 0x10) includes it, so every block runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, because it holds no included bindings to
            // query.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable id is routed to its typed setter; a value of the wrong type throws
        // ClassCastException at the cast, and an unknown id changes nothing and returns false.
        if (BR.showHotlinePhoneNumbers == variableId) {
            setShowHotlinePhoneNumbers((java.lang.Boolean) variable);
        }
        else if (BR.supportDescription == variableId) {
            setSupportDescription((java.lang.String) variable);
        }
        else if (BR.supportDetailsHotlineTitle == variableId) {
            setSupportDetailsHotlineTitle((java.lang.String) variable);
        }
        else if (BR.helpViewModel == variableId) {
            setHelpViewModel((com.vw.remote.help.HelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowHotlinePhoneNumbers(@Nullable java.lang.Boolean ShowHotlinePhoneNumbers) {
        // The field is written before the dirty bit is set under the lock, so a pass that sees the
        // bit also sees the new value; requestRebind then schedules executeBindings.
        this.mShowHotlinePhoneNumbers = ShowHotlinePhoneNumbers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showHotlinePhoneNumbers);
        super.requestRebind();
    }
    @Override
    public void setSupportDescription(@Nullable java.lang.String SupportDescription) {
        this.mSupportDescription = SupportDescription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.supportDescription);
        super.requestRebind();
    }
    @Override
    public void setSupportDetailsHotlineTitle(@Nullable java.lang.String SupportDetailsHotlineTitle) {
        this.mSupportDetailsHotlineTitle = SupportDetailsHotlineTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.supportDetailsHotlineTitle);
        super.requestRebind();
    }
    @Override
    public void setHelpViewModel(@Nullable com.vw.remote.help.HelpViewModel HelpViewModel) {
        this.mHelpViewModel = HelpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.helpViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means that a setter called while this
        // pass runs sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showHotlinePhoneNumbers = mShowHotlinePhoneNumbers;
        java.lang.String supportDescription = mSupportDescription;
        com.vw.remote.help.SupportManager.PhoneSupportDetails helpViewModelSupportDetails = null;
        java.lang.String helpViewModelSupportDetailsAlternativePhoneNumber = null;
        java.lang.String supportDetailsHotlineTitle = mSupportDetailsHotlineTitle;
        com.vw.remote.help.HelpViewModel helpViewModel = mHelpViewModel;
        boolean helpViewModelSupportDetailsIsFree = false;
        int helpViewModelSupportDetailsIsFreeViewVISIBLEViewGONE = 0;
        java.lang.String helpViewModelSupportDetailsPhoneNumber = null;
        int showHotlinePhoneNumbersViewVISIBLEViewGONE = 0;

        // Runs when showHotlinePhoneNumbers changed (0x1) or on a full rebind (0x10); safeUnbox
        // turns a null Boolean into false, so an unset flag gives View.GONE and hides the hotline
        // block.
        if ((dirtyFlags & 0x11L) != 0) {



                // read ShowHotlinePhoneNumbers
                boolean showHotlinePhoneNumbersBoolean = false;
                // read ShowHotlinePhoneNumbers
                showHotlinePhoneNumbersBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showHotlinePhoneNumbers);
            if((dirtyFlags & 0x11L) != 0) {
                if(showHotlinePhoneNumbersBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read ShowHotlinePhoneNumbers?VISIBLE:GONE
                showHotlinePhoneNumbersViewVISIBLEViewGONE = ((showHotlinePhoneNumbersBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when the view model changed (0x8) or on a full rebind; a null view model or null
        // support details leave both numbers null and isFree false, which clears the numbers and
        // hides the free-call hint.
        if ((dirtyFlags & 0x18L) != 0) {



                // read helpViewModel.getSupportDetails()
                helpViewModelSupportDetails = (helpViewModel != null) ? helpViewModel.getSupportDetails() : null;


                // read helpViewModel.getSupportDetails() != null
                boolean helpViewModelSupportDetailsJavaLangObjectNull = (helpViewModelSupportDetails) != (null);
            // All three values come from the same support-details object, fetched once above.
            if(helpViewModelSupportDetailsJavaLangObjectNull) {


                    // read helpViewModel.getSupportDetails().getAlternativePhoneNumber()
                    helpViewModelSupportDetailsAlternativePhoneNumber = helpViewModelSupportDetails.getAlternativePhoneNumber();
                    // read helpViewModel.getSupportDetails().getPhoneNumber()
                    helpViewModelSupportDetailsPhoneNumber = helpViewModelSupportDetails.getPhoneNumber();
                    // read helpViewModel.getSupportDetails().isFree()
                    helpViewModelSupportDetailsIsFree = helpViewModelSupportDetails.isFree();
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(helpViewModelSupportDetailsIsFree) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read helpViewModel.getSupportDetails().isFree()?VISIBLE:GONE
                helpViewModelSupportDetailsIsFreeViewVISIBLEViewGONE = ((helpViewModelSupportDetailsIsFree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // mboundView2 is the container whose visibility follows the hotline flag.
            this.mboundView2.setVisibility(showHotlinePhoneNumbersViewVISIBLEViewGONE);
        }
        // The click listeners never change, so they are attached only on a full rebind and not on
        // every variable change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.textviewHelpSupportAlternativeNumberValue.setOnClickListener(mCallback5);
            this.textviewHelpSupportHotlineValue.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Text goes through TextViewBindingAdapter, which skips the update when the new text
            // equals the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewHelpSupportAlternativeNumberValue, helpViewModelSupportDetailsAlternativePhoneNumber);
            this.textviewHelpSupportHotlineHint.setVisibility(helpViewModelSupportDetailsIsFreeViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewHelpSupportHotlineValue, helpViewModelSupportDetailsPhoneNumber);
        }
        // 0x14 covers the hotline-heading bit 0x4 plus the full-rebind bit.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewHelpSupportHotlineTitle, supportDetailsHotlineTitle);
        }
        // 0x12 covers the description bit 0x2 plus the full-rebind bit; the description fills the
        // title view.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewHelpSupportTitle, supportDescription);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for the hotline
        // number, 2 for the alternative number.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // helpViewModel != null
                boolean helpViewModelJavaLangObjectNull = false;
                // helpViewModel.getSupportDetails() != null
                boolean helpViewModelSupportDetailsJavaLangObjectNull = false;
                // helpViewModel.getSupportDetails().getPhoneNumber()
                java.lang.String helpViewModelSupportDetailsPhoneNumber = null;
                // helpViewModel
                com.vw.remote.help.HelpViewModel helpViewModel = mHelpViewModel;
                // helpViewModel.getSupportDetails()
                com.vw.remote.help.SupportManager.PhoneSupportDetails helpViewModelSupportDetails = null;



                // The view model was copied into a local once, so a concurrent setHelpViewModel
                // cannot swap it between this null check and the call below.
                helpViewModelJavaLangObjectNull = (helpViewModel) != (null);
                if (helpViewModelJavaLangObjectNull) {


                    // The number is read from the view model at tap time, not from the TextView,
                    // so it reflects the current support details even if no rebind has run yet.
                    helpViewModelSupportDetails = helpViewModel.getSupportDetails();

                    helpViewModelSupportDetailsJavaLangObjectNull = (helpViewModelSupportDetails) != (null);
                    if (helpViewModelSupportDetailsJavaLangObjectNull) {


                        helpViewModelSupportDetailsPhoneNumber = helpViewModelSupportDetails.getPhoneNumber();



                        // When the view model or its support details are null the tap is ignored;
                        // the number itself may still be null and is passed on as it is.
                        helpViewModel.phoneNumberClicked(helpViewModelSupportDetailsPhoneNumber);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // helpViewModel != null
                boolean helpViewModelJavaLangObjectNull = false;
                // helpViewModel.getSupportDetails().getAlternativePhoneNumber()
                java.lang.String helpViewModelSupportDetailsAlternativePhoneNumber = null;
                // helpViewModel.getSupportDetails() != null
                boolean helpViewModelSupportDetailsJavaLangObjectNull = false;
                // helpViewModel
                com.vw.remote.help.HelpViewModel helpViewModel = mHelpViewModel;
                // helpViewModel.getSupportDetails()
                com.vw.remote.help.SupportManager.PhoneSupportDetails helpViewModelSupportDetails = null;



                // Takes the same guarded path as case 1, but forwards the alternative number to
                // the same phoneNumberClicked method.
                helpViewModelJavaLangObjectNull = (helpViewModel) != (null);
                if (helpViewModelJavaLangObjectNull) {


                    helpViewModelSupportDetails = helpViewModel.getSupportDetails();

                    helpViewModelSupportDetailsJavaLangObjectNull = (helpViewModelSupportDetails) != (null);
                    if (helpViewModelSupportDetailsJavaLangObjectNull) {


                        helpViewModelSupportDetailsAlternativePhoneNumber = helpViewModelSupportDetails.getAlternativePhoneNumber();



                        helpViewModel.phoneNumberClicked(helpViewModelSupportDetailsAlternativePhoneNumber);
                    }
                }
                break;
            }
        }
    }
}
