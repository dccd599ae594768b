/*
 * Supplies OldLoginFragment with its dependencies, layout, view fields and click handlers through
 * the AndroidAnnotations view-change mechanism. onCreate makes this instance's notifier current
 * while init_ creates the preference objects, looks up the singleton managers and registers the
 * fragment as a listener. onCreateView keeps the superclass view or inflates the login layout.
 * onViewCreated then fires the notifier, which calls onViewChanged to bind 35 view fields, attach
 * their listeners and run initUI. onDestroyView clears those references again, so the view fields
 * are set only between onViewCreated and onDestroyView.
 */
package de.tellero.carnet.oldapp.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.oldapp.account.model.StageSelector_;
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.utils.Configuration_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldLoginFragment_ extends OldLoginFragment implements HasViews, OnViewChangedListener, BeanHolder {
    /**
     * Root view from onCreateView, kept until onDestroyView; internalFindViewById searches only
     * this view, so lookups return null outside that window.
     */
    private View contentView_;
    /**
     * This fragment registers on it in init_, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class: putting a second bean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current before init_ so the registration in init_
        // attaches here. The previous notifier is restored after super.onCreate so other
        // components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins, and the login layout is inflated only when it
        // returns null. attachToRoot is false because the fragment manager adds the returned view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.new_old_fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References are cleared after super.onDestroyView so a fragment kept without its view,
        // for example on the back stack, does not hold the old view tree. All these fields stay
        // null until onViewCreated runs again.
        super.onDestroyView();
        contentView_ = null;
        spStage = null;
        errorTextView = null;
        webView = null;
        progressBarWebView = null;
        stageSelectionContainer = null;
        listLoggedInUsersLayout = null;
        memoryAccountsLayout = null;
        btnNewAccount = null;
        old_login_scrollview = null;
        old_login_car_img_imageview = null;
        old_login_car_name_imageview = null;
        old_login_username_edittext = null;
        old_login_remembe_username_linearlayout = null;
        old_login_remembe_username_imageview = null;
        old_login_password_edittext = null;
        old_login_forget_pin_linearlayout = null;
        old_login_button = null;
        old_login_progressBarWebView = null;
        old_login_forget_pin_imageview = null;
        login_no_network_linearlayout = null;
        login_no_network_back_textview = null;
        username_err_TextView = null;
        pin_err_TextView = null;
        choose_registration_method_linearlayout = null;
        choose_registration_method_email_linearlayout = null;
        choose_registration_method_email_textview = null;
        request_select_email_imageview = null;
        choose_registration_method_message_linearlayout = null;
        choose_registration_method_message_textview = null;
        request_select_message_imageview = null;
        choose_registration_method_button = null;
        enter_registration_code_linearlayout = null;
        enter_registration_code_edittext = null;
        request_linearlayout = null;
        submit_registration_code_button = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Preference wrappers and singletons are built from the host activity, which is available
        // during onCreate.
        debugPreferences = new OldDebugPreferences_(getActivity());
        preferences = new AppPreferences_(getActivity());
        // Registers with the notifier that onCreate has just made current, which is this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        configuration = Configuration_.getInstance_(getActivity());
        stageSelector = StageSelector_.getInstance_(getActivity(), this);
        accountManager = AccountManager_.getInstance_(getActivity());
        // Held alongside accountManager: this one comes from the app backend package, the other
        // from the oldapp backend package.
        newaccountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after onCreateView has set contentView_, so onViewChanged can find the views. This
        // happens on every view creation, so the fields and listeners are rebound each time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id; a view of another type under the
        // id makes its cast throw ClassCastException.
        spStage = (Spinner) hasViews.internalFindViewById(R.id.spStage);
        errorTextView = (TextView) hasViews.internalFindViewById(R.id.errorTextView);
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        progressBarWebView = (ProgressBar) hasViews.internalFindViewById(R.id.progressBarWebView);
        stageSelectionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.stageSelectionContainer);
        listLoggedInUsersLayout = (LinearLayout) hasViews.internalFindViewById(R.id.listLoggedInUsersLayout);
        // No cast needed here: the generic return type is inferred from the field's declared type.
        memoryAccountsLayout = hasViews.internalFindViewById(R.id.memoryAccountsLayout);
        btnNewAccount = (LinearLayout) hasViews.internalFindViewById(R.id.btnNewAccount);
        old_login_scrollview = (ScrollView) hasViews.internalFindViewById(R.id.old_login_scrollview);
        old_login_car_img_imageview = (ImageView) hasViews.internalFindViewById(R.id.old_login_car_img_imageview);
        old_login_car_name_imageview = (ImageView) hasViews.internalFindViewById(R.id.old_login_car_name_imageview);
        old_login_username_edittext = (EditText) hasViews.internalFindViewById(R.id.old_login_username_edittext);
        old_login_remembe_username_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.old_login_remembe_username_linearlayout);
        old_login_remembe_username_imageview = (ImageView) hasViews.internalFindViewById(R.id.old_login_remembe_username_imageview);
        old_login_password_edittext = (EditText) hasViews.internalFindViewById(R.id.old_login_password_edittext);
        old_login_forget_pin_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.old_login_forget_pin_linearlayout);
        old_login_button = (Button) hasViews.internalFindViewById(R.id.old_login_button);
        old_login_progressBarWebView = (ProgressBar) hasViews.internalFindViewById(R.id.old_login_progressBarWebView);
        old_login_forget_pin_imageview = (ImageView) hasViews.internalFindViewById(R.id.old_login_forget_pin_imageview);
        login_no_network_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.login_no_network_linearlayout);
        login_no_network_back_textview = (TextView) hasViews.internalFindViewById(R.id.login_no_network_back_textview);
        username_err_TextView = (TextView) hasViews.internalFindViewById(R.id.username_err_TextView);
        pin_err_TextView = (TextView) hasViews.internalFindViewById(R.id.pin_err_TextView);
        choose_registration_method_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.choose_registration_method_linearlayout);
        choose_registration_method_email_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.choose_registration_method_email_linearlayout);
        choose_registration_method_email_textview = (TextView) hasViews.internalFindViewById(R.id.choose_registration_method_email_textview);
        request_select_email_imageview = (ImageView) hasViews.internalFindViewById(R.id.request_select_email_imageview);
        choose_registration_method_message_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.choose_registration_method_message_linearlayout);
        choose_registration_method_message_textview = (TextView) hasViews.internalFindViewById(R.id.choose_registration_method_message_textview);
        request_select_message_imageview = (ImageView) hasViews.internalFindViewById(R.id.request_select_message_imageview);
        choose_registration_method_button = (Button) hasViews.internalFindViewById(R.id.choose_registration_method_button);
        enter_registration_code_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.enter_registration_code_linearlayout);
        enter_registration_code_edittext = (EditText) hasViews.internalFindViewById(R.id.enter_registration_code_edittext);
        request_linearlayout = (LinearLayout) hasViews.internalFindViewById(R.id.request_linearlayout);
        submit_registration_code_button = (Button) hasViews.internalFindViewById(R.id.submit_registration_code_button);
        // Listeners go only on views that were found, and each click forwards to the superclass
        // method named after its view.
        if (old_login_remembe_username_linearlayout!=null) {
            old_login_remembe_username_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.old_login_remembe_username_linearlayout();
                }
            });
        }
        if (old_login_forget_pin_linearlayout!=null) {
            old_login_forget_pin_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.old_login_forget_pin_linearlayout();
                }
            });
        }
        if (old_login_button!=null) {
            old_login_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.old_login_button();
                }
            });
        }
        if (request_linearlayout!=null) {
            request_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.request_linearlayout();
                }
            });
        }
        if (choose_registration_method_email_linearlayout!=null) {
            choose_registration_method_email_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.choose_registration_method_email_linearlayout();
                }
            });
        }
        if (choose_registration_method_message_linearlayout!=null) {
            choose_registration_method_message_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.choose_registration_method_message_linearlayout();
                }
            });
        }
        if (choose_registration_method_button!=null) {
            choose_registration_method_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.choose_registration_method_button();
                }
            });
        }
        if (submit_registration_code_button!=null) {
            submit_registration_code_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.submit_registration_code_button();
                }
            });
        }
        if (btnNewAccount!=null) {
            btnNewAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.btnNewAccount();
                }
            });
        }
        if (login_no_network_back_textview!=null) {
            login_no_network_back_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OldLoginFragment_.this.login_no_network_back_textview();
                }
            });
        }
        // onNothingSelected passes false with a null stage. onItemSelected passes true with the
        // adapter item at the chosen position, which must be a Stage or the cast fails.
        if (spStage!=null) {
            spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    OldLoginFragment_.this.onStageSelection(false, null);
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    OldLoginFragment_.this.onStageSelection(true, (Stage) parent.getAdapter().getItem(position));
                }
            });
        }
        // initUI runs last, once every view field and listener is in place, and again each time
        // the view is recreated.
        initUI();
    }

    /**
     * Collects arguments through the library builder's setters. build creates a new fragment of
     * this class, gives it that argument bundle and returns it typed as the superclass.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OldLoginFragment> {
        @Override
        public OldLoginFragment build() {
            OldLoginFragment_ fragment_ = new OldLoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
