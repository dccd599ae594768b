/*
 * Wires up the profile screen: it creates VWProfileScreenFragment's dependencies, inflates its
 * layout, looks up its views and routes their clicks to the parent's handlers. onCreate assigns
 * loginManager and dataSyncManager before the parent's onCreate runs. onViewCreated triggers
 * onViewChanged, which binds the views, attaches the listeners and calls init last. onDestroyView
 * clears the root and the bound view fields, and the builder creates this subclass with the
 * collected arguments.
 */
package de.tellero.carnet.app.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.ui.ProfileSelectItemView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VWProfileScreenFragment_
    extends VWProfileScreenFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Made the current notifier during onCreate, so the registration in init_ targets this
     * instance; it is notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view from onCreateView; while it is null, internalFindViewById returns null for every
     * id.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this instance's notifier around init_ and the parent's onCreate, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent returns no view, with attach false because the
            // fragment manager adds the returned view.
            contentView_ = inflater.inflate(R.layout.a_fragment_login_vwp_profile_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every view field so the fragment holds no destroyed view. The four
        // views found only as locals in onViewChanged are never stored.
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
        // Both come from the host activity, so the fragment must be attached, which holds during
        // onCreate.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        loginManager = LoginManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the parent's onViewCreated means contentView_ is already set, so the
        // lookups in onViewChanged resolve.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of the value stored under clazz; returns null when none was put.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvExpandableLabel = ((TextView) hasViews.internalFindViewById(R.id.tvExpandableLabel));
        tvBirthday = ((TextView) hasViews.internalFindViewById(R.id.tvBirthday));
        ivToggleIndicator = ((ImageView) hasViews.internalFindViewById(R.id.ivToggleIndicator));
        llExpandableBody = ((LinearLayout) hasViews.internalFindViewById(R.id.llExpandableBody));
        etFirstNameInput = ((Textfield) hasViews.internalFindViewById(R.id.etFirstNameInput));
        etLastNameInput = ((Textfield) hasViews.internalFindViewById(R.id.etLastNameInput));
        salutationSelection = ((ProfileSelectItemView) hasViews.internalFindViewById(R.id.salutationSelection));
        countrySelection = ((ProfileSelectItemView) hasViews.internalFindViewById(R.id.countrySelection));
        // These four views are needed only for their click listeners, so they stay local instead
        // of being stored.
        View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        View view_llExpandableHead = hasViews.internalFindViewById(R.id.llExpandableHead);
        View view_headlineLabel = hasViews.internalFindViewById(R.id.headlineLabel);
        // Each listener is attached only if its view exists in the layout, so a missing id leaves
        // that action unwired instead of failing.
        if (view_btnNext!= null) {
            view_btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showSummaryScreen();
                }

            });
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    cancelLogin();
                }

            });
        }
        if (countrySelection!= null) {
            countrySelection.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openCountrySelectionDialog();
                }

            });
        }
        if (salutationSelection!= null) {
            salutationSelection.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openSalutationSelectionDialog();
                }

            });
        }
        if (view_llExpandableHead!= null) {
            view_llExpandableHead.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleOptionalDataSectionExpansion();
                }

            });
        }
        if (tvBirthday!= null) {
            tvBirthday.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openTimePicker();
                }

            });
        }
        // Tapping the headline label opens the same date picker as tapping tvBirthday.
        if (view_headlineLabel!= null) {
            view_headlineLabel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openTimePicker();
                }

            });
        }
        // init runs only after every view is bound, because it adds validators to the name fields
        // and fills the views from the profile.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VWProfileScreenFragment>
    {


        @Override
        public VWProfileScreenFragment build() {
            // Builds this subclass so the binding above takes effect, passing the builder's
            // arguments.
            VWProfileScreenFragment_ fragment_ = new VWProfileScreenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
