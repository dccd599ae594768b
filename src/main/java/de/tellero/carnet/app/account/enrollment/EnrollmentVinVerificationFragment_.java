/*
 * Wires EnrollmentVinVerificationFragment at runtime: it reads the vin and vinConfirmed arguments,
 * fetches singleton managers, inflates the layout, looks up the views and binds the Next and Back
 * buttons. onCreate registers this object on its own OnViewChangedNotifier. onViewCreated fires
 * that notifier, which calls onViewChanged, where the view fields are filled and init runs.
 * Instances are built through builder(), which stores the arguments that injectFragmentArguments_
 * later reads back.
 */
package de.tellero.carnet.app.account.enrollment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnrollmentVinVerificationFragment_
    extends EnrollmentVinVerificationFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys; the builder and injectFragmentArguments_ use the same literal strings.
     */
    public static final String VIN_ARG = "vin";
    public static final String VIN_CONFIRMED_ARG = "vinConfirmed";
    private View contentView_;
    /**
     * Per-instance notifier; onViewChanged fires only for listeners registered on it during
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ runs, so registerOnViewChangedListener
        // attaches to it. The previous notifier is restored afterwards, so objects set up later
        // are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // then.
        return ((T) contentView_ == null?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; the fixed layout is inflated only when the
        // superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_enrollment_vin_verification, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references along with the view; they are filled again on the next
        // onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        vinEditText = null;
        dialogContainer = null;
        progressOverlay = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Managers are fetched before super.onCreate runs, so they exist for every later lifecycle
        // callback.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        enrollmentManager = VehicleEnrollmentManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so fields are bound only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A lookup returns null when the layout lacks the id, and button listeners are set only for
     * views that were found. init is called last, after vinEditText has been assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        vinEditText = ((EditText) hasViews.internalFindViewById(R.id.etVin));
        dialogContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.containerContent));
        progressOverlay = ((FrameLayout) hasViews.internalFindViewById(R.id.containerProgress));
        View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
        View view_btnBack = hasViews.internalFindViewById(R.id.btnBack);
        if (view_btnNext!= null) {
            view_btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EnrollmentVinVerificationFragment_.this.onNext();
                }
            }
            );
        }
        if (view_btnBack!= null) {
            view_btnBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EnrollmentVinVerificationFragment_.this.onBack();
                }
            }
            );
        }
        init();
    }

    /**
     * A missing bundle or key leaves the field at its default: vin null, vinConfirmed false.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("vin")) {
                vin = args_.getString("vin");
            }
            if (args_.containsKey("vinConfirmed")) {
                vinConfirmed = args_.getBoolean("vinConfirmed");
            }
        }
    }

    /**
     * Example: builder().vin(v).vinConfirmed(true).build() gives a fragment whose first onResume
     * starts allocation for v with no Next click.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EnrollmentVinVerificationFragment>
    {


        @Override
        public EnrollmentVinVerificationFragment build() {
            EnrollmentVinVerificationFragment_ fragment_ = new EnrollmentVinVerificationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ vin(String vin) {
            args.putString("vin", vin);
            return this;
        }

        public FragmentBuilder_ vinConfirmed(boolean vinConfirmed) {
            args.putBoolean("vinConfirmed", vinConfirmed);
            return this;
        }

    }

}
