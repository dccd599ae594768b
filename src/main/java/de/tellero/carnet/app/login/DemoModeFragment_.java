/*
 * Wires DemoModeFragment up at runtime. On create it fetches the Demonstrator singleton and
 * registers for view callbacks. When the view exists it looks up the multi-account view and runs
 * initUI, and when the view is torn down it drops its view references. The calls must come in this
 * order: onCreate registers the listener, onCreateView stores the root, and onViewCreated triggers
 * the lookup. The nested builder always creates this subclass, so the wiring also runs for
 * fragments built through it.
 */
package de.tellero.carnet.app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.ui.DemoUserAccountView;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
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

public final class DemoModeFragment_ extends DemoModeFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's own notifier the current static one so that the registration in
        // init_ lands on it, and puts the previous notifier back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The root is null before onCreateView and after onDestroyView, so lookups in those
        // windows yield null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent class wins, and the fixed layout below is inflated only
        // when the parent supplies none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_gen_login_demo_mode_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared together with the root so the fragment keeps no view from the destroyed
        // hierarchy; the next onViewCreated binds it again.
        multiAccountView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched before super.onCreate runs, so the parent's onCreate can already use the
        // Demonstrator.
        demonstrator = de.tellero.carnet.app.demo.Demonstrator_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the root has been stored, so internalFindViewById can
        // resolve ids at that point.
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
        // If the layout has no view with this id, null passes through the cast and initUI sees a
        // null field.
        multiAccountView = ((DemoUserAccountView) hasViews.internalFindViewById(R.id.multiAccountView));
        initUI();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DemoModeFragment> {

        @Override
        public DemoModeFragment build() {
            // Instantiates the subclass rather than the parent so that injection and view binding
            // take place, then hands over the arguments bundle the builder collected.
            DemoModeFragment_ fragment_ = new DemoModeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
