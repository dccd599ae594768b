/*
 * Lets the user pick a different vehicle model from a two-column grid whose items depend on
 * whether the app language is English. Tapping the first item sends an explicit broadcast to
 * another app's receiver. Tapping any other item clears the activities tracked by the application
 * and opens the login screen with the tapped position.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.SwithCarAdapter;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.util.CarUtil;

import java.util.List;

/*
 * [更改车型]
 *
 */

public class SwithCarActivity extends SimpleTitleActivity implements BaseQuickAdapter.OnItemClickListener{

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_swith_car;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered with the application, so clearAllActivity in onItemClick closes this screen
        // too.
        mApp.addActivity(this);
        setTitle(R.string.swith_car);
        setRightTvGone();
        setRightTitle(R.mipmap.icn_left_arrow);
        List<Integer> list;
        RecyclerView rv = findViewById(R.id.rv);
        if (MyApplication.getInstance().isENLanguage()){
            // The chosen list goes to the adapter as is, so grid positions are indices into this
            // list.
            list = CarUtil.enModules;
        }else {
            list = CarUtil.zhModules;
        }
        SwithCarAdapter adapter = new SwithCarAdapter(R.layout.vzt_swith_car_item,list);
        rv.setLayoutManager(new GridLayoutManager(this,2));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 skips login: it hands off to an external component by explicit broadcast and
        // leaves this screen open.
        if (position == 0){
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.qualatra.vw", "de.tellero.carnet.app.reciver.OpenMBBReciver");
            intent.setComponent(componentName);
            intent.setAction("de.tellero.carnet.app.reciver.OpenMBBReciver.NEW_ACCOUNT");
            sendBroadcast(intent);
        }else{
            // Other positions first clear every tracked activity, this one included, so back does
            // not return to the picker after login opens.
            mApp.clearAllActivity();
            LoginActivity.startLoginActivity(this, position, 0, "");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
