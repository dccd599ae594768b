/*
 * Wraps EnrollmentMainFragment, a child container that reads its start type from the fragment
 * arguments. During onCreate, init_ injects startType, sets the enrollment and data sync managers,
 * and then calls init(), all before super.onCreate. Views come from fragment_child_container when
 * the parent gives none. onViewChanged binds fragmentContainer, and onDestroyView clears it with
 * the root. builder().startType(n) is the way to pass the start type.
 */
package de.tellero.carnet.app.account.enrollment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.AndroidUtils;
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
import android.widget.*;

public final class EnrollmentMainFragment_ extends EnrollmentMainFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * The same key is written by the builder's startType and read by injectFragmentArguments_, so
     * both sides must keep this string.
     */
    public static final String STARTTYPE_ARG = "startType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; that one is restored after
        // super.onCreate, so this fragment's notifier is current only during init_.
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
            contentView_ = inflater.inflate(R.layout.fragment_child_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        fragmentContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first, so the init() call below already sees startType.
        injectFragmentArguments_();
        enrollmentManager = de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
        // Runs during onCreate and before super.onCreate, with startType and both managers set but
        // no views yet; fragmentContainer is still null at this point.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // startType changes only when the key is present; with no arguments or no key it keeps
            // its prior value. Example: builder().startType(2).build() stores 2 under startType,
            // so onCreate sets startType to 2 before init().
            if (args_.containsKey(STARTTYPE_ARG)) { startType = args_.getInt(STARTTYPE_ARG); }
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

    /**
     * Binding happens in onViewChanged rather than init(), because init() runs in onCreate before
     * any view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout lacks this ID. A view with this ID that is not a LinearLayout throws
        // ClassCastException.
        fragmentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.fragmentContainer));
        
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EnrollmentMainFragment> {

        @Override
        public EnrollmentMainFragment build() {
            EnrollmentMainFragment_ fragment_ = new EnrollmentMainFragment_();
            // setArguments hands over the bundle that startType filled, which
            // injectFragmentArguments_ reads back in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns the builder itself so calls can be chained before build().
         */
        public FragmentBuilder_ startType(int startType) {
            args.putInt(STARTTYPE_ARG, startType);
            return this;
        }
    }
}
