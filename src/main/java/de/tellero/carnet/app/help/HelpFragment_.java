/*
 * Extends HelpFragment with view lookup, layout inflation, a DataSyncManager instance and click
 * wiring for the help screen. In onCreate it makes its own OnViewChangedNotifier current just long
 * enough for init_ to register the fragment and fetch the manager, then restores the previous
 * notifier. Once the view exists, onViewCreated fires that notifier, and onViewChanged forwards
 * clicks on three text views to the parent's handler methods. FragmentBuilder_ creates instances
 * that carry an argument bundle.
 */
package de.tellero.carnet.app.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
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

public final class HelpFragment_ extends HelpFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view; null before onCreateView and after onDestroyView, and internalFindViewById relies
     * on that to return null outside that span.
     */
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the registration and the dataSyncManager field are in
        // place when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps objects created later from registering with this
        // fragment's notifier.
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
        // The parent's view wins when it returns one; otherwise the layout is inflated unattached,
        // since the fragment manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_gen_help_help_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the parent's teardown so later lookups return null instead of reaching
        // into a discarded view hierarchy.
        contentView_ = null;

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // A view whose id is absent from the layout comes back null and is simply left without a
        // click listener.
        View view_VWCustomerCare_TextView = hasViews.internalFindViewById(R.id.VWCustomerCare_TextView);
        View view_VWCustomerCare_EV_TextView = hasViews.internalFindViewById(R.id.VWCustomerCare_EV_TextView);
        View view_MoreAt_TextView = hasViews.internalFindViewById(R.id.MoreAt_TextView);
        if (view_VWCustomerCare_TextView != null) {
            view_VWCustomerCare_TextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpFragment_.this.VWCustomerCare_TextView();
                }
            });
        }
        if (view_VWCustomerCare_EV_TextView != null) {
            view_VWCustomerCare_EV_TextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpFragment_.this.VWCustomerCare_EV_TextView();
                }
            });
        }
        if (view_MoreAt_TextView != null) {
            view_MoreAt_TextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpFragment_.this.MoreAt_TextView();
                }
            });
        }
    }


    /**
     * build returns this subclass typed as HelpFragment, so the instance gets the wiring above
     * together with whatever arguments were collected.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HelpFragment> {

        @Override
        public HelpFragment build() {
            HelpFragment_ fragment_ = new HelpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
