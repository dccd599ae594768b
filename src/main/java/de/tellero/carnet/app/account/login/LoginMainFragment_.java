/*
 * Binds LoginMainFragment to its layout, managers and pager events. onCreate registers the
 * fragment with its own notifier and fetches the LoginManager, VehicleEnrollmentManager and
 * DataSyncManager instances before any view exists. After onCreateView stores the root,
 * onViewCreated fires onViewChanged. That call binds tabLayout, loginViewPager, rootLayout and
 * progressView, forwards page selections to onPageSelected(), and finally calls initUI().
 * onDestroyView clears all four views and the root so a later view creation starts clean.
 */
package de.tellero.carnet.app.account.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment_;
import de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.event.LoginShowAddAccountButtonEvent;
import de.tellero.carnet.app.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

public final class LoginMainFragment_ extends LoginMainFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes init_'s registration to onViewChangedNotifier_; the previous notifier is
        // restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the view's lifetime, so lookups then return null rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins if it returns one; otherwise the login layout is inflated without
        // attaching, since the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_gen_login_login_main_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tabLayout = null;
        loginViewPager = null;
        // The fragment can survive on the back stack without a view, so these references are
        // released here.
        rootLayout = null;
        progressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All three managers are resolved from the attached activity in onCreate, so they are
        // ready before initUI() or any page event.
        loginManager = de.tellero.carnet.app.account.login.LoginManager_.getInstance_(getActivity());
        enrollmentManager = de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view now exists, so the notification lets onViewChanged find the layout's views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; an unknown class yields null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing ID leaves a field null, and a view of a different type under an ID throws
        // ClassCastException.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        loginViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.loginViewPager));
        rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rootLayout));
        progressView = ((LoginSplashScreen) hasViews.internalFindViewById(R.id.progressView));
        // The listener is attached only when the layout has a loginViewPager; a pager from each
        // new view gets its own listener.
        if (loginViewPager != null) {
            loginViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Only the selection is forwarded: the position argument and the scroll
                    // callbacks are dropped, so onPageSelected() receives no page index from here.
                    LoginMainFragment_.this.onPageSelected();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // initUI() runs after the fields and the page listener are set.
        initUI();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LoginMainFragment> {

        @Override
        public LoginMainFragment build() {
            // Returns the subclass so the overrides above run, carrying args as its arguments.
            LoginMainFragment_ fragment_ = new LoginMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
