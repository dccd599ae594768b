/*
 * Extends DebugLogFragment with layout inflation, a DebugLogAdapter and a DataSyncManager, and
 * wires its list view. Within onCreate, with this fragment's notifier temporarily current, init_
 * registers the fragment and obtains both collaborators before the parent's onCreate. After
 * onViewCreated fires that notifier, onViewChanged finds listView, routes item clicks to
 * listViewItemClicked with the clicked LogObject and then calls bindAdapter. The fragment takes no
 * arguments, so its builder has no setters.
 */
package de.tellero.carnet.app.log;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.legacy.util.PermissionManager;
import de.tellero.carnet.app.log.adapter.DebugLogAdapter;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import java.io.IOException;
import java.util.ArrayList;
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
import android.widget.*;

public final class DebugLogFragment_ extends DebugLogFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers both init_ and the parent's onCreate; the old notifier is restored right
        // after, so anything created later registers with it rather than with this fragment.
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
        // The unchecked cast means a caller asking for the wrong view type fails at its own
        // assignment with ClassCastException.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_debug_log, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // listView is cleared with the root so a destroyed view is not kept; onViewChanged sets it
        // again on the next view creation.
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Adapter and manager are assigned before the parent's onCreate, through their factory
        // classes with the hosting activity as context.
        adapter = de.tellero.carnet.app.log.adapter.DebugLogAdapter_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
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
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // Without a listView in the layout no click listener is attached, yet bindAdapter still
        // runs.
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The item is fetched from whatever adapter the list view holds at click time
                    // and cast to LogObject, so that adapter's getItem must return LogObject
                    // instances.
                    DebugLogFragment_.this.listViewItemClicked(((LogObject) adapterView.getAdapter().getItem(position)));
                }
            });
        }
        bindAdapter();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DebugLogFragment> {

        @Override
        public DebugLogFragment build() {
            // build returns this subclass behind the DebugLogFragment type; the bundle is attached
            // even though no setter fills it.
            DebugLogFragment_ fragment_ = new DebugLogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
