/*
 * Binds the login fragment to its layout, resources, preferences and singleton managers, and
 * builds instances with arguments. onCreate runs init_, which loads resources and preferences,
 * reads the arguments and fetches the managers, before super.onCreate; onCreateView inflates the
 * layout, and onViewCreated fires the notifier, which calls onViewChanged to bind views, attach
 * click and selection listeners and finally run initUI. onDestroyView drops every view reference,
 * so they are valid only between onViewChanged and view destruction. FragmentBuilder_ writes the
 * usage context and scroll offset into the arguments that init_ reads back.
 */
package de.tellero.carnet.oldapp.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.security.CryptoManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.utils.Configuration_;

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
     * Argument keys shared by FragmentBuilder_ when writing and injectFragmentArguments_ when
     * reading.
     */
    public static final String USAGE_CONTEXT_ARG = "usageContext";
    public static final String SCROLL_VIEW_Y_OFFSET_ARG = "scrollViewYOffset";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    /**
     * Beans keyed by their class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while init_ runs so the listener registered there
        // attaches to it, and the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups at those times return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplies no view; attachToRoot is false
        // because the fragment manager adds the view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_multi_account_login,
                    container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references keeps destroyed views from being held; onViewChanged binds them
        // again when a new view is created.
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
        // Runs in onCreate, so the fragment must already be attached for getActivity() to be
        // non-null.
        Resources resources_ = getActivity().getResources();
        debugPreferences = new OldDebugPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        portalUrl = resources_.getString(R.string.Overall_Label_Webportal);
        productionBaseUrl = resources_.getString(R.string.prodBaseUrl);
        // Arguments are read before super.onCreate, so usageContext is set before any lifecycle
        // code in the parent class runs.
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
        // Fires onViewChanged on this fragment now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLayout = hasViews.internalFindViewById(R.id.rootContainerLayout);
        // This id comes from a different R class than the others.
        rootScrollView = hasViews.internalFindViewById(com.vw.remote.R.id.scrollView);
        loginUserLayout = hasViews.internalFindViewById(R.id.loginUserLayout);
        ivVWLogo = hasViews.internalFindViewById(R.id.ivLogo);
        tvLoginEmail = hasViews.internalFindViewById(R.id.tvLoginEmail);
        tvLoginPassword = hasViews.internalFindViewById(R.id.tvLoginPassword);
        btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        registerAtPortalLink = hasViews.internalFindViewById(R.id.tvRegister);
        tvStageHeadline = hasViews.internalFindViewById(R.id.tvStageHeadline);
        spStage = hasViews.internalFindViewById(R.id.spStage);
        loginSplashScreen = hasViews.internalFindViewById(R.id.loginSplashScreen);
        insecureDeviceHint = hasViews.internalFindViewById(R.id.insecureDeviceHint);
        // Each view is looked up again for its listener, and a missing view just gets no listener.
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        if (view_btnLogin != null) {
            view_btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiAccountLoginFragment_.this.onLoginClicked();
                }
            });
        }
        View view_registerAtPortalLink = hasViews.internalFindViewById(R.id.tvRegister);
        if (view_registerAtPortalLink != null) {
            view_registerAtPortalLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiAccountLoginFragment_.this.onRegisterClicked();
                }
            });
        }
        if (spStage != null) {
            spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    MultiAccountLoginFragment_.this.onSelection(true, (String) adapterView.getAdapter().getItem(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // A null item never matches the mock label, so onSelection does nothing here.
                    MultiAccountLoginFragment_.this.onSelection(false, null);
                }
            });
        }
        // initUI runs last, after every field and listener is in place.
        initUI();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys leave the defaults: usageContext null and scrollViewYOffset 0.
            if (args.containsKey(USAGE_CONTEXT_ARG)) {
                usageContext = (UsageContext) args.getSerializable(USAGE_CONTEXT_ARG);
            }
            if (args.containsKey(SCROLL_VIEW_Y_OFFSET_ARG)) {
                scrollViewYOffset = args.getInt(SCROLL_VIEW_Y_OFFSET_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MultiAccountLoginFragment> {

        @Override
        public MultiAccountLoginFragment build() {
            // The subclass is created so that its injection and view binding take effect.
            MultiAccountLoginFragment_ fragment_ = new MultiAccountLoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ usageContext(UsageContext usageContext) {
            args.putSerializable(USAGE_CONTEXT_ARG, usageContext);
            return this;
        }

        public FragmentBuilder_ scrollViewYOffset(int scrollViewYOffset) {
            args.putInt(SCROLL_VIEW_Y_OFFSET_ARG, scrollViewYOffset);
            return this;
        }
    }
}
