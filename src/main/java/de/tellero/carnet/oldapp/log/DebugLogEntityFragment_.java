/*
 * Supplies DebugLogEntityFragment with its logObject argument, its adapter bean and its three
 * views, then runs its setup. The builder puts the LogObject into the arguments Bundle. onCreate
 * registers this object with its own notifier, reads the argument back and fetches the adapter for
 * the hosting activity. onCreateView provides a_fragment_debug_log_entity, and onViewCreated
 * triggers onViewChanged, which binds lvEntries, tvStage and tvUser and then calls bindAdapter and
 * init. Beans can also be kept per class in a small map.
 */
package de.tellero.carnet.oldapp.log;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.log.adapter.DebugLogEntityAdapter;
import de.tellero.carnet.oldapp.log.model.LogEntry;
import de.tellero.carnet.oldapp.log.model.LogObject;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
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

public final class DebugLogEntityFragment_ extends DebugLogEntityFragment implements BeanHolder, HasViews, OnViewChangedListener {

    public static final String LOGOBJECT_ARG = "logObject";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backs getBean and putBean, holding one value per class key; a second put for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in the own notifier lets init_ register this object on it; the previous
        // notifier is restored once super.onCreate returns.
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
        // The layout is inflated, unattached, only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_debug_log_entity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references go with the view, so none outlive it while the fragment stays alive.
        contentView_ = null;
        lvEntries = null;
        tvStage = null;
        tvUser = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Needs getActivity, which is set by the time onCreate runs.
        debugLogEntityAdapter = de.tellero.carnet.oldapp.log.adapter.DebugLogEntityAdapter_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.oldapp.sync.DataSyncManager_.getInstance_(getActivity());
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without this key logObject stays null, and bindAdapter and init both call methods on
            // it, so every caller must set it through the builder.
            if (args_.containsKey(LOGOBJECT_ARG)) { logObject = (LogObject) args_.getSerializable(LOGOBJECT_ARG); }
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
        // Returns null for a class that was never put.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound first since bindAdapter and init write to them; bindAdapter runs before
        // init.
        lvEntries = ((ListView) hasViews.internalFindViewById(R.id.lvEntries));
        tvStage = ((TextView) hasViews.internalFindViewById(R.id.tvStage));
        tvUser = ((TextView) hasViews.internalFindViewById(R.id.tvUser));
        bindAdapter();
        init();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DebugLogEntityFragment> {

        @Override
        public DebugLogEntityFragment build() {
            DebugLogEntityFragment_ fragment_ = new DebugLogEntityFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ logObject(LogObject logObject) {
            // The cast requires LogObject to be Serializable at runtime; the key matches
            // LOGOBJECT_ARG, which injectFragmentArguments_ reads back.
            args.putSerializable(LOGOBJECT_ARG, (java.io.Serializable) logObject);
            return this;
        }
    }
}
