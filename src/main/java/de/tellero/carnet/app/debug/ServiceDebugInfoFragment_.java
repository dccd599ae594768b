/*
 * Subclass of ServiceDebugInfoFragment that takes a ServiceInfo from the fragment arguments,
 * fetches the DataSyncManager_ instance and binds the single text view tvXml. In onCreate the
 * fragment registers on its own notifier and reads its arguments before the base onCreate runs.
 * onViewCreated fires the notifier, so onViewChanged finds tvXml in the root view and then calls
 * init. The builder writes the ServiceInfo under the same key that is read back, and onDestroyView
 * drops both the root view and tvXml.
 */
package de.tellero.carnet.app.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.electric.timer.model.UtcConvertableTime;
import de.tellero.carnet.app.electric.timer.model.transform.UtcTimeTransform;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.ServiceInfo;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;
import de.tellero.carnet.app.vehicle.poi.model.transform.DestinationSourceTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.FetchStatusTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.UtcDateTransform;
import java.io.StringWriter;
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
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.RegistryMatcher;
import android.widget.*;

public final class ServiceDebugInfoFragment_ extends ServiceDebugInfoFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by the builder's serviceInfo setter and by injectFragmentArguments_.
     * Changing it on one side only would leave serviceInfo unset.
     */
    public static final String SERVICEINFO_ARG = "serviceInfo";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved and restored around init_ and super.onCreate, so registrations in between go to
        // this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root outside the span from onCreateView to onDestroyView, so lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback layout, used when the base class gives no view. It is not attached here
            // because the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_service_debug_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // tvXml is cleared too, so the fragment holds no stale view; onViewChanged sets it again.
        tvXml = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so serviceInfo is already set there and in
        // init.
        injectFragmentArguments_();
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or no entry under the key, serviceInfo keeps its current value. The
        // framework keeps fragment arguments across recreation, so a recreated fragment reads the
        // same ServiceInfo again.
        if (args_ != null) {
            if (args_.containsKey(SERVICEINFO_ARG)) { serviceInfo = (ServiceInfo) args_.getSerializable(SERVICEINFO_ARG); }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView stored the root, so the lookup of tvXml searches the inflated
        // layout.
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
        tvXml = ((TextView) hasViews.internalFindViewById(R.id.tvXml));
        // init runs after tvXml is assigned; an id missing from the layout would leave tvXml null.
        init();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ServiceDebugInfoFragment> {

        @Override
        public ServiceDebugInfoFragment build() {
            ServiceDebugInfoFragment_ fragment_ = new ServiceDebugInfoFragment_();
            // The arguments come from args, including the serviceInfo entry if the setter was
            // called.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ serviceInfo(ServiceInfo serviceInfo) {
            // Stored as Serializable so injectFragmentArguments_ can read it back with
            // getSerializable and cast it to ServiceInfo.
            args.putSerializable(SERVICEINFO_ARG, (java.io.Serializable) serviceInfo);
            return this;
        }
    }
}
