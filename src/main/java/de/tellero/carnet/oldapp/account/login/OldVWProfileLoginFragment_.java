/*
 * Wires up OldVWProfileLoginFragment. During onCreate, init_ obtains the preferences,
 * configuration, stage selector and account manager. onCreateView inflates
 * old_a_fragment_login_vwp, and onViewCreated notifies onViewChanged, which looks up the view
 * fields, attaches the spinner listener and only then calls initUI. onDestroyView sets the view
 * references back to null, and builder() creates new instances.
 */
package de.tellero.carnet.oldapp.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.model.StageSelector_;
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.utils.Configuration_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldVWProfileLoginFragment_
    extends OldVWProfileLoginFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ runs, so
        // registerOnViewChangedListener attaches the fragment to its own notifier; the previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. The default layout is inflated only if that
        // returns null, with attachToRoot false because the fragment manager attaches the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_login_vwp, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        spStage = null;
        webView = null;
        progressBarWebView = null;
        stageSelectionContainer = null;
        listLoggedInUsersLayout = null;
        memoryAccountsLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        debugPreferences = new OldDebugPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        configuration = Configuration_.getInstance_(getActivity());
        // Unlike the other dependencies, the stage selector is obtained with this fragment passed
        // in as well as the activity.
        stageSelector = StageSelector_.getInstance_(getActivity(), this);
        accountManager = AccountManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is bound here, after it exists, so the lookups in onViewChanged find their
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OldVWProfileLoginFragment_.FragmentBuilder_ builder() {
        return new OldVWProfileLoginFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Beans are stored per class in beans_, and a class never put returns null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        spStage = ((Spinner) hasViews.internalFindViewById(R.id.spStage));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        progressBarWebView = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBarWebView));
        stageSelectionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.stageSelectionContainer));
        listLoggedInUsersLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.listLoggedInUsersLayout));
        memoryAccountsLayout = ((View) hasViews.internalFindViewById(R.id.memoryAccountsLayout));
        // The listener passes the adapter's Stage at the chosen position; onNothingSelected passes
        // a null stage.
        if (spStage!= null) {
            spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    OldVWProfileLoginFragment_.this.onStageSelection(false, null);
                }

                @Override
                public void onItemSelected(AdapterView<?> arg0, View currentFocus, int position, long id) {
                    OldVWProfileLoginFragment_.this.onStageSelection(true, ((Stage) arg0.getAdapter().getItem(position)));
                }
            });
        }
        // initUI must run after all the assignments above because it uses webView, spStage and
        // both layouts.
        initUI();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OldVWProfileLoginFragment_.FragmentBuilder_, OldVWProfileLoginFragment>
    {


        @Override
        public OldVWProfileLoginFragment build() {
            // A new instance gets the arguments collected by the builder.
            OldVWProfileLoginFragment_ fragment_ = new OldVWProfileLoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
