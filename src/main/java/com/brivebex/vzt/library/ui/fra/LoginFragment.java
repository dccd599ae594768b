/*
 * Login screen built lazily: onCreateView inflates the layout and calls lazyLoad, which runs
 * InitView only once the fragment is prepared, visible and not yet loaded for this view. InitView
 * binds the fields, registers the fragment on the default EventBus and installs focus listeners
 * and text watchers. Those listeners show or hide the two warnings and keep the login button
 * enabled only while both fields have text. A login click passes the trimmed credentials to
 * SplashActivity. Failures come back as EventBusLoginFailBean events, shown in a dialog, and
 * onDestroy unregisters from EventBus.
 */
package com.brivebex.vzt.library.ui.fra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MainFragment;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.ui.act.SplashActivity;
import com.brivebex.vzt.library.ui.event.EventBusLoginFailBean;
import com.brivebex.vzt.library.util.CarUtil;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends MainFragment {

    ImageView mIvCarIcon;
    LinearLayout mLayoutCarIcon;
    ImageView mTvCarText;
    private EditText mEtLoginUserNameInput;
    private EditText mEtLoginPassWordInput;
    private Button mBtnLogin;
    private TextView mTvForgetPin;
    private TextView mTvRegistAccount;
    View mainLayout;
    private TextView mTvLoginUserNameWarning;
    private TextView mTvLoginPassWordWarning;

    /**
     * Checks the user name when the field loses focus: an empty field shows the warning and any
     * text hides it; gaining focus changes nothing.
     */
    View.OnFocusChangeListener loginUserFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (TextUtils.isEmpty(mEtLoginUserNameInput.getText().toString())) {
                    mTvLoginUserNameWarning.setVisibility(View.VISIBLE);
                } else {
                    mTvLoginUserNameWarning.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Unlike the user name listener, gaining focus also hides the password warning, so it shows
     * again only after the field is left empty.
     */
    View.OnFocusChangeListener loginPassFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mTvLoginPassWordWarning.setVisibility(View.GONE);
            } else {
                    if (TextUtils.isEmpty(mEtLoginPassWordInput.getText().toString())) {
                        mTvLoginPassWordWarning.setVisibility(View.VISIBLE);
                    } else {
                        mTvLoginPassWordWarning.setVisibility(View.GONE);
                    }
            }
        }
    };


    /**
     * Recomputes the login button state on every user name edit, reading the password field
     * directly.
     */
    TextWatcher userNameTextWatcherListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A non-empty field still ends with the warning GONE, because the last check in this
            // method runs after this one.
            if (!TextUtils.isEmpty(s.toString()) && mTvLoginUserNameWarning.getVisibility() == View.VISIBLE) {
                mTvLoginUserNameWarning.setVisibility(View.INVISIBLE);
            }

            // The button is enabled only when both fields are non-empty; text made only of spaces
            // counts as non-empty here, which is why onClick checks again after trimming.
            if (!TextUtils.isEmpty(s.toString())
                    && !TextUtils.isEmpty(mEtLoginPassWordInput.getText().toString())) {
                mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_unlogin_button));
                mBtnLogin.setEnabled(false);
            }

            if (!TextUtils.isEmpty(mEtLoginUserNameInput.getText().toString())) {
                mTvLoginUserNameWarning.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Mirror of the user name watcher for the password field, with the roles of the two fields
     * swapped.
     */
    TextWatcher passwordTextWatcherListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString()) && mTvLoginPassWordWarning.getVisibility() == View
                    .VISIBLE) {
                mTvLoginPassWordWarning.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(s.toString())
                    && !TextUtils.isEmpty(mEtLoginUserNameInput.getText().toString())) {
                mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_unlogin_button));
                mBtnLogin.setEnabled(false);
            }
            if (!TextUtils.isEmpty(mEtLoginPassWordInput.getText().toString())) {
                mTvLoginPassWordWarning.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Filled from the "username" argument in InitView and written into the user name field.
     */
    private String mUserName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_fragment_login, null);
        // A new view has not been initialised yet.
        mHasLoadedOnce = false;
        // isPrepared marks that mainLayout exists, so lazyLoad may bind views; calling lazyLoad
        // here covers the case where the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return mainLayout;
    }

    @Override
    protected void lazyLoad() {
        // Returns until all three conditions hold; mHasLoadedOnce stops a second InitView for the
        // same view, and isVisible is a field inherited from MainFragment.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        mHasLoadedOnce = true;

        // 设置控件
        InitView();
    }

    private void InitView() {
        // The isRegistered check keeps the fragment from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // ADJUST_PAN moves the window so the focused field stays above the soft keyboard, rather
        // than resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        mLayoutCarIcon = mainLayout.findViewById(R.id.layout_car_icon);
        mIvCarIcon = mainLayout.findViewById(R.id.iv_car_icon);
        mTvCarText = mainLayout.findViewById(R.id.tv_car_text);

        mEtLoginUserNameInput = mainLayout.findViewById(R.id.et_login_username_input);
        mEtLoginPassWordInput = mainLayout.findViewById(R.id.et_login_password_input);
        mTvLoginUserNameWarning = mainLayout.findViewById(R.id.tv_login_username_warning);
        mTvLoginPassWordWarning = mainLayout.findViewById(R.id.tv_login_password_warning);
        mTvRegistAccount = mainLayout.findViewById(R.id.tv_regist_account);

        // Warnings start hidden; they appear only through the focus listeners or through a login
        // attempt with an empty field.
        mTvLoginUserNameWarning.setVisibility(View.GONE);
        mTvLoginPassWordWarning.setVisibility(View.GONE);

        mEtLoginUserNameInput.addTextChangedListener(userNameTextWatcherListener);
        mEtLoginPassWordInput.addTextChangedListener(passwordTextWatcherListener);

        mTvForgetPin = mainLayout.findViewById(R.id.tv_forget_pin);
        mBtnLogin = mainLayout.findViewById(R.id.btn_login);
        // The button starts disabled because both fields are empty until the text watchers see
        // input.
        mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable
                .shape_unlogin_button));
        mBtnLogin.setEnabled(false);

        mTvForgetPin.setOnClickListener(this);
        mTvRegistAccount.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);

        // A position of -1 hides the car icon area. Any other value indexes CarUtil's icon list
        // and either the English or the default text list, chosen by the app language. A missing
        // key reads as 0, the first entry.
        int position = getArguments().getInt("position");
        if (position != -1) {
            mLayoutCarIcon.setVisibility(View.VISIBLE);
            mIvCarIcon.setImageResource(CarUtil.mCarLoginIcon.get(position));
            mTvCarText.setImageResource((MyApplication.getInstance().isENLanguage() ?
                    CarUtil.mCarLoginTextEn : CarUtil.mCarLoginText).get(position));
        } else {
            mLayoutCarIcon.setVisibility(View.INVISIBLE);
        }
        if (getArguments() != null) {
            mUserName = getArguments().getString("username");
        }
        // setText triggers userNameTextWatcherListener, registered above, so the button state is
        // recomputed for the prefilled name.
        mEtLoginUserNameInput.setText(mUserName);

        mEtLoginUserNameInput.setOnFocusChangeListener(loginUserFocusListener);
        mEtLoginPassWordInput.setOnFocusChangeListener(loginPassFocusListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover a resume before lazyLoad has run InitView, when the views are not
        // bound yet; after that, this restores the button state from the current text.
        if (mEtLoginUserNameInput != null && mEtLoginPassWordInput != null && mBtnLogin != null) {
            if (!TextUtils.isEmpty(mEtLoginUserNameInput.getText().toString())
                    && !TextUtils.isEmpty(mEtLoginPassWordInput.getText().toString())) {
                mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_button));
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .shape_unlogin_button));
                mBtnLogin.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Inputs are trimmed here, so a name of only spaces shows the warning and stops, even
        // though the watchers had enabled the button.
        if (id == R.id.btn_login) {
            String userName = mEtLoginUserNameInput.getText().toString().trim();
            String password = mEtLoginPassWordInput.getText().toString().trim();
            SharedPreferencesHelper.getInstance().getSharedPreference("userNmae", userName);
            // Only one warning is shown per attempt: an empty name returns before the password is
            // checked.
            if (TextUtils.isEmpty(userName)) {
                mTvLoginUserNameWarning.setVisibility(View.VISIBLE);
                return;
            } else if (TextUtils.isEmpty(password)) {
                mTvLoginPassWordWarning.setVisibility(View.VISIBLE);
                return;
            }
            // Login continues in SplashActivity; this fragment learns of a failure only through
            // getLoginFailBean.
            SplashActivity.startSplashactivity(getActivity(), userName, password);
        } else if (id == R.id.tv_forget_pin) {
            // Opens Information.URL_FORGET_PASSWORD with ACTION_VIEW.
            Uri uri = Uri.parse(Information.URL_FORGET_PASSWORD);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.tv_regist_account) {
            // Opens the same Information.URL_FORGET_PASSWORD address as the forgot-PIN branch.
            Uri uri = Uri.parse(Information.URL_FORGET_PASSWORD);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * Chooses the dialog text by comparing the event message with localized resource strings. A
     * message equal to str_no_network gets the network-unavailable title and text, and one equal
     * to error_login_username gets the account-error pair. Any other message is shown as the
     * dialog title itself.
     */
    @Subscribe
    public void getLoginFailBean(EventBusLoginFailBean eventBusLoginFailBean) {
        String msgFail = eventBusLoginFailBean.getMsgFail();
        ToastConfigureDialog dialog = new ToastConfigureDialog(getContext());

        if (getString(R.string.str_no_network).equals(msgFail)) {//手机当前网络不可用
            dialog.setTitleAndMsgText(R.string.MSG_Short_NetUnavailable, R.string
                    .MSG_Long_NetUnavailable);
        } else if (getString(R.string.error_login_username).equals(msgFail)) {//手机号或密码错误
            dialog.setTitleAndMsgText(R.string.MSG_Short_AccountError, R.string
                    .MSG_Long_AccountError);
        } else {
            dialog.setTitleText(msgFail);
        }
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in InitView, so no more login failure events reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
