/*
 * Declares the typed view holder for a full-screen progress layout, with a container, a progress
 * bar and a message text view. It also declares one bindable value, the progress text. Subclasses
 * must implement setProgressText to store the value and update the message view. The static
 * factories inflate fragment_progress_fullscreen or bind an existing view.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class FragmentProgressFullscreenBinding extends androidx.databinding.ViewDataBinding {
    protected FragmentProgressFullscreenBinding(
        Object _bindingComponent,
        android.view.View _root,
        int _localFieldCount,
        android.widget.LinearLayout progressFullscreenLayoutContainer,
        android.widget.ProgressBar progressFullscreenProgressbar,
        android.widget.TextView progressFullscreenTextviewMessage
    ) {
        // The superclass receives the observed field count first, and then the three view
        // references are stored.
        super(
            _bindingComponent,
            _root,
            _localFieldCount
        );
        this.progressFullscreenLayoutContainer = progressFullscreenLayoutContainer;
        this.progressFullscreenProgressbar = progressFullscreenProgressbar;
        this.progressFullscreenTextviewMessage = progressFullscreenTextviewMessage;
    }

    /**
     * This is the bindable backing field for the message. The getter reads it and the subclass's
     * setProgressText writes it.
     */
    @Bindable
    protected String mProgressText;

    public final LinearLayout progressFullscreenLayoutContainer;
    public final ProgressBar progressFullscreenProgressbar;
    public final TextView progressFullscreenTextviewMessage;

    /**
     * Implementations store the text and schedule a rebind so that the message view shows it.
     */
    public abstract void setProgressText(String progressText);
    public String getProgressText() {
        return mProgressText;
    }

    public static FragmentProgressFullscreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This uses DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProgressFullscreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the caller attaches
        // the returned root view later.
        return (FragmentProgressFullscreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_progress_fullscreen, root, attachToRoot, bindingComponent);
    }

    public static FragmentProgressFullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProgressFullscreenBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view has no container layout
        // parameters.
        return (FragmentProgressFullscreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_progress_fullscreen, null, false, bindingComponent);
    }

    public static FragmentProgressFullscreenBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProgressFullscreenBinding bind(android.view.View view, Object bindingComponent) {
        // This binds a view already inflated from fragment_progress_fullscreen and casts the
        // result to this type.
        return (FragmentProgressFullscreenBinding)bind(bindingComponent, view, R.layout.fragment_progress_fullscreen);
    }
}
