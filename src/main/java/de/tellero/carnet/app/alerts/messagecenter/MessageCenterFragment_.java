/*
 * Extends MessageCenterFragment with injection of its list adapter and sync manager and with
 * binding of its views. onCreate sets violationsListAdapter and dataSyncManager before the
 * superclass runs, and onCreateView supplies the layout if the superclass has none. onViewCreated
 * fires this fragment's notifier, so onViewChanged binds the empty-or-error and expired layouts,
 * the list view and their text and image views, then calls init(). onDestroyView drops those
 * references, and builder().build() creates an instance carrying the builder's arguments.
 */
package de.tellero.carnet.app.alerts.messagecenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import java.util.ArrayList;
import java.util.Collections;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

public final class MessageCenterFragment_ extends MessageCenterFragment implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Only this fragment registers on it, in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view between onCreateView and onDestroyView; internalFindViewById searches
     * below it.
     */
    private View contentView_;
    /**
     * Per-fragment store for BeanHolder lookups, keyed by class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the static current one while init_ registers the fragment, then
        // restores the prior one so later registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed before super.onCreate, so both injected fields are set when the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view, before onCreateView or after onDestroyView, every lookup gives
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
            // The container is passed only for layout parameters; attachToRoot is false because
            // the framework attaches the returned view.
            contentView_ = inflater.inflate(R.layout.a_gen_messagecenter_message_center_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the root and each bound view lets the destroyed hierarchy be collected while
        // the fragment instance itself may live on; the next onViewCreated binds fresh ones.
        contentView_ = null;
        emptyOrErrorLayout = null;
        expiredLayout = null;
        listView = null;
        tvEmptyOrErrorContent = null;
        tvExpiredHeader = null;
        tvExpiredContent = null;
        ivEmptyOrErrorImage = null;
        ivExpiredImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both lookups pass the hosting activity, which is attached by the time onCreate runs.
        violationsListAdapter = de.tellero.carnet.app.alerts.messagecenter.MessageCenterListAdapter_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated, making onViewChanged and init() the last
        // steps of view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; returns null for a class never stored.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these lookups gives null when the ID is absent and throws ClassCastException when
        // the view has another type.
        emptyOrErrorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout));
        expiredLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        tvEmptyOrErrorContent = ((TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent));
        tvExpiredHeader = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader));
        tvExpiredContent = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredContent));
        ivEmptyOrErrorImage = ((ImageView) hasViews.internalFindViewById(R.id.ivEmptyOrErrorImage));
        ivExpiredImage = ((ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage));
        // init() runs only once all eight view fields are assigned.
        init();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessageCenterFragment> {

        @Override
        public MessageCenterFragment build() {
            // Creating the subclass is what makes the injection and binding above take effect;
            // args holds what was set on the builder.
            MessageCenterFragment_ fragment_ = new MessageCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
