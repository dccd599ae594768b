/*
 * Adds view binding and click dispatch to ToolbarManager. Instances come from getInstance_, which
 * stores the context and registers for view-change notifications. When a view tree arrives,
 * onViewChanged looks up every toolbar view by id into the inherited fields and routes each click
 * to the matching inherited handler. The inherited activity field is filled only when the context
 * is an Activity. animateToolbar reposts the inherited animation onto the UI thread.
 */
package de.tellero.carnet.oldapp.toolbar;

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
import com.qualatra.vw.R;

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

    public static ToolbarManager_ getInstance_(Context context) {
        return new ToolbarManager_(context);
    }

    public static ToolbarManager_ getInstance_(Context context, Object rootFragment) {
        return new ToolbarManager_(context, rootFragment);
    }

    /**
     * Registering with OnViewChangedNotifier is what makes onViewChanged run later. Until it does,
     * every view field and click listener stays unset.
     */
    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            // A non-Activity context, such as an application context, leaves activity unchanged.
            // Only this warning is logged, so code relying on activity must tolerate null.
            Log.w("ToolbarManager_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    /**
     * Replaces the context and registers again through init_. If the new context is not an
     * Activity, the old activity reference stays in place rather than being cleared.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Any lookup may return null when the layout lacks that id, and the null checks below then
     * skip wiring that view. A view whose id maps to a different widget type makes its cast throw
     * ClassCastException.
     */
    public void onViewChanged(HasViews hasViews) {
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
        if (toolbarButtonRight!= null) {
            // This button calls the parameterless onClick of ToolbarManager, unlike the other
            // views, whose handlers are named after the view.
            toolbarButtonRight.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ToolbarManager_.this.onClick();
                }

            });
        }
        if (btnToolbarNext!= null) {
            btnToolbarNext.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ToolbarManager_.this.btnToolbarNext();
                }

            });
        }
        if (btnToolbarPrevious!= null) {
            btnToolbarPrevious.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ToolbarManager_.this.btnToolbarPrevious();
                }

            });
        }
        if (toolbarVehicleIcon!= null) {
            toolbarVehicleIcon.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ToolbarManager_.this.toolbarVehicleIcon();
                }

            });
        }
        if (toolbarBurgerBackArrow!= null) {
            toolbarBurgerBackArrow.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ToolbarManager_.this.toolbarBurgerBackArrow();
                }

            });
        }
        if (toolbarTwoButtonLeft!= null) {
            toolbarTwoButtonLeft.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ToolbarManager_.this.toolbarTwoButtonLeft();
                }

            });
        }
        if (toolbarTwoButtonRight!= null) {
            toolbarTwoButtonRight.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ToolbarManager_.this.toolbarTwoButtonRight();
                }

            });
        }
    }

    /**
     * Runs the parent animation on the UI thread with zero delay, so callers on background threads
     * can trigger it. The call goes through ToolbarManager_.super so the runnable does not recurse
     * into this override.
     */
    void animateToolbar(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ToolbarManager_.super.animateToolbar(show);
            }

        }
        , 0L);
    }

}
