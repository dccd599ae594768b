/*
 * Provides the views of one row in the bottom sheet list (a container, an icon, a description text
 * and a divider) plus two bindable values for the row: an icon drawable and a description string.
 * A row binding is made either by inflating R.layout.layout_bottom_sheet_type_list_item through
 * one of the inflate overloads or by bind on an existing row view. The concrete subclass fills the
 * four final view fields through the protected constructor and implements the two setters. The
 * getters read mIcon and mDescription directly, and each is null until set.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class LayoutBottomSheetTypeListItemBinding extends ViewDataBinding {

    /**
     * The container is the row's root layout, and the divider is typed as a plain View.
     */
    public final ConstraintLayout constraintLayoutBottomSheetListItemContainer;
    public final ImageView imageViewBottomSheetListItemIcon;
    public final TextView textViewBottomSheetListItemDescription;
    public final View viewBottomSheetListItemDivider;

    @Bindable
    protected Drawable mIcon;

    @Bindable
    protected String mDescription;

    protected LayoutBottomSheetTypeListItemBinding(Object _bindingComponent, View _root,
                                                   int _localFieldCount, ConstraintLayout constraintLayoutBottomSheetListItemContainer,
                                                   ImageView imageViewBottomSheetListItemIcon,
                                                   TextView textViewBottomSheetListItemDescription, View viewBottomSheetListItemDivider) {
        // The parent constructor records the root and the observable field count before the four
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayoutBottomSheetListItemContainer = constraintLayoutBottomSheetListItemContainer;
        this.imageViewBottomSheetListItemIcon = imageViewBottomSheetListItemIcon;
        this.textViewBottomSheetListItemDescription = textViewBottomSheetListItemDescription;
        this.viewBottomSheetListItemDivider = viewBottomSheetListItemDivider;
    }

    /**
     * Abstract. LayoutBottomSheetTypeListItemBindingImpl stores the drawable and schedules a
     * rebind that also shows or hides the icon.
     */
    public abstract void setIcon(@Nullable Drawable icon);

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * Abstract. LayoutBottomSheetTypeListItemBindingImpl stores the text and, on rebind, hides the
     * description and the divider when the text is null.
     */
    public abstract void setDescription(@Nullable String description);

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    /**
     * Inflates the row under root with the default component. With attachToRoot false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static LayoutBottomSheetTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSheetTypeListItemBinding>inflateInternal(inflater,
                R.layout.layout_bottom_sheet_type_list_item, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the row's root gets no layout parameters from a container.
     */
    @NonNull
    public static LayoutBottomSheetTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSheetTypeListItemBinding>inflateInternal(inflater,
                R.layout.layout_bottom_sheet_type_list_item, null, false, component);
    }

    /**
     * Binds an existing row view with the default component and casts the result.
     */
    @NonNull
    public static LayoutBottomSheetTypeListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBottomSheetTypeListItemBinding bind(@NonNull View view,
                                                            @Nullable Object component) {
        return (LayoutBottomSheetTypeListItemBinding) bind(component, view, R.layout.layout_bottom_sheet_type_list_item);
    }
}
