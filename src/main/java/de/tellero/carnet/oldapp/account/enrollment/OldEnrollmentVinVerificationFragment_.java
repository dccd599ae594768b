/*
 * Subclass that the builder instantiates; it does the wiring that the base class's annotations
 * call for. onCreate reads the vin and vinConfirmed arguments and takes the shared enrollment
 * manager, and onCreateView inflates the layout. onViewCreated then triggers onViewChanged, which
 * finds the edit text, both containers and the two buttons, attaches click listeners to onNext and
 * onBack, and only then calls init. onDestroyView drops the stored view references so they do not
 * outlive the view.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldEnrollmentVinVerificationFragment_ extends OldEnrollmentVinVerificationFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String VIN_ARG = "vin";
    public final static String VIN_CONFIRMED_ARG = "vinConfirmed";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that init_'s registerOnViewChangedListener attaches
        // to this fragment's own notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, when contentView_ is unset; the
     * cast to T is unchecked.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to supply a view; the VIN verification layout is
        // inflated only when it returns null, and it is not attached to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_enrollment_vin_verification, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        vinEditText = null;
        dialogContainer = null;
        progressOverlay = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only keys present in the bundle overwrite the fields, so a fragment built without
        // vinConfirmed keeps false and does not allocate until Next.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        // Takes the manager's singleton instance, so this screen and the other enrollment screens
        // see the same VIN and allocation state.
        enrollmentManager = VehicleEnrollmentManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OldEnrollmentVinVerificationFragment_ .FragmentBuilder_ builder() {
        return new OldEnrollmentVinVerificationFragment_ .FragmentBuilder_();
    }

    /**
     * Class-keyed store: getBean returns null for a class that was never put, and the cast to T is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        vinEditText = ((EditText) hasViews.internalFindViewById(R.id.etVin));
        dialogContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.containerContent));
        progressOverlay = ((FrameLayout) hasViews.internalFindViewById(R.id.containerProgress));
        View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
        View view_btnBack = hasViews.internalFindViewById(R.id.btnBack);
        // If the layout lacks one of the buttons, that action is left unbound and no error is
        // raised.
        if (view_btnNext!= null) {
            view_btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OldEnrollmentVinVerificationFragment_ .this.onNext();
                }

            });
        }
        if (view_btnBack!= null) {
            view_btnBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OldEnrollmentVinVerificationFragment_ .this.onBack();
                }

            });
        }
        // Called last, so init sees vinEditText already bound.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(VIN_ARG)) {
                vin = args_.getString(VIN_ARG);
            }
            if (args_.containsKey(VIN_CONFIRMED_ARG)) {
                vinConfirmed = args_.getBoolean(VIN_CONFIRMED_ARG);
            }
        }
    }

    /**
     * Collects arguments in the inherited args bundle; for example,
     * builder().vin(v).vinConfirmed(true).build() yields a fragment that starts allocation for v
     * on its first resume.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<OldEnrollmentVinVerificationFragment_ .FragmentBuilder_, OldEnrollmentVinVerificationFragment>
    {


        @Override
        public OldEnrollmentVinVerificationFragment build() {
            OldEnrollmentVinVerificationFragment_ fragment_ = new OldEnrollmentVinVerificationFragment_ ();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ vin(String vin) {
            args.putString(VIN_ARG, vin);
            return this;
        }

        public FragmentBuilder_ vinConfirmed(boolean vinConfirmed) {
            args.putBoolean(VIN_CONFIRMED_ARG, vinConfirmed);
            return this;
        }

    }

}
