/*
 * Wires MultiAccountLoginFragment to its preferences, resource strings, arguments, singleton
 * managers, views and click handlers, and offers a builder that writes usageContext and
 * scrollViewYOffset into the argument bundle. In onCreate the values are set up before the
 * parent's onCreate runs. Once the view exists, onViewCreated fires onViewChanged, which binds
 * each view field, attaches listeners and then calls initUI. onDestroyView clears the view
 * references so none outlive their view.
 */
package de.tellero.carnet.app.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.security.CryptoManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.Configuration_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiAccountLoginFragment_ extends MultiAccountLoginFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by the builder and injectFragmentArguments_.
     */
    public static final String SCROLL_VIEW_Y_OFFSET_ARG = "scrollViewYOffset";

    public static final String USAGE_CONTEXT_ARG = "usageContext";

    private View contentView_;

    /**
     * Collects this fragment as a listener during onCreate and later tells it that the views are
     * ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ attaches to it, then
        // restores the previous notifier for everyone else.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view from the superclass is used when there is one; otherwise the login layout is
        // inflated without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_multi_account_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are bound again by onViewChanged when a new view is created.
        contentView_ = null;
        rootLayout = null;
        rootScrollView = null;
        loginUserLayout = null;
        ivVWLogo = null;
        tvLoginEmail = null;
        tvLoginPassword = null;
        btnLogin = null;
        registerAtPortalLink = null;
        tvStageHeadline = null;
        spStage = null;
        loginSplashScreen = null;
        insecureDeviceHint = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs in onCreate, so the fragment must already be attached to an activity.
        Resources resources_ = this.getActivity().getResources();
        debugPreferences = new DebugPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.portalUrl = resources_.getString(R.string.Overall_Label_Webportal);
        this.productionBaseUrl = resources_.getString(R.string.prodBaseUrl);
        // Arguments are read here, before any view work, so usageContext is set by the time initUI
        // runs.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        loginManager = LoginManager_.getInstance_(getActivity());
        accountManager = AccountManager_.getInstance_(getActivity());
        configuration = Configuration_.getInstance_(getActivity());
        demonstrator = Demonstrator_.getInstance_(getActivity());
        cryptoManager = CryptoManager_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only now, when the view hierarchy exists to be searched.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rootContainerLayout);
        rootScrollView = (ScrollView) hasViews.internalFindViewById(R.id.scrollView);
        loginUserLayout = (LinearLayout) hasViews.internalFindViewById(R.id.loginUserLayout);
        ivVWLogo = (ImageView) hasViews.internalFindViewById(R.id.ivLogo);
        tvLoginEmail = (Textfield) hasViews.internalFindViewById(R.id.tvLoginEmail);
        tvLoginPassword = (Textfield) hasViews.internalFindViewById(R.id.tvLoginPassword);
        btnLogin = (Button) hasViews.internalFindViewById(R.id.btnLogin);
        registerAtPortalLink = (TextView) hasViews.internalFindViewById(R.id.tvRegister);
        tvStageHeadline = (TextView) hasViews.internalFindViewById(R.id.tvStageHeadline);
        spStage = (Spinner) hasViews.internalFindViewById(R.id.spStage);
        loginSplashScreen = (LoginSplashScreen) hasViews.internalFindViewById(R.id.loginSplashScreen);
        insecureDeviceHint = (TextView) hasViews.internalFindViewById(R.id.insecureDeviceHint);
        // A listener is attached only when its view is in the layout.
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        if (view_btnLogin != null) {
            view_btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiAccountLoginFragment_.this.onLoginClicked();
                }
            });
        }
        View view_tvRegister = hasViews.internalFindViewById(R.id.tvRegister);
        if (view_tvRegister != null) {
            view_tvRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiAccountLoginFragment_.this.onRegisterClicked();
                }
            });
        }
        View view_spStage = hasViews.internalFindViewById(R.id.spStage);
        if (view_spStage != null) {
            // Spinner selections reach onSelection with the chosen item's text, or with false and
            // null when the selection clears.
            AdapterView adapterView = (AdapterView) view_spStage;
            adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    MultiAccountLoginFragment_.this.onSelection(false, null);
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    {
                        MultiAccountLoginFragment_.this.onSelection(true, (String) parent.getAdapter().getItem(position));
                    }
                }
            });
        }
        // Runs last so initUI sees every bound field and listener.
        initUI();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing key leaves the field's default: usageContext null, offset 0.
            if (args_.containsKey(USAGE_CONTEXT_ARG)) {
                usageContext = (MultiAccountLoginFragment.UsageContext) args_.getSerializable(
                        USAGE_CONTEXT_ARG);
            }
            if (args_.containsKey(SCROLL_VIEW_Y_OFFSET_ARG)) {
                scrollViewYOffset = args_.getInt(SCROLL_VIEW_Y_OFFSET_ARG);
            }
        }
    }

    /**
     * Without a usageContext call, updateToolbar shows the app label and the context checks treat
     * the fragment as a new-account login with toolbar padding and its own splash screen.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MultiAccountLoginFragment> {

        @Override
        public MultiAccountLoginFragment build() {
            MultiAccountLoginFragment_ fragment_ = new MultiAccountLoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ usageContext(MultiAccountLoginFragment.UsageContext usageContext) {
            args.putSerializable(USAGE_CONTEXT_ARG, usageContext);
            return this;
        }

        public FragmentBuilder_ scrollViewYOffset(int scrollViewYOffset) {
            args.putInt(SCROLL_VIEW_Y_OFFSET_ARG, scrollViewYOffset);
            return this;
        }
    }
}
