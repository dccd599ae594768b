/*
 * Dialog that presents update info and sends the user to an app store or a download page. The
 * constructor loads a string array of store package names and three icon ids. init fills in the
 * version, size and changelog text, hides the later button when the update is forced, and turns
 * each child of the button container into a store button bound by index. A click looks up the
 * sorted UpdateUrl and the store package at that index. It opens the store's page for this app if
 * that store is installed, and otherwise opens the URL in a browser.
 */
package com.brivebex.vzt.library.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.util.LogUtils;

import java.util.List;

public class VersionUpdateDialog extends AppCompatDialog implements View.OnClickListener {
    public static final String MARKET_URI = "market://details?id=";
    private final String[] mAppStoreList;
    private final VersionResponse.VersionInfo mInfo;
    private final int[] mIcons;
    private ViewGroup mBtnContainer;
    private View mLlBottom;

    protected VersionUpdateDialog(Context context, VersionResponse.VersionInfo info) {
        super(context, R.style.vzt_update_dialog);
        mInfo = info;
        // Positions in this array and in mIcons line up with the sorted UpdateUrl list and with
        // the order of the container's children.
        mAppStoreList = context.getResources().getStringArray(R.array.app_store_url);
        mIcons = new int[]{R.mipmap.ic_app_store_carnet, R.mipmap.ic_myapp, R.mipmap.ic_360_mobile_helper};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A forced update cannot be dismissed by an outside touch or the back key, and init also
        // hides the later button.
        if (mInfo.isForceUpdate()) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        init();
    }

    private void init() {
        final Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vzt_dialog_update, null);
        setContentView(view);

        String text = context.getString(R.string.VZT_UR_Popup_Desc_LatestVersion);
        setText(view, R.id.tv_last_version, String.format(text, mInfo.getLastVersion()));

        text = context.getString(R.string.VZT_UR_Popup_Desc_Size);
        setText(view, R.id.tv_apk_size, String.format(text, mInfo.getSize()));

        // The English changelog is used for an English app language, and changeLogZh otherwise.
        boolean isEN = MyApplication.getApp().isENLanguage();
        text = isEN ? mInfo.getChangeLogEn() : mInfo.getChangeLogZh();
        setText(view, R.id.tv_update_content, text);

        View btn = view.findViewById(R.id.btn_later);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        boolean forceUpdate = mInfo.isForceUpdate();
        btn.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.rl_force_update)
                .setVisibility(forceUpdate ? View.VISIBLE : View.GONE);

        View btnAppStore = view.findViewById(R.id.btn_app_store);
        btnAppStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLlBottom is assigned at the end of init, which runs before any click can reach
                // this listener.
                mLlBottom.setVisibility(View.VISIBLE);
            }
        });
        mBtnContainer = ((ViewGroup) view.findViewById(R.id.ll_btn_container));
        int childCount = mBtnContainer.getChildCount();
        // Each child is expected to be a ViewGroup holding an ImageView and then a TextView; the
        // tag stores the child's index for onClick.
        for (int i = 0; i < childCount; i++) {
            ViewGroup viewGroup = (ViewGroup) mBtnContainer.getChildAt(i);
            viewGroup.setTag(i);
            viewGroup.setOnClickListener(this);
            setAppStoreBtn(viewGroup, i);
        }

        // Looked up through the dialog, which works because setContentView ran above.
        mLlBottom = findViewById(R.id.ll_bottom);
    }

    private void setAppStoreBtn(ViewGroup viewGroup, int index) {
        List<VersionResponse.UpdateUrl> urls = mInfo.getUrl();
        // Buttons beyond the available URLs are hidden, so two URLs leave the third child gone. A
        // visible index must also exist in mIcons and mAppStoreList.
        if (urls == null || index >= urls.size()) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        ImageView img = (ImageView) viewGroup.getChildAt(0);
        img.setImageResource(mIcons[index]);

        TextView view = (TextView) viewGroup.getChildAt(1);
        view.setText(mInfo.getUrl().get(index).getWebSiteName());
    }

    private void setText(View view, int id, String text) {
        TextView textView = (TextView) view.findViewById(id);
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Only children that setAppStoreBtn left visible can be clicked, so the index falls within
        // the URL list.
        int index = (Integer) v.getTag();
        VersionResponse.UpdateUrl updateUrl = mInfo.getUrl().get(index);
        String packageName = mAppStoreList[index];
        String url = updateUrl.getUrl();

        if (isMarketAccessible(getContext(), packageName)) {
            toMarket(packageName, url);
        } else {
            toWeb(url);
        }
    }

    private void toMarket(String marketPackageName, String url) {
        Context context = getContext();
        String packageName = context.getPackageName();
        Uri uri = Uri.parse(MARKET_URI + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.setPackage(marketPackageName);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(marketIntent);
        } catch (Exception e) {
            LogUtils.iFullInfo(getClass().getSimpleName(), "跳转到应用市场失败，市场包名%s，自身包名%s", marketPackageName, packageName);
            e.printStackTrace();
            toWeb(url);
        }
    }

    private void toWeb(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }

    /**
     * Linear scan of the installed packages for an exact package-name match.
     */
    private boolean isMarketAccessible(Context context, String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : pinfo) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
