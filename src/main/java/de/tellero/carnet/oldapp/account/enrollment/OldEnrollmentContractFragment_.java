/*
 * Extends OldEnrollmentContractFragment with a VehicleEnrollmentManager_ instance and bindings for
 * six widgets: agbCheckableText, articleListContainer, mileageInputContainer, the mileageEditText
 * Textfield, confirmButton and progressOverlay. onCreate sets the manager before the base onCreate
 * runs. onCreateView keeps the root view and inflates old_fragment_enrollment_contract only when
 * the base class returns none. onViewCreated fires this fragment's notifier, so onViewChanged
 * binds the widgets and calls init(). onDestroyView releases the root and all six widgets.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.account.enrollment.ui.CheckableAgbTextView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires OldEnrollmentContractFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class OldEnrollmentContractFragment_ extends OldEnrollmentContractFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier while init_ runs makes
        // registerOnViewChangedListener attach to it. Restoring the previous notifier afterwards
        // puts the static current notifier back as it was.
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
        // This searches only inside the kept root view, so ids from the activity's layout are not
        // found here.
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_fragment_enrollment_contract, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        agbCheckableText = null;
        articleListContainer = null;
        mileageInputContainer = null;
        mileageEditText = null;
        confirmButton = null;
        // Every widget is nulled here and rebound in onViewChanged on the next view creation, so
        // no field outlives its view tree.
        progressOverlay = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        enrollmentManager = VehicleEnrollmentManager_.getInstance_(getActivity());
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
        agbCheckableText = (CheckableAgbTextView) hasViews.internalFindViewById(R.id.agbCheckableText);
        articleListContainer = (LinearLayout) hasViews.internalFindViewById(R.id.articleListContainer);
        mileageInputContainer = (LinearLayout) hasViews.internalFindViewById(R.id.mileageInputContainer);
        mileageEditText = (Textfield) hasViews.internalFindViewById(R.id.mileageEditText);
        confirmButton = (Button) hasViews.internalFindViewById(R.id.confirmButton);
        // init() comes last, after all six lookups, so it can use any widget. An id that the
        // layout lacks leaves its field null rather than throwing.
        progressOverlay = (FrameLayout) hasViews.internalFindViewById(R.id.progressOverlay);
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OldEnrollmentContractFragment> {

        @Override
        public OldEnrollmentContractFragment build() {
            OldEnrollmentContractFragment_ fragment_ = new OldEnrollmentContractFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
