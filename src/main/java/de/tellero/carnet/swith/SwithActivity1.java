package de.tellero.carnet.swith;

import android.content.Context;
import android.content.Intent;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.act.LoginActivity;
import com.brivebex.vzt.library.ui.act.SwithCarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The app's entry to adding an account when none is known: the car-model choice of the China home
 * (the first model returns to this app's login; the others open the China home, which opens its login on top,
 * as it does for a known user, so that the login's last steps find the home).
 */
public class SwithActivity1 extends SwithCarActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SwithActivity1_.class);
        context.startActivity(intent);
    }

    public static void actionStart(Fragment fragment) {
        actionStart(fragment.getActivity());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            super.onItemClick(adapter, view, position);
            return;
        }
        mApp.clearAllActivity();
        startActivity(new Intent(this, HomeMainActivity.class).putExtra(LoginActivity.BUNDLE_IMGRES_POSITION, position));
    }
}
