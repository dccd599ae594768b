/*
 * Extends ToolbarManager by binding it to a Context, finding the toolbar's views and wiring their
 * clicks to the superclass's handler methods. Building an instance registers it with the current
 * OnViewChangedNotifier. When that notifier later reports the inflated views, onViewChanged looks
 * up every toolbar view by id and attaches a click listener to each one that exists. The instance
 * keeps the Activity in the inherited activity field only when the context is an Activity.
 * animateToolbar is redirected so the superclass animation always runs as a task on the UI thread.
 */
package de.tellero.carnet.app.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import de.tellero.carnet.app.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolbarManager_
    extends ToolbarManager
    implements OnViewChangedListener
{

    private Context context_;
    private Object rootFragment_;

    private ToolbarManager_(Context context) {
        context_ = context;
        init_();
    }

    private ToolbarManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call builds a new instance and registers it as a listener; nothing is cached or shared
     * between calls.
     */
    public static ToolbarManager_ getInstance_(Context context) {
        return new ToolbarManager_(context);
    }

    public static ToolbarManager_ getInstance_(Context context, Object rootFragment) {
        return new ToolbarManager_(context, rootFragment);
    }

    /**
     * Called from both constructors and from rebind, so registration and the activity lookup
     * repeat every time the context changes.
     */
    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A non-Activity context, such as an application context, only logs a warning and leaves
        // activity untouched, so code using activity must allow for null.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("ToolbarManager_", ("Due to Context class " +context_.getClass().getSimpleName()+", the "+"@RootContext Activity won't be populated"));
        }
    }

    /**
     * Swaps the context and runs init_ again, so the instance is registered with whichever
     * notifier is current at that moment. If the new context is not an Activity, activity keeps
     * the value from the previous binding, because init_ assigns it only in the Activity branch.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view whose id is missing from the inflated layout comes back null, and the cast of
        // null succeeds, so fields for absent views stay null instead of failing here.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarMainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbarMainLayout));
        toolbarTwoButtonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbarTwoButtonLayout));
        toolbarBurgerBackArrow = ((ImageView) hasViews.internalFindViewById(R.id.toolbarBurgerBackArrow));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        toolbarVehicleIcon = ((ImageView) hasViews.internalFindViewById(R.id.toolbarVehicleIcon));
        toolbarProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.toolbarProgressBar));
        toolbarButtonRight = ((Button) hasViews.internalFindViewById(R.id.toolbarButtonRight));
        btnToolbarNext = ((Button) hasViews.internalFindViewById(R.id.btnToolbarNext));
        btnToolbarPrevious = ((Button) hasViews.internalFindViewById(R.id.btnToolbarPrevious));
        toolbarTwoButtonLeft = ((Button) hasViews.internalFindViewById(R.id.toolbarTwoButtonLeft));
        toolbarTwoButtonRight = ((Button) hasViews.internalFindViewById(R.id.toolbarTwoButtonRight));
        toolbarAppBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarAppBarLayout));
        // Each listener is attached only when its view exists, so a layout holding just some of
        // these buttons still binds. Each click forwards to the superclass method of the same
        // name, except toolbarButtonRight, which calls onClick().
        if (toolbarButtonRight!= null) {
            toolbarButtonRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolbarManager_.this.onClick();
                }

            });
        }
        if (btnToolbarNext!= null) {
            btnToolbarNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolbarManager_.this.btnToolbarNext();
                }

            });
        }
        if (btnToolbarPrevious!= null) {
            btnToolbarPrevious.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolbarManager_.this.btnToolbarPrevious();
                }

            });
        }
        if (toolbarVehicleIcon!= null) {
            toolbarVehicleIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolbarManager_.this.toolbarVehicleIcon();
                }

            });
        }
        if (toolbarBurgerBackArrow!= null) {
            toolbarBurgerBackArrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolbarManager_.this.toolbarBurgerBackArrow();
                }

            });
        }
        if (toolbarTwoButtonLeft!= null) {
            toolbarTwoButtonLeft.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolbarManager_.this.toolbarTwoButtonLeft();
                }

            });
        }
        if (toolbarTwoButtonRight!= null) {
            toolbarTwoButtonRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolbarManager_.this.toolbarTwoButtonRight();
                }

            });
        }
    }

    /**
     * Posts the superclass animation to the UI thread through UiThreadExecutor with an empty id
     * and zero delay. Callers on a background thread can therefore trigger it without touching
     * views off the main thread.
     */
    @Override
    void animateToolbar(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolbarManager_.super.animateToolbar(show);
            }

        }, 0L);
    }

}
