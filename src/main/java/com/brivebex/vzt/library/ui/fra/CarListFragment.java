/*
 * Shows the saved accounts as an expandable list, with one group per user and one child per
 * vehicle entry. Local users and MBB users are merged into a single list, sorted newest first,
 * wrapped in CarListBean rows and bound to a fresh adapter. Loading is deferred until the fragment
 * is prepared and visible, and it runs only once per created view. Tapping a row either sends a
 * broadcast (MBB users) or posts a login event over EventBus. A delete event, which this fragment
 * subscribes to, opens a confirmation dialog, removes the account and its vehicles, and reloads
 * the list.
 */
package com.brivebex.vzt.library.ui.fra;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztCustomerExpandableListView;
import com.brivebex.vzt.library.base.MainFragment;
import com.brivebex.vzt.library.bean.MbbUserBean;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.ui.act.SwithCarActivity;
import com.brivebex.vzt.library.ui.adapter.CarListAdapter;
import com.brivebex.vzt.library.ui.event.EventBusDeleteAccount;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CarTypeUtil;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已经添加的设备列表
 */

public class CarListFragment extends MainFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    private VztCustomerExpandableListView mExpandLvCarList;
    private CarListAdapter mAdapter;
    RelativeLayout mLayoutAddUser;
    View mainLayout;
    /**
     * Key of the extra that carries the user name in the MBB broadcast.
     */
    private static String USER_NAME = "user_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_fragment_car_list, null);
        // Checking isRegistered first avoids registering the same instance twice, which EventBus
        // rejects, when the view is recreated while the fragment stays alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new view has not been initialised yet.
        mHasLoadedOnce = false;
        isPrepared = true;
        // If the fragment is not visible yet, this returns without loading, and loading waits for
        // a later lazyLoad call.
        lazyLoad();
        return mainLayout;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelete(final EventBusDeleteAccount account) {
        // Runs on the main thread because it builds and shows a dialog.
        final AlertDialog dialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.Vzt_Dialog_Empty))
                .show();
        // The layout is set after show() so that it replaces the content AlertDialog installs when
        // it is first shown.
        dialog.setContentView(R.layout.vzt_dialog_delete_layout);
        WindowManager m = mAct.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() - getResources().getDimension(R.dimen.x60)); //宽度为屏幕宽度减去x60
        dialog.getWindow().setAttributes(p);     //设置生效
        Button mBtnDelete = (Button) dialog.findViewById(R.id.btn_delete_dialog_sure);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_delete_dialog_cancel);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = account.getUser();
                // Type 1 accounts are keyed by user name and type 2 accounts by client user id, so
                // each type is deleted through its own key. Any other type deletes nothing, but
                // the list is still reloaded.
                if (user.getUserType() == 1) {
                    //VW账号 需要同时删除User 与User下的车辆信息列表
                    AppUserManager.getInstance().deleteUser(user.getUserName());
                    AppUserManager.getInstance().deleteNIAccount(user.getUserName());
                } else if (user.getUserType() == 2) {
                    //MBB账号
                    AppUserManager.getInstance().deleteMBBUser(user.getClientUserId());
                    AppUserManager.getInstance().deleteMBBVehicle(user.getClientUserId());

                }
                // The adapter still holds the list from before the deletion, so a size above 1
                // means at least one account remains. When the last account is removed, the screen
                // switches to SwithCarActivity and this activity finishes.
                if (mAdapter.getmListData().size() > 1) {
                    InitData(false);
                } else {
                    startActivity(new Intent(mAct, SwithCarActivity.class));
                    getActivity().finish();
                }

                dialog.dismiss();
            }

        });
    }

    @Override
    protected void lazyLoad() {
        // Loads only after onCreateView has set isPrepared, while the fragment is visible, and
        // once per view.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        InitView();
    }

    private void InitView() {
        mExpandLvCarList = (VztCustomerExpandableListView) mainLayout.findViewById(R.id.expand_lv_car_list);
        mLayoutAddUser = (RelativeLayout) mainLayout.findViewById(R.id.layout_add_user);
        mExpandLvCarList.setGroupIndicator(null);
        mExpandLvCarList.setOnGroupClickListener(this);
        mExpandLvCarList.setOnChildClickListener(this);
        // Clicks on the add-user row go to onClick in this class.
        mLayoutAddUser.setOnClickListener(this);
        InitData(true);
    }

    /**
     * 添加数据源
     */
    private void InitData(boolean isRefresh) {
        // Rebuilds every row from storage on each call, so it also serves as the reload after a
        // deletion.
        List<CarListBean> mListData = new ArrayList<CarListBean>();
        List<User> mListUser = AppUserManager.getInstance().queryAllUser();
        List<MbbUserBean> mbbUsers = AppUserManager.getInstance().queryAllMbbUser();

        // Each MBB user is turned into a type 2 User. Its email becomes the name, its login time
        // becomes the update time and its id becomes the client user id, so that both kinds sort
        // and display together.
        for (MbbUserBean mbbUserBean : mbbUsers) {
            User user = new User();
            user.setUserName(mbbUserBean.getEmail());
            user.setUpDataTime(String.valueOf(mbbUserBean.getLoginTime()));
            user.setClientUserId(String.valueOf(mbbUserBean.getId()));
            user.setUserType(2);
            mListUser.add(user);
        }

        // Sorting uses the update time, parsed as a long, so a time that is not numeric throws
        // NumberFormatException here.
        sortByTimeUser(mListUser);
        for (User user : mListUser) {
            CarListBean carListBean = new CarListBean();
            carListBean.setUser(user);
            List<VztNIAccountInfoBean> mList = new ArrayList<VztNIAccountInfoBean>();


            // Type 2 users get their MBB vehicles converted to the shared bean type, and type 1
            // users get their stored accounts. Any other type keeps the empty list.
            if (user.getUserType() == 2) {

               mList = AppUserManager.getInstance().mbbVehicleToVzt(AppUserManager.getInstance().queryMbbVehicle(user.getClientUserId()));
            } else {
                if (user.getUserType() == 1) {
                    mList = AppUserManager.getInstance().queryAllNIAccount(user.getUserName());
                }
            }

            carListBean.setAccountInfoBeans(mList);
            mListData.add(carListBean);
        }


        // A new adapter is created on every call instead of updating the old one. The delete
        // handler later reads the size of this adapter's list.
        mAdapter = new CarListAdapter(getContext(), mListData);
        mExpandLvCarList.setAdapter(mAdapter);
        // All groups are expanded so that the vehicles show without tapping. Group clicks are
        // consumed below, so the groups stay expanded.
        for (int i = 0; i < mListData.size(); i++) {
            mExpandLvCarList.expandGroup(i);
        }
        if (isRefresh)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * 对List进行排序
     *
     * @param mListUser
     */
    private void sortByTimeUser(List<User> mListUser) {
        Collections.sort(mListUser, new Comparator<User>() {
            @Override
            public int compare(User item1, User item2) {

                // Returning 1 when item1 is older puts newer times first. For example, times 100,
                // 300 and 200 are ordered 300, 200, 100.
                long date1 = Long.parseLong(item1.getUpDataTime());
                long date2 = Long.parseLong(item2.getUpDataTime());
                if (date1 < date2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    private void sortByTimeRepoList(List itemInfoList) {
        Collections.sort(itemInfoList, new Comparator<VztNIAccountInfoBean>() {
            @Override
            public int compare(VztNIAccountInfoBean item1,
                               VztNIAccountInfoBean item2) {

                long date1 = Long.parseLong(item1.getUpdataDate());
                long date2 = Long.parseLong(item2.getUpdataDate());
                if (date1 < date2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_add_user) {
            startActivity(new Intent(mAct, SwithCarActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        final CarListBean bean = (CarListBean) mAdapter.getGroup(groupPosition);
        onClickCarList(bean, -1);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        final CarListBean bean = (CarListBean) mAdapter.getGroup(groupPosition);
        onClickCarList(bean, childPosition);
        return true;
    }

    public void onClickCarList(CarListBean bean, int childPosition) {
        // Without a network connection, a message dialog is shown and nothing else happens.
        if (!NetWorkUtil.getNetworkStatus(getContext())) {
            //网络不可用
            new ToastConfigureDialog(getContext()).setTitleAndMsgText(R.string.MSG_Short_NetUnavailable,
                    R.string.MSG_Long_NetUnavailable).show();
            return;
        }
        if (bean.getUser().getUserType() == 2) {
            Intent intent = new Intent();
            // MBB accounts are handed to an explicit receiver component in another app, which
            // receives the user name under the USER_NAME key.
            ComponentName componentName = new ComponentName("com.qualatra.vw", "de.tellero.carnet.app.reciver.OpenMBBReciver");
            intent.setComponent(componentName);
            intent.setAction("de.tellero.carnet.app.reciver.OpenMBBReciver.HISTORY_ACCOUNT");
            intent.putExtra(USER_NAME, bean.getUser().getUserName());
            getActivity().sendBroadcast(intent);
            // mbb账号登录
        } else {
            // Stays -1 for a group click or for a user with no entries. Otherwise it is the car
            // position that CarTypeUtil derives from the tapped entry's model and device type.
            int position = -1;
            if (childPosition != -1) {
                if (bean != null && bean.getAccountInfoBeans() != null && bean.getAccountInfoBeans().size() != 0) {
                    VztNIAccountInfoBean accountInfoBean = bean.getAccountInfoBeans().get(childPosition);
                    position = CarTypeUtil.getCarPosition(CarTypeUtil.getCarImgRes(accountInfoBean.getModel(), CarTypeUtil.getCartype(accountInfoBean.getDeviceType())));
                }
            }
            // Stamping the current time makes this user sort first on the next InitData.
            AppUserManager.getInstance().updataTimeToUser(String.valueOf(System.currentTimeMillis()), bean.getUser().getUserName());
            // The position is posted as a string, so a group click sends "-1".
            EventBus.getDefault().post(new EventBusLoginStatus(Information.LOGIN, bean.getUser().getUserName(), String.valueOf(position)));
        }
    }
}
