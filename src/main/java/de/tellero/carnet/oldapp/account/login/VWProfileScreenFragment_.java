/*
 * Adds view lookup, bean storage and click wiring to the profile-entry fragment. onCreate makes
 * this instance's notifier current so init_ can register the fragment as a listener and fetch the
 * sync and login managers before the parent's onCreate runs, then puts the previous notifier back.
 * onCreateView keeps the root view, falling back to the fixed profile layout. onViewCreated fires
 * the notifier, which calls onViewChanged: it finds the widgets through internalFindViewById,
 * attaches click handlers and finally calls init(). onDestroyView clears the root and the widget
 * fields, so the next onViewChanged looks them up again.
 */
package de.tellero.carnet.oldapp.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.login.ui.ProfileSelectItemView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VWProfileScreenFragment_ extends VWProfileScreenFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it collects the listeners that register while it is the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, at most one bean per class; getBean returns null for a class that was never
     * put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Null before onCreateView and after onDestroyView; internalFindViewById searches only under
     * this view.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // swap must come before init_ or the fragment would never receive onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first so the injected managers are already set when the parent's onCreate
        // executes.
        super.onCreate(savedInstanceState);
        // Restoring the old notifier keeps listeners registered later elsewhere out of this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while there is no root view. The cast is unchecked, so a wrong target type
     * fails with ClassCastException at the caller, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A non-null view from the parent wins; the layout below is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            contentView_ = inflater.inflate(R.layout.old_a_fragment_login_vwp_profile_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references avoids holding views of a destroyed hierarchy; they are looked
        // up again on the next view creation.
        contentView_ = null;
        tvExpandableLabel = null;
        tvBirthday = null;
        ivToggleIndicator = null;
        llExpandableBody = null;
        etFirstNameInput = null;
        etLastNameInput = null;
        salutationSelection = null;
        countrySelection = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Both managers are obtained with the host activity as context; onCreate runs while the
        // fragment is attached, so getActivity is set here.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());

        loginManager = LoginManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each listener registered in this fragment's notifier, which is
        // this fragment itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({ "unchecked" })
    public <T> T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null; the handlers below are attached only to
        // views that were found.
        tvExpandableLabel = (TextView) hasViews.internalFindViewById(R.id.tvExpandableLabel);
        tvBirthday = (TextView) hasViews.internalFindViewById(R.id.tvBirthday);
        ivToggleIndicator = (ImageView) hasViews.internalFindViewById(R.id.ivToggleIndicator);
        llExpandableBody = (LinearLayout) hasViews.internalFindViewById(R.id.llExpandableBody);
        etFirstNameInput = (Textfield) hasViews.internalFindViewById(R.id.etFirstNameInput);
        etLastNameInput = (Textfield) hasViews.internalFindViewById(R.id.etLastNameInput);
        salutationSelection = (ProfileSelectItemView) hasViews.internalFindViewById(R.id.salutationSelection);
        countrySelection = (ProfileSelectItemView) hasViews.internalFindViewById(R.id.countrySelection);
        View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        View view_llExpandableHead = hasViews.internalFindViewById(R.id.llExpandableHead);
        View view_headlineLabel = hasViews.internalFindViewById(R.id.headlineLabel);
        if (view_btnNext!= null) {
            view_btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the next button goes to showSummaryScreen in the parent class.
                    VWProfileScreenFragment_.this.showSummaryScreen();
                }
            }
            );
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VWProfileScreenFragment_.this.cancelLogin();
                }
            }
            );
        }
        if (countrySelection!= null) {
            countrySelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VWProfileScreenFragment_.this.openCountrySelectionDialog();
                }
            }
            );
        }
        if (salutationSelection!= null) {
            salutationSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VWProfileScreenFragment_.this.openSalutationSelectionDialog();
                }
            }
            );
        }
        if (view_llExpandableHead!= null) {
            view_llExpandableHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VWProfileScreenFragment_.this.handleOptionalDataSectionExpansion();
                }
            }
            );
        }
        if (tvBirthday!= null) {
            tvBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the birthday text opens the date picker via openTimePicker.
                    VWProfileScreenFragment_.this.openTimePicker();
                }
            }
            );
        }
        if (view_headlineLabel!= null) {
            view_headlineLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VWProfileScreenFragment_.this.openTimePicker();
                }
            }
            );
        }
        // init() runs last, after every field is assigned and every handler is attached.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VWProfileScreenFragment>
    {


        @Override
        public VWProfileScreenFragment build() {
            // Building this subclass rather than the parent is what gives the fragment the lookup
            // and wiring above; the builder's args become the fragment arguments.
            VWProfileScreenFragment_ fragment_ = new VWProfileScreenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
