/*
 * Host screen for settings sub-pages. launch packs a fragment class name and two flags into the
 * intent, and initView instantiates that fragment by name into fragmentContainer. Title-bar taps
 * are forwarded to the fragment when it implements DataSyncUpdateListener. Fragments can switch
 * the bar between its normal and sync modes, or toggle the loading indicator, through the public
 * methods, each of which posts its view changes to mHandler. The back button can reopen
 * MainSettingsActivity before finishing.
 */
package com.brivebex.vzt.library.ui.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.ui.widget.VztButtomDialogView;

/**
 * 设置按钮二级页面Activity
 *
 */

public class SettingItemActivity extends SimpleTitleActivity {
    /**
     * Intent extra keys: launch writes them and initView reads them back.
     */
    private static final String CLASS_NAME = "className";
    private static final String IS_SHOW_TITLEBAR = "isShowTitleBar";
    private String className;
    public static final String BUNDLE_KEY_FORM = "from";
    private boolean isShowTitleBar;
    private static final String IS_FROM = "is_from";
    private boolean isFrom;
    /**
     * Same as the full launch but with isFrom=false, so back only finishes this screen.
     */
    public static void launch(String className, Bundle bundle, Context from,
                              boolean isShowTitleBar) {
        launch(className, bundle, from, isShowTitleBar, false);
    }

    /**
     * The caller's bundle is merged after the three extras, and Intent.putExtras overwrites equal
     * keys, so a bundle entry with one of these key names would replace the value set here.
     */
    public static void launch(String className, Bundle bundle, Context from,
                              boolean isShowTitleBar, boolean isFrom) {
        Intent intent = new Intent(from, SettingItemActivity.class);
        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(IS_SHOW_TITLEBAR, isShowTitleBar);
        intent.putExtra(IS_FROM, isFrom);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_main_settings;
    }

    private Fragment fragment;
    /**
     * Created while the activity is constructed, so it runs on the main thread, and the bar and
     * loading methods can be called from any thread and still touch views there.
     */
    private Handler mHandler = new Handler();

    /**
     * Optional contract for hosted fragments: a title tap means cancel and a tap on the right text
     * means start a sync.
     */
    public interface DataSyncUpdateListener {
        void onDataSyncUpdateListener(View view);

        void onCancelListener(View view);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        className = intent.getStringExtra(CLASS_NAME);
        // Both flags default to true when the extra is absent, for example when the activity is
        // started without launch.
        isShowTitleBar = intent.getBooleanExtra(IS_SHOW_TITLEBAR, true);
        isFrom = intent.getBooleanExtra(IS_FROM, true);
        if (isShowTitleBar) {
            setInitBar();
        }
        mPbLoading = findViewById(R.id.pb_loading);

        // className must name a Fragment subclass with a public no-argument constructor;
        // Fragment.instantiate creates it by reflection and throws if it cannot.
        fragment = Fragment.instantiate(this, className);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        // A title tap goes to onCancelListener, matching the cancel title that updateBar puts
        // there in sync mode.
        if (v.getId() == R.id.tv_title) {
            if (fragment instanceof DataSyncUpdateListener) {
                ((DataSyncUpdateListener) fragment).onCancelListener(v);
            }
        } else if (v.getId() == R.id.tv_main_right) {
            if (fragment instanceof DataSyncUpdateListener) {
                ((DataSyncUpdateListener) fragment).onDataSyncUpdateListener(v);
            }
        } else if (v.getId() == R.id.iv_back) {
            // With isFrom true, the main settings screen is started before this one finishes.
            if (isFrom) {
                startActivity(new Intent(SettingItemActivity.this, MainSettingsActivity.class));
            }
            finish();
        }
    }

    /**
     * Switches the bar to sync mode: cancel title, back button hidden, sync text on the right.
     */
    public void updateBar() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setTitle(R.string.Splitview_Popup_BTN_Cancel);
                setBackGone();
                setRightTitle(getString(R.string.Overall_BTN_Sync));
            }
        });
    }

    public void setInitBar() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setTitle(R.string.Settings_TopBar_Title);
                setRightTitle(R.mipmap.icn_left_arrow);
                setRightTvGone();
                setBackVisible();

            }
        });
    }

    /**
     * Restores the normal bar like setInitBar but also hides the loading indicator, so it can end
     * a sync started with showLoading.
     */
    public void resetBar() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setTitle(R.string.Settings_TopBar_Title);
                setRightTitle(R.mipmap.icn_left_arrow);
                setBackVisible();
                mPbLoading.setVisibility(View.GONE);
                setRightTvGone();
            }
        });

    }

    /**
     * Hides the right text while loading, and closeLoading shows it again, so the sync text cannot
     * be tapped mid-load.
     */
    @Override
    public void showLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPbLoading.setVisibility(View.VISIBLE);
                setRightTvGone();
            }
        });
    }
    @Override
    public void closeLoading(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPbLoading.setVisibility(View.GONE);
                setRightTvVisibility();
            }
        });
    }

    public void showFailMsg(String msg) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()){
            View view = LayoutInflater.from(this).inflate(R.layout.vzt_dialog_buttom_warning, null);
            TextView mTvDialogWaring = view.findViewById(R.id.tv_dialog_waring);
            mTvDialogWaring.setText(msg);
            // A new dialog is built on each call, and only the close icon dismisses it.
            final Dialog dialog = new VztButtomDialogView(this, view);
            view.findViewById(R.id.iv_dialog_close)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }
}
