/*
 * Generated subclass that wires ServiceDebugInfoFragment. Inside onCreate, before super.onCreate
 * runs, the serviceInfo argument is read into its field. Once onViewCreated fires the fragment's
 * own notifier, tvXml is bound and init is called. The builder stores the ServiceInfo as a
 * Serializable under the same key the injection reads.
 */
package de.tellero.carnet.oldapp.debug;

import android.widget.TextView;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.ServiceInfo;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires ServiceDebugInfoFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class ServiceDebugInfoFragment_ extends ServiceDebugInfoFragment implements HasViews, OnViewChangedListener {

    /**
     * Shared by the builder and injectFragmentArguments_; changing it on one side only would leave
     * the argument silently absent.
     */
    public static final String SERVICE_INFO_ARG = "serviceInfo";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected here, before super.onCreate, so the base class already sees
        // serviceInfo there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            // Null until onCreateView and again after onDestroyView.
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates only when the base class supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_service_debug_info_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tvXml = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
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
    public void onViewChanged(HasViews hasViews) {
        tvXml = (TextView) hasViews.internalFindViewById(R.id.tvXml);
        // Runs after tvXml is bound, so init can use it; serviceInfo was already set during
        // onCreate.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments, or without the key, serviceInfo keeps its previous value.
        if (args_ != null) {
            if (args_.containsKey(SERVICE_INFO_ARG)) {
                serviceInfo = (ServiceInfo) args_.get(SERVICE_INFO_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ServiceDebugInfoFragment> {

        @Override
        public ServiceDebugInfoFragment build() {
            ServiceDebugInfoFragment_ fragment_ = new ServiceDebugInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ serviceInfo(ServiceInfo serviceInfo) {
            // The value is cast to Serializable; a ServiceInfo that is not one throws
            // ClassCastException here.
            args.putSerializable(SERVICE_INFO_ARG, (java.io.Serializable) serviceInfo);
            return this;
        }
    }
}
