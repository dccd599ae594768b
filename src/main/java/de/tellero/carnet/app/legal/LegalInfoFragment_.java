/*
 * Extends LegalInfoFragment with argument injection, layout inflation, a DataSyncManager instance
 * and lookup of the tvLegalInfo text view. During onCreate, with this fragment's notifier
 * temporarily current, init_ registers the fragment, copies legalInfoType and carNetPortalLink out
 * of the argument bundle and fetches the manager, all before the parent's onCreate. After the view
 * is created, onViewCreated fires the notifier, and onViewChanged binds tvLegalInfo and calls the
 * parent's init. FragmentBuilder_ writes the two values into the bundle under the keys declared
 * here.
 */
package de.tellero.carnet.app.legal;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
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

public final class LegalInfoFragment_ extends LegalInfoFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys used both when the builder stores values and when injectFragmentArguments_ reads
     * them back.
     */
    public static final String LEGALINFOTYPE_ARG = "legalInfoType";
    public static final String CARNETPORTALLINK_ARG = "carNetPortalLink";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated unattached only when the parent supplies no view of its own; the fragment
            // manager attaches the returned root.
            contentView_ = inflater.inflate(R.layout.legal_info_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The text view reference is dropped with the root so the fragment does not hold views of
        // a destroyed hierarchy between onDestroyView and the next onCreateView.
        tvLegalInfo = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied before the parent's onCreate so its code sees legalInfoType and
        // carNetPortalLink already set.
        injectFragmentArguments_();
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle, or with a key absent, the field keeps whatever value it had; for example
        // a builder that only called legalInfoType leaves carNetPortalLink untouched.
        if (args_ != null) {
            if (args_.containsKey(LEGALINFOTYPE_ARG)) { legalInfoType = args_.getInt(LEGALINFOTYPE_ARG); }
            if (args_.containsKey(CARNETPORTALLINK_ARG)) { carNetPortalLink = args_.getString(CARNETPORTALLINK_ARG); }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // The lookup yields null when the id is absent from the layout, and init then runs with
        // tvLegalInfo null.
        tvLegalInfo = ((TextView) hasViews.internalFindViewById(R.id.tvLegalInfo));
        // init runs on every view creation and after the lookup, so it can read tvLegalInfo.
        init();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LegalInfoFragment> {

        @Override
        public LegalInfoFragment build() {
            LegalInfoFragment_ fragment_ = new LegalInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder for chaining, e.g.
         * builder().legalInfoType(t).carNetPortalLink(link).build().
         */
        public FragmentBuilder_ legalInfoType(int legalInfoType) {
            args.putInt(LEGALINFOTYPE_ARG, legalInfoType);
            return this;
        }

        public FragmentBuilder_ carNetPortalLink(String carNetPortalLink) {
            args.putString(CARNETPORTALLINK_ARG, carNetPortalLink);
            return this;
        }
    }
}
