/*
 * Binds the legal-information screen's views to a LegalViewModel: four chips pick which legal text
 * is active, and a developer-information share section reflects whether a log file exists. State
 * changes set bits in mDirtyFlags. The activeLegalType field reports through onFieldChange,
 * setLegalViewModel reports directly and invalidateAll schedules a full pass. Each then requests a
 * rebind, and executeBindings later takes and clears the bits and updates only the views those
 * bits cover. Clicks reach _internalCallbackOnClick through five callback objects, each tagged
 * with a source id that selects which view-model method runs.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vw.remote.BR;
import com.vw.remote.R;

public class FragmentLegalBindingImpl extends FragmentLegalBinding implements com.vw.remote.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to fixed slots 10 to 14 of the bindings array. Slots 0 to 9 are filled
     * by mapBindings from the views' binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the bindings indexes cast in the private constructor. A
        // mismatch hands the superclass a view of the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.horizontalScrollview_chips_legal, 10);
        sViewsWithIds.put(R.id.scrollview_content_legal, 11);
        sViewsWithIds.put(R.id.progressbar_legal_progress, 12);
        sViewsWithIds.put(R.id.webview_legal, 13);
        sViewsWithIds.put(R.id.developer_information_share_header, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback forwards to _internalCallbackOnClick with its own source id: mCallback6 uses
     * 1, mCallback7 uses 2, mCallback8 uses 3, mCallback9 uses 4, and mCallback10 uses 5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * Bit 0x1 means activeLegalType changed, 0x2 means a new view model was set, and 0x4 means a
     * full rebind including click listeners. The initial -1 marks everything pending until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public FragmentLegalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Asks mapBindings for 15 slots, enough for tagged views 0 to 9 plus the id-mapped views
        // 10 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentLegalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only activeLegalType, registered as local
        // field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ScrollView) bindings[11]
            , (android.webkit.WebView) bindings[13]
            );
        // Clears the binding tags that mapBindings used to locate these views, so later lookups of
        // tags on them see no leftover binding markers.
        this.chipImprint.setTag(null);
        this.chipLicenses.setTag(null);
        this.chipPrivacy.setTag(null);
        this.chipTerms.setTag(null);
        this.constraintLayoutDeveloperInformationShare.setTag(null);
        this.developerInformationShareButtonContainer.setTag(null);
        this.developerInformationShareButtonIcon.setTag(null);
        this.developerInformationShareButtonLabel.setTag(null);
        this.developerInformationShareButtonSubtitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.vw.remote.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.vw.remote.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.vw.remote.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.vw.remote.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.vw.remote.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings reads the model, applies every
        // value and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x4 passes the 0x7, 0x6 and 0x4 masks in
                // executeBindings, so a full pass still covers all views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a rebind is still waiting. The lock matches the writers, which
        // update the flags from other methods.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than legalViewModel, so the caller knows the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.legalViewModel == variableId) {
            setLegalViewModel((com.vw.remote.legal.LegalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLegalViewModel(@Nullable com.vw.remote.legal.LegalViewModel LegalViewModel) {
        // The field is written before the dirty bit, so a pass triggered by the bit reads the new
        // model. A null model is accepted and leaves the views in their empty state on the next
        // pass.
        this.mLegalViewModel = LegalViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Informs observers of this binding itself that legalViewModel changed; the rebind request
        // that follows then applies it to the views.
        notifyPropertyChanged(BR.legalViewModel);
        super.requestRebind();
    }

    /**
     * Local field 0 is the activeLegalType ObservableField. Returning true tells the framework to
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLegalViewModelActiveLegalType((androidx.databinding.ObservableField<com.vw.remote.legal.LegalViewModel.LegalType>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with BR._all sets bit 0x1. Other field ids return false and cause no
     * rebind.
     */
    private boolean onChangeLegalViewModelActiveLegalType(androidx.databinding.ObservableField<com.vw.remote.legal.LegalViewModel.LegalType> LegalViewModelActiveLegalType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every value is first computed into locals, and the views are written afterwards, grouped by
     * the same masks. A view is touched only when one of its source bits is dirty.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below are what the views get when the model or its values are null: no chip
        // activated, share section GONE, and log-file state false.
        int legalViewModelLogFileAvailableShareButtonLabelColor = 0;
        boolean legalViewModelActiveLegalTypeIsImprint = false;
        com.vw.remote.legal.LegalViewModel.LegalType legalViewModelActiveLegalTypeGet = null;
        int legalViewModelLogFileAvailableViewGoneViewVisible = 0;
        // Reads the field once, so a concurrent setLegalViewModel cannot switch models partway
        // through a pass.
        com.vw.remote.legal.LegalViewModel legalViewModel = mLegalViewModel;
        android.graphics.drawable.Drawable legalViewModelLogFileAvailableShareButtonContainerBackground = null;
        boolean legalViewModelActiveLegalTypeIsCopyright = false;
        float legalViewModelLogFileAvailableShareButtonLabelMarginBottom = 0.0f;
        boolean legalViewModelIsLogFileAvailable = false;
        boolean legalViewModelActiveLegalTypeIsDataPrivacy = false;
        androidx.databinding.ObservableField<com.vw.remote.legal.LegalViewModel.LegalType> legalViewModelActiveLegalType = null;
        boolean legalViewModelActiveLegalTypeIsTermsOfUse = false;
        int legalViewModelActiveLegalTypeIsDataPrivacyViewVisibleViewGone = 0;
        android.graphics.drawable.Drawable legalViewModelLogFileAvailableShareButtonIcon = null;

        // Entered for a new legal type (0x1), a new model (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x7L) != 0) {

                if (legalViewModel != null) {
                    // read legalViewModel.activeLegalType
                    legalViewModelActiveLegalType = legalViewModel.getActiveLegalType();
                }
                // Moves the observer to the current activeLegalType field, or removes it when the
                // model or field is null, so later set calls on that field reach onFieldChange.
                updateRegistration(0, legalViewModelActiveLegalType);

                if (legalViewModelActiveLegalType != null) {
                    // read legalViewModel.activeLegalType.get()
                    legalViewModelActiveLegalTypeGet = legalViewModelActiveLegalType.get();
                }
                // A null legal type leaves all four flags false. For example, get() returning
                // DATA_PRIVACY sets only legalViewModelActiveLegalTypeIsDataPrivacy to true.
                if (legalViewModelActiveLegalTypeGet != null) {
                    legalViewModelActiveLegalTypeIsImprint = legalViewModelActiveLegalTypeGet == com.vw.remote.legal.LegalViewModel.LegalType.IMPRINT;
                    legalViewModelActiveLegalTypeIsCopyright = legalViewModelActiveLegalTypeGet == com.vw.remote.legal.LegalViewModel.LegalType.COPYRIGHT;
                    legalViewModelActiveLegalTypeIsTermsOfUse = legalViewModelActiveLegalTypeGet == com.vw.remote.legal.LegalViewModel.LegalType.TERMS_OF_USE;
                    legalViewModelActiveLegalTypeIsDataPrivacy = legalViewModelActiveLegalTypeGet == com.vw.remote.legal.LegalViewModel.LegalType.DATA_PRIVACY;
                }

                // These extra bits note which branch of the DATA_PRIVACY choice this pass took.
                // They live only in the local copy and are never written back to mDirtyFlags.
                if ((dirtyFlags & 0x7L) != 0) {
                    if(legalViewModelActiveLegalTypeIsDataPrivacy) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read legalViewModel.activeLegalType.get() == DATA_PRIVACY ? View.VISIBLE : View.GONE
                    legalViewModelActiveLegalTypeIsDataPrivacyViewVisibleViewGone = ((legalViewModelActiveLegalTypeIsDataPrivacy) ? (0) : (8));
        }
        // Log-file values depend on the model alone, not on the observed field. A change flagged
        // only as 0x1 skips this block and leaves the share button's appearance untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                // isLogFileAvailable is not observed, so a change in it shows only after a new
                // model is set or invalidateAll is called.
                if (legalViewModel != null) {
                    // read legalViewModel.isLogFileAvailable()
                    legalViewModelIsLogFileAvailable = legalViewModel.isLogFileAvailable();
                }
            // As above, the extra bits record which branch of the log-file choice was taken and
            // stay local to this pass.
            if((dirtyFlags & 0x6L) != 0) {
                if(legalViewModelIsLogFileAvailable) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }

                // read legalViewModel.isLogFileAvailable() ? @color/black : @color/lightGrey
                legalViewModelLogFileAvailableShareButtonLabelColor = ((legalViewModelIsLogFileAvailable) ? (getColorFromResource(developerInformationShareButtonLabel, R.color.black)) : (getColorFromResource(developerInformationShareButtonLabel, R.color.lightGrey)));

                    // read legalViewModel.isLogFileAvailable() ? View.GONE : View.VISIBLE
                    legalViewModelLogFileAvailableViewGoneViewVisible = (legalViewModelIsLogFileAvailable) ? (8) : (0);

                    // read legalViewModel.isLogFileAvailable() ? @dimen/space_20dp : @dimen/space_0dp
                    legalViewModelLogFileAvailableShareButtonLabelMarginBottom = developerInformationShareButtonLabel.getResources().getDimension((legalViewModelIsLogFileAvailable) ? (R.dimen.space_20dp) : (R.dimen.space_0dp));

                    // read legalViewModel.isLogFileAvailable() ? @drawable/icn_share : @drawable/icn_share_disabled
                    legalViewModelLogFileAvailableShareButtonIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(developerInformationShareButtonIcon.getContext(), (legalViewModelIsLogFileAvailable) ? (R.drawable.icn_share) : (R.drawable.icn_share_disabled));

                    // read legalViewModel.isLogFileAvailable() ? @drawable/ui_rounded_corner_frame_background_selector : null
                    legalViewModelLogFileAvailableShareButtonContainerBackground = (legalViewModelIsLogFileAvailable) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(developerInformationShareButtonContainer.getContext(), R.drawable.ui_rounded_corner_frame_background_selector) : null;
        }
        // Chip states and share-section visibility are written together. With DATA_PRIVACY active,
        // chipPrivacy is activated and the section gets 0 (VISIBLE); any other type gives 8
        // (GONE).
        if ((dirtyFlags & 0x7L) != 0) {

            // setActivated exists only from API level 11, so older platforms keep the chips'
            // default state.
            if(getBuildSdkInt() >= 11) {

                this.chipImprint.setActivated(legalViewModelActiveLegalTypeIsImprint);
                this.chipLicenses.setActivated(legalViewModelActiveLegalTypeIsCopyright);
                this.chipPrivacy.setActivated(legalViewModelActiveLegalTypeIsDataPrivacy);
                this.chipTerms.setActivated(legalViewModelActiveLegalTypeIsTermsOfUse);
            }
                this.constraintLayoutDeveloperInformationShare.setVisibility(legalViewModelActiveLegalTypeIsDataPrivacyViewVisibleViewGone);
        }
        // Listeners are attached only on a full rebind. Setting a new model does not need to
        // reattach them, because each click reads mLegalViewModel at the time it happens.
        if ((dirtyFlags & 0x4L) != 0) {

            this.chipImprint.setOnClickListener(mCallback6);
            this.chipLicenses.setOnClickListener(mCallback9);
            this.chipPrivacy.setOnClickListener(mCallback8);
            this.chipTerms.setOnClickListener(mCallback7);
            this.constraintLayoutDeveloperInformationShare.setOnClickListener(mCallback10);
        }
        // With a log file, the label turns black, gets a 20dp bottom margin and a normal share
        // icon, and the container gets the selector background; the subtitle is hidden. Without
        // one, the label is light grey with no margin, the icon is the disabled one, there is no
        // background, and the subtitle shows.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.developerInformationShareButtonContainer, legalViewModelLogFileAvailableShareButtonContainerBackground);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.developerInformationShareButtonIcon, legalViewModelLogFileAvailableShareButtonIcon);
            // getDimension has already converted the dimen resource to pixels, so the adapter
            // receives a pixel value.
            com.vw.remote.util.VWDataBindingAdapters.layoutMarginBottom(this.developerInformationShareButtonLabel, legalViewModelLogFileAvailableShareButtonLabelMarginBottom);
            this.developerInformationShareButtonLabel.setTextColor(legalViewModelLogFileAvailableShareButtonLabelColor);
            this.developerInformationShareButtonSubtitle.setVisibility(legalViewModelLogFileAvailableViewGoneViewVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each callback in the constructor. The cases are not in
        // numeric order, but each id maps to exactly one action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean legalViewModelJavaLangObjectNull1 = false;
                // A single read of the model is used for both the null check and the call, so a
                // model cleared concurrently cannot cause a null dereference. With no model the
                // click does nothing.
                com.vw.remote.legal.LegalViewModel legalViewModel1 = mLegalViewModel;
                legalViewModelJavaLangObjectNull1 = (legalViewModel1) != (null);
                if (legalViewModelJavaLangObjectNull1) {

                    legalViewModel1.onChipClicked(com.vw.remote.legal.LegalViewModel.LegalType.IMPRINT);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                boolean legalViewModelJavaLangObjectNull3 = false;
                com.vw.remote.legal.LegalViewModel legalViewModel3 = mLegalViewModel;
                legalViewModelJavaLangObjectNull3 = (legalViewModel3) != (null);
                if (legalViewModelJavaLangObjectNull3) {

                    legalViewModel3.onChipClicked(com.vw.remote.legal.LegalViewModel.LegalType.COPYRIGHT);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean legalViewModelJavaLangObjectNull2 = false;
                com.vw.remote.legal.LegalViewModel legalViewModel2 = mLegalViewModel;
                legalViewModelJavaLangObjectNull2 = (legalViewModel2) != (null);
                if (legalViewModelJavaLangObjectNull2) {

                    legalViewModel2.onChipClicked(com.vw.remote.legal.LegalViewModel.LegalType.DATA_PRIVACY);
                }
                break;
            }
            // Source id 5 comes from the developer-information share layout. It calls the share
            // handler even when no log file exists; the disabled look is only visual.
            case 5: {
                // localize variables for thread safety
                boolean legalViewModelJavaLangObjectNull4 = false;
                com.vw.remote.legal.LegalViewModel legalViewModel4 = mLegalViewModel;
                legalViewModelJavaLangObjectNull4 = (legalViewModel4) != (null);
                if (legalViewModelJavaLangObjectNull4) {

                    legalViewModel4.onShareLogsItemClicked();
                }
                break;
            }
            // Source id 2 comes from chipTerms.
            case 2: {
                // localize variables for thread safety
                boolean legalViewModelJavaLangObjectNull5 = false;
                com.vw.remote.legal.LegalViewModel legalViewModel5 = mLegalViewModel;
                legalViewModelJavaLangObjectNull5 = (legalViewModel5) != (null);
                if (legalViewModelJavaLangObjectNull5) {

                    legalViewModel5.onChipClicked(com.vw.remote.legal.LegalViewModel.LegalType.TERMS_OF_USE);
                }
                break;
            }
        }
    }
}
