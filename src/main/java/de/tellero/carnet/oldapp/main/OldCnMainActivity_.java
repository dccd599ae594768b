/*
 * Builds the drawer-based main screen on top of OldCnMainActivity. onCreate swaps in this
 * activity's notifier, registers as listener and fetches ten managers, with the pull-to-refresh
 * manager taken from CnPullToRefreshManager_, before the base onCreate. It then sets
 * old_cn_main_activity. Any setContentView call fires the notifier, and onViewChanged binds the
 * drawer, navigation view, notification container, status fragment, refresh container and fragment
 * container, then runs initView and setup. IntentBuilder_ starts this activity from a context or a
 * support fragment and routes the result accordingly.
 */
package de.tellero.carnet.oldapp.main;

import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.oldapp.vehicle.VehicleStatusFragment;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import de.tellero.carnet.oldapp.notification.NotificationContainer;
import androidx.fragment.app.Fragment;
import com.qualatra.vw.R;
import android.content.Context;
import android.view.ViewGroup;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.main.cnmenu.MenuItemsGenerator_;
import de.tellero.carnet.oldapp.vehicle.VehicleStatusFragment_;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshManager_;
import de.tellero.carnet.oldapp.tutorial.TutorialManager_;
import de.tellero.carnet.oldapp.deeplink.DeepLinkManager_;
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintStateManager_;
import de.tellero.carnet.oldapp.notification.InAppNotificationManager_;
import de.tellero.carnet.oldapp.toolbar.ToolbarManager_;

/**
 * Wires OldCnMainActivity as its annotations asked: content view (drawer, toolbar, fragment container),
 * views, the status fragment and managers, then runs the base activity's setup.
 */
public final class OldCnMainActivity_ extends OldCnMainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with this notifier; the previous notifier is restored before the content
        // view is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // All managers exist before super.onCreate runs and before any view is bound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after the base onCreate, so the views are bound and initView and setup run only
        // once the base setup is done.
        setContentView(R.layout.old_cn_main_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(this);
        menuItemsGenerator = MenuItemsGenerator_.getInstance_(this);
        pullToRefreshManager = CnPullToRefreshManager_.getInstance_(this);
        tutorialManager = TutorialManager_.getInstance_(this);
        deepLinkManager = DeepLinkManager_.getInstance_(this);
        accountManager = AccountManager_.getInstance_(this);
        demonstrator = Demonstrator_.getInstance_(this);
        fingerprintStateManager = FingerprintStateManager_.getInstance_(this);
        inAppNotificationManager = InAppNotificationManager_.getInstance_(this);
        toolbarManager = ToolbarManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content view change repeats the binding, initView and setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups cover the whole window and return null before a content view exists.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast passes for null but throws ClassCastException if the id refers to a view of
        // another class.
        navigationDrawer = (DrawerLayout) hasViews.internalFindViewById(R.id.navigationDrawer);
        navigationView = (NavigationView) hasViews.internalFindViewById(R.id.navigationView);
        notificationContainer = (NotificationContainer) hasViews.internalFindViewById(R.id.notificationContainer);
        // Layout-declared fragments are registered with the support fragment manager, so the
        // status fragment is found there by id.
        vehicleStatusFragment = (VehicleStatusFragment) getSupportFragmentManager().findFragmentById(R.id.vehicleStatusFragment);
        swipeRefreshLayout = (PullToRefreshContainerView) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        fragmentContainer = (FrameLayout) hasViews.internalFindViewById(R.id.fragmentContainer);
        // initView runs before setup, and both run only after every field above is assigned.
        initView();
        setup();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        /**
         * Non-null only when built from a fragment, which sends startForResult down the fragment
         * branch.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OldCnMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context the intent is built with.
            super(fragment.getActivity(), OldCnMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the starting fragment.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                // An activity context receives the result, with lastOptions passed as start
                // options.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // Other contexts cannot take a result, so the activity is started without
                // requestCode.
                context.startActivity(intent);
            }
            // The PostActivityStarter wraps the same context that started the activity.
            return new PostActivityStarter(context);
        }
    }
}
