/*
 * Fills LegalInfoFragment's argument and view fields, then starts its init. The builder stores
 * legalInfoType in the arguments Bundle and onCreate reads it back. onCreateView supplies the
 * legal_info_fragment layout, and onViewCreated notifies this object, whose onViewChanged binds
 * tvLegalInfo and calls init.
 */
package de.tellero.carnet.oldapp.legal;

import android.widget.TextView;
import de.tellero.carnet.app.R;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires LegalInfoFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class LegalInfoFragment_ extends LegalInfoFragment implements HasViews, OnViewChangedListener {

    public static final String LEGAL_INFO_TYPE_ARG = "legalInfoType";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in so that registerOnViewChangedListener inside
        // init_ attaches this fragment to its own notifier; the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Null before onCreateView or after onDestroyView, when no view exists.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when it returns null,
        // without attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.legal_info_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so a fragment kept on the back stack holds no reference to its destroyed views.
        contentView_ = null;
        tvLegalInfo = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged each time a view is created, so init runs again when the view is
        // rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvLegalInfo = (TextView) hasViews.internalFindViewById(R.id.tvLegalInfo);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing Bundle or key leaves legalInfoType at 0, which is TYPE_COPYRIGHT.
        if (args_ != null) {
            if (args_.containsKey(LEGAL_INFO_TYPE_ARG)) {
                legalInfoType = args_.getInt(LEGAL_INFO_TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LegalInfoFragment> {

        @Override
        public LegalInfoFragment build() {
            LegalInfoFragment_ fragment_ = new LegalInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ legalInfoType(int legalInfoType) {
            // Same key that injectFragmentArguments_ reads.
            args.putInt(LEGAL_INFO_TYPE_ARG, legalInfoType);
            return this;
        }
    }
}
