/*
 * Subclasses OldLoginMainFragment to supply its LoginManager, inflate its layout and bind the tab
 * layout, view pager, progress view and root layout. init_ runs from onCreate while a per-instance
 * notifier is installed, so this fragment becomes that notifier's listener. onViewCreated then
 * fires it, and onViewChanged assigns the views before calling initUI, so initUI can use them.
 * onDestroyView clears the root view and three of the bound fields.
 */
package de.tellero.carnet.oldapp.account.login;

import android.view.View;
import de.tellero.carnet.oldapp.account.login.ui.LoginSplashScreen;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.qualatra.vw.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires OldLoginMainFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class OldLoginMainFragment_ extends OldLoginMainFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier for the length of init_ and super.onCreate, then
        // restores the previous one so that registrations by other components go to their own
        // notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or the view has been destroyed.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view takes precedence; fp_old_login is inflated only if the superclass
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fp_old_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling the bound views together with the root lets the old hierarchy be collected while
        // the fragment instance lives on.
        tabLayout = null;
        loginViewPager = null;
        rootLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is usable here because a fragment is attached before onCreate. The manager
        // is set before super.onCreate, so the superclass sees it.
        loginManager = LoginManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment through the notifier it registered with in
        // init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the layout; a view of another class
        // makes the cast throw.
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        loginViewPager = (ViewPager) hasViews.internalFindViewById(R.id.loginViewPager);
        progressView = (LoginSplashScreen) hasViews.internalFindViewById(R.id.progressView);
        rootLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rootLayout);
        // Called after all four assignments, so initUI sees the bound views.
        initUI();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OldLoginMainFragment> {

        @Override
        public OldLoginMainFragment build() {
            // An instance of the subclass carrying the builder's argument bundle.
            OldLoginMainFragment_ fragment_ = new OldLoginMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
