/*
 * Extends OldEnrollmentMainFragment with argument injection and a VehicleEnrollmentManager_
 * instance. Inside onCreate, init_ runs before the base onCreate. It registers this fragment with
 * its own notifier, copies startType from the arguments, sets enrollmentManager and then calls
 * init(), so init() sees both values before any view exists. The layout is the base class's view
 * or enrollmentmain_fragment, and onViewChanged is empty.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.os.Bundle;
import com.qualatra.vw.R;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires OldEnrollmentMainFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class OldEnrollmentMainFragment_ extends OldEnrollmentMainFragment implements HasViews, OnViewChangedListener {

    /**
     * This bundle key is shared by the builder, which writes the value, and by
     * injectFragmentArguments_, which reads it.
     */
    public static final String START_TYPE_ARG = "startType";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.enrollmentmain_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        enrollmentManager = VehicleEnrollmentManager_.getInstance_(getActivity());
        // init() runs from onCreate, not from onViewChanged, so it must not touch views:
        // contentView_ is still null, and internalFindViewById gives null.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // With no arguments or no startType key, the field keeps its initial value. The
            // containsKey check stops getInt from returning 0 for an absent key.
            if (args_.containsKey(START_TYPE_ARG)) { startType = args_.getInt(START_TYPE_ARG); }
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
    public void onViewChanged(HasViews hasViews) {
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OldEnrollmentMainFragment> {

        @Override
        public OldEnrollmentMainFragment build() {
            OldEnrollmentMainFragment_ fragment_ = new OldEnrollmentMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ startType(int startType) {
            // putInt replaces any earlier value, so the last call wins. For example,
            // startType(1).startType(2) builds a fragment whose startType is 2.
            args.putInt(START_TYPE_ARG, startType);
            return this;
        }
    }
}
