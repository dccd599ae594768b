package de.ixmevex.quartettuikit.util;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.lang.ref.WeakReference;

public class ActionModeManager {
    /**
     * Durations in milliseconds for the show and hide animations.
     */
    private static final long SHOW_DURATION = 200;
    private static final long HIDE_DURATION = 100;

    final Context context;
    ActionBarContextView contextView;
    ActionMode activeActionMode;

    public ActionModeManager(Context context, ActionBarContextView contextView) {
        this.context = context;
        this.contextView = contextView;
        // Starts hidden. It only becomes visible when a mode is started.
        this.contextView.setVisibility(View.INVISIBLE);
    }

    void animateVisibility(boolean makeVisible) {
        ViewPropertyAnimatorCompat anim = makeVisible ? contextView.setupAnimatorToVisibility(View.VISIBLE, SHOW_DURATION) :
                contextView.setupAnimatorToVisibility(View.INVISIBLE, HIDE_DURATION);
        anim.start();
    }

    void setVisibilityImmediately(boolean makeVisible) {
        if (makeVisible) {
            this.contextView.setVisibility(View.VISIBLE);
        } else {
            this.contextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finishes the active action mode.
     */
    public final void finishActionMode() {
        if (activeActionMode != null) {
            activeActionMode.finish();
        }
    }

    /**
     * Indicates whether an action mode is currently active.
     * @return {@code true} if an action mode is currently active and {@code false} otherwise
     */
    public final boolean isInActionMode() {
        return activeActionMode != null;
    }

    /**
     * Triggers an action mode.
     * If an action mode is currently active, it is finished and a new one is started.
     * Animates the action mode visibility by default.
     * @param callback The callback intended to manage the action mode
     * @return The newly created action mode or {@code null} if creating it failed
     */
    public final ActionMode startActionMode(ActionMode.Callback callback) {
        return startActionMode(callback, true);
    }

    /**
     * Triggers an action mode.
     * If an action mode is currently active, it is finished and a new one is started.
     * @param callback The callback intended to manage the action mode
     * @param animate Specifies whether the action mode should be animated or not
     * @return The newly created action mode or {@code null} if creating it failed
     */
    public final ActionMode startActionMode(ActionMode.Callback callback, boolean animate) {
        // Only one mode is active at a time. The previous one is finished, with its destroy
        // callback, before the new one is created.
        if (activeActionMode != null) {
            activeActionMode.finish();
        }

        this.contextView.killMode();
        ActionModeImpl modeImpl = new ActionModeImpl(contextView.getContext(), callback);
        // If the callback declines creation, null is returned and no mode is active, even if an
        // earlier one was finished above.
        if (!modeImpl.create()) {
            return null;
        }
        activeActionMode = modeImpl;
        // invalidate() is a no-op unless this mode is active, so it must run after the assignment.
        activeActionMode.invalidate();
        this.contextView.initForMode(activeActionMode);

        if (animate) {
            animateVisibility(true);
        } else {
            setVisibilityImmediately(true);
        }
        // Tells accessibility services that the visible window state changed.
        this.contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        return activeActionMode;
    }


    private class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {
        private final Context context;
        private final MenuBuilder menu;
        private ActionMode.Callback callback;
        /**
         * Held weakly, so this mode never keeps the view alive on its own.
         */
        private WeakReference<View> customViewRef;

        ActionModeImpl(Context context, ActionMode.Callback callback) {
            this.context = context;
            this.callback = callback;
            this.menu = new MenuBuilder(context).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.setCallback(this);
        }

        boolean create() {
            // Item-change notifications are paused while the callback fills the menu. The finally
            // block resumes them even if the callback throws.
            menu.stopDispatchingItemsChanged();
            try {
                return callback.onCreateActionMode(this, menu);
            } finally {
                menu.startDispatchingItemsChanged();
            }
        }

        @Override
        public void finish() {
            // Only the active mode acts. Finishing a replaced or already finished mode does
            // nothing, so onDestroyActionMode runs at most once per mode.
            if (activeActionMode == this) {
                // The callback is told before the view is closed and the active mode is cleared.
                callback.onDestroyActionMode(this);
                animateVisibility(false);

                contextView.closeMode();
                activeActionMode = null;
            }
        }

        @Override
        public View getCustomView() {
            return customViewRef != null ? customViewRef.get() : null;
        }

        @Override
        public Menu getMenu() {
            return menu;
        }

        @Override
        public MenuInflater getMenuInflater() {
            return new SupportMenuInflater(context);
        }

        @Override
        public CharSequence getSubtitle() {
            return contextView.getSubtitle();
        }

        @Override
        public CharSequence getTitle() {
            return contextView.getTitle();
        }

        @Override
        public void invalidate() {
            if (activeActionMode != this) return;

            menu.stopDispatchingItemsChanged();
            try {
                // Same pause and resume around the prepare callback as in create().
                callback.onPrepareActionMode(this, menu);
            } finally {
                menu.startDispatchingItemsChanged();
            }
        }

        @Override
        public boolean isTitleOptional() {
            return contextView.isTitleOptional();
        }

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            return callback.onActionItemClicked(this, item);
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            // A menu mode change re-prepares the menu before the overflow is shown.
            invalidate();
            contextView.showOverflowMenu();
        }

        @Override
        public void setCustomView(View view) {
            contextView.setCustomView(view);
            customViewRef = new WeakReference<View>(view);
        }

        @Override
        public void setSubtitle(CharSequence subtitle) {
            contextView.setSubtitle(subtitle);
        }

        @Override
        public void setTitle(CharSequence title) {
            contextView.setTitle(title);
        }

        @Override
        public void setTitleOptionalHint(boolean titleOptional) {
            super.setTitleOptionalHint(titleOptional);
            contextView.setTitleOptional(titleOptional);
        }

        @Override
        public void setSubtitle(int resId) {
            // Resolved via the outer manager's context, not the view context held by this mode.
            setSubtitle(ActionModeManager.this.context.getResources().getString(resId));
        }

        @Override
        public void setTitle(int resId) {
            setTitle(ActionModeManager.this.context.getResources().getString(resId));
        }
    }
}
