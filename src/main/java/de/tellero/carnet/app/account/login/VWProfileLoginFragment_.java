/*
 * Extends the profile login fragment with dependency setup, view binding and a builder. onCreate
 * fills the injected fields before the parent's onCreate runs, and onCreateView keeps the root
 * view. onViewCreated then fires onViewChanged, which looks up each child view by id, attaches the
 * click and spinner listeners and finally calls initUI. onDestroyView clears the root and every
 * bound view, so lookups return null until a new view is created.
 */
package de.tellero.carnet.app.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.model.StageSelector_;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.utils.Configuration_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VWProfileLoginFragment_
    extends VWProfileLoginFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onCreate makes it the current one so the listener registered in init_
     * lands here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class for getBean and putBean; starts empty.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view returned by onCreateView. It is null before that and after onDestroyView, and
     * while it is null internalFindViewById returns null.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Puts this instance's notifier in place and keeps the previous one, so the registration
        // in init_ goes to onViewChangedNotifier_. The previous notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields are already set when the parent's
        // onCreate uses them.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins. The layout is inflated only when the parent returns null,
        // with attach false because the fragment manager adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_login_vwp, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old hierarchy be freed while the
        // fragment instance lives on.
        contentView_ = null;
        spStage = null;
        webView = null;
        progressBarWebView = null;
        stageSelectionContainer = null;
        listLoggedInUsersLayout = null;
        memoryAccountsLayout = null;
        tvStageHeadline = null;
        btnNewAccount = null;
        login_no_network_linearlayout = null;
        login_no_network_back_textview = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Every dependency is built from the host activity, so this needs the fragment to be
        // attached. The stage selector is also given this fragment.
        debugPreferences = new DebugPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        configuration = Configuration_.getInstance_(getActivity());
        stageSelector = StageSelector_.getInstance_(getActivity(), this);
        accountManager = AccountManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so onViewChanged runs with contentView_ already
        // stored and internalFindViewById can resolve ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever is stored under clazz; returns null when nothing was put for
        // that class.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null when the id is not in the layout, and the listener blocks
        // below check for that before wiring.
        spStage = ((Spinner) hasViews.internalFindViewById(R.id.spStage));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        progressBarWebView = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBarWebView));
        stageSelectionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.stageSelectionContainer));
        listLoggedInUsersLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.listLoggedInUsersLayout));
        memoryAccountsLayout = hasViews.internalFindViewById(R.id.memoryAccountsLayout);
        tvStageHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvStageHeadline));
        btnNewAccount = ((LinearLayout) hasViews.internalFindViewById(R.id.btnNewAccount));
        login_no_network_linearlayout = ((LinearLayout) hasViews.internalFindViewById(R.id.login_no_network_linearlayout));
        login_no_network_back_textview = ((TextView) hasViews.internalFindViewById(R.id.login_no_network_back_textview));
        if (btnNewAccount!= null) {
            btnNewAccount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnNewAccount();
                }

            });
        }
        if (login_no_network_back_textview!= null) {
            login_no_network_back_textview.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    login_no_network_back_textview();
                }

            });
        }
        if (spStage!= null) {
            spStage.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // An empty selection is reported as false with a null stage.
                    onStageSelection(false, null);
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's items must be Stage instances, because the chosen item is cast
                    // straight to Stage. For position 2, the third item is passed along with true.
                    onStageSelection(true, ((Stage) parent.getAdapter().getItem(position)));
                }

            });
        }
        // Runs last, so initUI sees every view bound and every listener attached.
        initUI();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VWProfileLoginFragment>
    {


        @Override
        public VWProfileLoginFragment build() {
            // Creates this subclass so the binding above applies, and hands it the arguments
            // collected by the builder.
            VWProfileLoginFragment_ fragment_ = new VWProfileLoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
