/*
 * Wires LoginPersistentUserFragment up at runtime. During create it fetches the AccountManager,
 * LoginManager and DataSyncManager singletons and registers for view callbacks. After the view is
 * created it attaches click handlers to the clear-recent-accounts area and the new-account button,
 * forwarding to the parent's handlers, and then runs the parent's init. No view is stored in a
 * field apart from the root, so teardown clears only that. The nested builder returns this
 * subclass, which keeps the wiring in place for built instances.
 */
package de.tellero.carnet.app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.BaseAccountView;
import de.tellero.carnet.app.login.ui.BaseAccountView_;
import de.tellero.carnet.app.login.ui.RemoveAccountsDialog_;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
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
import android.widget.*;

public final class LoginPersistentUserFragment_ extends LoginPersistentUserFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setting this fragment's notifier as the current static one makes the registration in
        // init_ target it, and the previous notifier is restored once super.onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null outside the window between onCreateView and onDestroyView, because the root
        // is unset then.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fallback layout is inflated only if the parent's onCreateView returns null, and it
        // is not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.view_multi_account_login_persistent, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root needs clearing here because the click handlers live on views of the old
        // hierarchy and go away with it.
        contentView_ = null;

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All three managers are fetched before super.onCreate, making them usable in the parent's
        // onCreate.
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(getActivity());
        loginManager = de.tellero.carnet.app.login.LoginManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches onViewChanged after the root is stored, so the id lookups below find the
        // inflated views.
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
        {
            View view = hasViews.internalFindViewById(R.id.clear_recent_accounts_container);
            // The null check lets a layout without this id skip the handler silently instead of
            // throwing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The handler calls through the outer instance, so any override of
                        // clearRecentAccountsClick in the parent is what runs.
                        LoginPersistentUserFragment_.this.clearRecentAccountsClick();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_btn_new_account);
            // The same guard applies: with no view for this id, no new-account handler is
            // attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginPersistentUserFragment_.this.btnNewAccount();
                    }
                });
            }
        }
        // Runs after both handlers are attached, so the init code works with a view that is
        // already clickable.
        initLoginPersistentUserFragment();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LoginPersistentUserFragment> {

        @Override
        public LoginPersistentUserFragment build() {
            // Builds the subclass, so that injection and handler wiring take place, and passes on
            // the collected arguments bundle.
            LoginPersistentUserFragment_ fragment_ = new LoginPersistentUserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
