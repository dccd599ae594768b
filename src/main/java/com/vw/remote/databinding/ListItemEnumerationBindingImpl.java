/*
 * Implements the enumeration list item: setters store a value, mark a dirty bit and schedule a
 * rebind, and executeBindings later turns the stored values into text and visibility on the three
 * text views. Dirty bits are 0x1 for the partly bold title, 0x2 for the title, 0x4 for the
 * enumeration and 0x8 for a full refresh. The mask 0xb selects everything that affects the two
 * title views, and 0xc everything that affects the number view. mDirtyFlags is shared between
 * setters and the binding pass and is only touched inside synchronized(this). The constructor ends
 * with invalidateAll, so the first pass fills every view.
 */
package com.vw.remote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class ListItemEnumerationBindingImpl extends ListItemEnumerationBinding {

    /**
     * Null tables tell mapBindings there are no included layouts and no extra views to collect by
     * id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root and returns four views. Index 0 is the root ConstraintLayout, and
     * indexes 1 to 3 are the number, text and linked text views, in the order the private
     * constructor passes them on.
     */
    public ListItemEnumerationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because no observable objects are watched, which matches onFieldChange
     * always returning false.
     */
    private ListItemEnumerationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to find the views.
        this.enumerationTextviewItemNumber.setTag(null);
        this.enumerationTextviewItemText.setTag(null);
        this.enumerationTextviewItemTextLinked.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later lookups of the binding from that view
        // find this instance.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any earlier bits with 0x8 alone. 0x8 lies inside both 0xb and 0xc, so it forces
     * every view update on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from construction, or after any setter, until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not declare, so a caller can tell the value
     * was ignored. A value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titlePartlyBold == variableId) {
            setTitlePartlyBold((android.text.SpannableString) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.enumeration == variableId) {
            setEnumeration((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before the dirty bit is set under the lock, so a pass that later takes
     * the lock and sees the bit also reads the new value. Listeners are notified at once, while
     * the views wait for the scheduled rebind.
     */
    @Override
    public void setTitlePartlyBold(@Nullable android.text.SpannableString TitlePartlyBold) {
        this.mTitlePartlyBold = TitlePartlyBold;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titlePartlyBold);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x2, which falls under the 0xb mask and so refreshes both title views
     * but not the number.
     */
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    /**
     * Bit 0x4 falls only under the 0xc mask, so changing the enumeration rebinds the number view
     * and leaves the title views untouched.
     */
    @Override
    public void setEnumeration(@Nullable java.lang.String Enumeration) {
        this.mEnumeration = Enumeration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.enumeration);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so setter calls made during the pass mark new
     * work instead of being lost, then reads the fields outside the lock. Bits above 0x8 only
     * record which branch each condition took in the local copy. Of these, only 0x400, set when
     * the title is empty, is read again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableString titlePartlyBold = mTitlePartlyBold;
        java.lang.String title = mTitle;
        java.lang.String enumeration = mEnumeration;
        boolean titleEmpty = false;
        boolean titleNotEmpty = false;
        boolean titlePartlyBoldEmpty = false;
        boolean titlePartlyBoldNotEmpty = false;
        boolean enumerationNotNull = false;
        java.lang.String enumerationTextviewItemNumberAndroidTextEnumeration = null;
        java.lang.CharSequence titleIsEmptyTitlePartlyBoldTitle = null;
        int textVisibility = 0;
        int linkedVisibility = 0;

        // Emptiness comes from TextUtils.isEmpty, so null and a zero-length value are treated
        // alike.
        if ((dirtyFlags & 0xbL) != 0) {
                titlePartlyBoldEmpty = android.text.TextUtils.isEmpty(titlePartlyBold);
                titleEmpty = android.text.TextUtils.isEmpty(title);
            if((dirtyFlags & 0xbL) != 0) {
                if(titleEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                titleNotEmpty = !titleEmpty;
                boolean titleAndTitlePartlyBoldEmpty = ((titleEmpty) & (titlePartlyBoldEmpty));
            if((dirtyFlags & 0xbL) != 0) {
            if(titleNotEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
            if(titleAndTitlePartlyBoldEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // the linked text is only shown when neither title is set
                linkedVisibility = ((titleAndTitlePartlyBoldEmpty) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0xcL) != 0) {
                enumerationNotNull = enumeration != null;
            if((dirtyFlags & 0xcL) != 0) {
            if(enumerationNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // The plain title wins whenever it is non-empty. Otherwise the partly bold title
                // is used, even when it is also empty and the view ends up hidden.
                titleIsEmptyTitlePartlyBoldTitle = ((titleEmpty) ? (titlePartlyBold) : (title));
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // fall back to a bullet when no enumeration is given
                enumerationTextviewItemNumberAndroidTextEnumeration = ((enumerationNotNull) ? (enumeration) : (enumerationTextviewItemNumber.getResources().getString(R.string.general_android_bullet)));
        }
        // titlePartlyBoldNotEmpty is needed only when the title is empty. When the title is set,
        // textShown is already true and the default false is never used.
        if ((dirtyFlags & 0x400L) != 0) {
                titlePartlyBoldNotEmpty = !titlePartlyBoldEmpty;
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // Example: title "" and partly bold title "Tip" set 0x400, so
                // titlePartlyBoldNotEmpty is true, textShown is true, and the text view shows
                // "Tip" while the linked view is GONE. With both empty, the text view is GONE and
                // the linked view is VISIBLE.
                boolean textShown = ((titleNotEmpty) ? (true) : (titlePartlyBoldNotEmpty));
            if((dirtyFlags & 0xbL) != 0) {
            if(textShown) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                textVisibility = ((textShown) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs only when the enumeration or a full refresh is pending, so a title change never
        // resets the number text.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enumerationTextviewItemNumber, enumerationTextviewItemNumberAndroidTextEnumeration);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enumerationTextviewItemText, titleIsEmptyTitlePartlyBoldTitle);
            this.enumerationTextviewItemText.setVisibility(textVisibility);
            this.enumerationTextviewItemTextLinked.setVisibility(linkedVisibility);
        }
    }
    // dirty flag: 0x1 titlePartlyBold, 0x2 title, 0x4 enumeration, 0x8 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
