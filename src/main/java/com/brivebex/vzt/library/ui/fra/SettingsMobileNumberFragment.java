/*
 * Shows the phone number passed in the starting intent's "phone" extra and offers delete and
 * change actions through MobileNumberDialog. When the intent's "isFromMBB" flag is false, both
 * actions are hidden and only a description is shown. An EventBusUpdatePhone posted on the bus
 * either closes the activity, when its number is empty, or refreshes the shown number from
 * BaseUserInfo.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.ChildContainerFragment;
import com.brivebex.vzt.library.dialog.MobileNumberDialog;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.event.EventBusUpdatePhone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsMobileNumberFragment extends ChildContainerFragment implements SettingItemActivity.DataSyncUpdateListener, View.OnClickListener {
    /**
     * Refreshed by onEvent after the number changes, so it must be bound before any event arrives.
     */
    TextView tv_mobile_number;
    private SettingItemActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vzt_fragment_settings_mobile_number, null);
    }

    @Override
    protected void createFragment() {

    }

    private void initView(View view) {
        // Registered here for each view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        mActivity = (SettingItemActivity) getActivity();
        mActivity.setInitBar();
        tv_mobile_number = (TextView) view.findViewById(R.id.tv_mobile_num);

        RelativeLayout delete = (RelativeLayout) view.findViewById(R.id.btn_delete);
        TextView btn_change_mobile = (TextView) view.findViewById(R.id.btn_change_mobile);
        TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        LinearLayout ll_moblie = (LinearLayout) view.findViewById(R.id.ll_mobile);

        delete.setOnClickListener(this);
        btn_change_mobile.setOnClickListener(this);

        String phone = getActivity().getIntent().getStringExtra("phone");
        Boolean isFromMBB = getActivity().getIntent().getBooleanExtra("isFromMBB", false);

        // With an empty extra, the text view keeps whatever the layout gives it.
        if (!phone.isEmpty()) {
            tv_mobile_number.setText(phone);
        }

        // Outside MBB, both buttons are hidden and the description always ends up with
        // Change_Mobile1, because that text is set last. With an empty number, the number row is
        // hidden too.
        if (!isFromMBB) {
            if (phone.isEmpty()) {
                ll_moblie.setVisibility(View.GONE);
                tvDescription.setText(getActivity().getResources().getString(R.string.VZT_Settings_Change_Mobile));
            }
            delete.setVisibility(View.GONE);
            btn_change_mobile.setVisibility(View.GONE);
            tvDescription.setText(getActivity().getResources().getString(R.string.VZT_Settings_Change_Mobile1));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUpdatePhone eventBusUpdatePhone) {
        // The event only signals the change: the shown number is read from BaseUserInfo, not from
        // the event.
        if (eventBusUpdatePhone.getPhoneNum().isEmpty()) {
            getActivity().finish();
        } else {
            tv_mobile_number.setText(BaseUserInfo.getDefault().getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_delete) {
            // The boolean argument selects the dialog mode: true for delete, false for change.
            new MobileNumberDialog(getActivity(), true).show();
        } else if (id == R.id.btn_change_mobile) {
            new MobileNumberDialog(mActivity, false).show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Both sync-bar callbacks are empty, so the activity's save and cancel actions change nothing
     * on this screen.
     */
    @Override
    public void onDataSyncUpdateListener(View view) {

    }

    @Override
    public void onCancelListener(View view) {

    }
}
