/*
 * Wires MultiAccountGarageFragment up at runtime. During create it fetches five singletons
 * (CryptoManager, Demonstrator, AccountManager, LoginManager and DataSyncManager) and registers
 * for view callbacks. When the view exists it binds the login splash screen, attaches a click
 * handler to the add-account button that forwards to the parent's btnNewAccount, and then runs the
 * parent's init. Teardown of the view drops the root and the splash screen reference. A nested
 * builder creates this subclass so that every built instance is wired in the same way. The calls
 * must come in order: onCreate registers, onCreateView stores the root, and onViewCreated binds.
 */
package de.tellero.carnet.app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutProcess;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.base.ui.DescriptionTextView;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.login.event.BackButtonDisableEvent;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.BaseAccountView;
import de.tellero.carnet.app.login.ui.DemoUserAccountView;
import de.tellero.carnet.app.login.ui.DemoUserAccountView_;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.login.ui.PersistentUserAccountView;
import de.tellero.carnet.app.login.ui.PersistentUserAccountView_;
import de.tellero.carnet.app.login.ui.SelectVehicleDialog;
import de.tellero.carnet.app.login.ui.SelectVehicleDialog_;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.security.CryptoManager;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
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

public final class MultiAccountGarageFragment_ extends MultiAccountGarageFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier becomes the current static one so that init_ registers this
        // fragment on it, and the earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no root is held, before onCreateView or after onDestroyView, instead
        // of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence; the garage layout is inflated, unattached, only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.view_multi_account_garage, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared together with the root so the splash screen of a destroyed hierarchy is not kept
        // alive; onViewChanged assigns a fresh one later.
        loginSplashScreen = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All five managers are fetched with the activity context before super.onCreate, so the
        // parent's onCreate can use any of them.
        cryptoManager = de.tellero.carnet.app.security.CryptoManager_.getInstance_(getActivity());
        demonstrator = de.tellero.carnet.app.demo.Demonstrator_.getInstance_(getActivity());
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(getActivity());
        loginManager = de.tellero.carnet.app.login.LoginManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the root is stored, which the lookups below need in order
        // to find anything.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields a null field, since the cast lets null through.
        loginSplashScreen = ((LoginSplashScreen) hasViews.internalFindViewById(R.id.loginSplashScreen));
        {
            View view = hasViews.internalFindViewById(R.id.btn_add_new_account);
            // Without this view no handler is attached, and nothing is reported.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls through the outer instance, so the parent's btnNewAccount handles
                        // the click.
                        MultiAccountGarageFragment_.this.btnNewAccount();
                    }
                });
            }
        }
        // Runs last, when the splash screen is bound and the button is already wired.
        initMultiAccountGarageFragment();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MultiAccountGarageFragment> {

        @Override
        public MultiAccountGarageFragment build() {
            // Creates the subclass so that injection and binding take place, and applies the
            // builder's arguments bundle to it.
            MultiAccountGarageFragment_ fragment_ = new MultiAccountGarageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
