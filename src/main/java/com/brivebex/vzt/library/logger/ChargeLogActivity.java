/*
 * Shows stored charging log entries in a paged list with pull-to-refresh, filtered by a type
 * picked from a single-choice dialog. onRefresh resets mPage and loads the first page, and
 * onLoadMoreRequested fetches the next one; both pass the shared mPage and mType through getLogs
 * to LogRepository. Tapping a row opens its text in a detail pane and swaps the title bar from the
 * filter icon to a send text, and back closes that pane before it finishes the activity. Checked
 * rows are shared as a JSON file through a FileProvider, and the opened row is shared as plain
 * text.
 */
package com.brivebex.vzt.library.logger;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.JsonUtils;
import com.brivebex.vzt.library.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class ChargeLogActivity extends SimpleTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRv;
    private SwipeRefreshLayout mSrl;
    private AlertDialog mDialog;
    private ChargeLogAdapter mAdapter;
    /**
     * Position chosen in the type dialog; the default of 0 is the ALL entry, which getTypeName
     * turns into no filter.
     */
    private int mType;
    private VztBaseDialog mVztBaseDialog;
    /**
     * Zero-based number of the next page to fetch. It goes up by one after every page that returns
     * rows.
     */
    private int mPage = 0;
    private List<LogBean> mList = new ArrayList<>();
    private LogRepository mRepository;
    private String[] mTypes;
    private View mSlContent;
    private TextView mTvContent;
    /**
     * Row last opened in the detail pane; only the item click handler sets it, and shareLogText
     * reads it.
     */
    private LogBean mItem;
    private File mFile;
    /**
     * Lives in the app's cache folder and is overwritten on every file share.
     */
    private String mFileName = "logs.json";

    @Override
    public int setContentView() {
        return R.layout.activity_charge_log;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvMainRight.setText(R.string.send);
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();
        setRightIvRes(R.mipmap.charging_result_list_view_filter);
        File dir = getCacheDir();
        mFile = new File(dir, mFileName);
        mRepository = LogRepository.getInstance();
        mTypes = getResources().getStringArray(R.array.charge_net_type);
        mSlContent = this.findViewById(R.id.sl_content);
        mTvContent = findViewById(R.id.tv_content);
        initRv();
        CheckBox cbSelectAll = findViewById(R.id.cb_select_all);
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdapter.setSelectAll(isChecked);
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(this);
        // The first load runs here, after initRv, because onRefresh uses mAdapter and mSrl.
        onRefresh();
    }

    private void initRv() {
        mRv = this.findViewById(R.id.rv);
        CommonUtil.setBaseRecylerView(this, mRv);
        mSrl = findViewById(R.id.srl);
        mSrl.setOnRefreshListener(this);
        mAdapter = new ChargeLogAdapter(this);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mItem = mAdapter.getItem(position);
                mTvContent.setText(mItem.toString());
                mSlContent.setVisibility(View.VISIBLE);
                // Shows the send text in place of the filter icon, so tv_main_right now shares
                // this row.
                toFilterMode(false);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogBean item = mAdapter.getItem(position);
                // Tapping the checkbox flips the bean's flag, and notifyItemChanged rebinds the
                // row so the box shows the new value.
                item.setChecked();
                adapter.notifyItemChanged(position);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // While the detail pane is open, back only closes it and restores the filter icon.
            if (mSlContent.getVisibility() == View.VISIBLE) {
                mSlContent.setVisibility(View.GONE);
                toFilterMode(true);
            } else {
                finish();
            }
        } else if (id == R.id.iv_main_right) {
            showDialog();
        } else if (id == R.id.tv_main_right) {
            shareLogText();
        } else if (id == R.id.tv_share) {
            shareLogFile();
        }
    }

    private void shareLogText() {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The send text is visible only after a row has been opened, and opening a row also
            // sets mItem.
            shareIntent.putExtra(Intent.EXTRA_TEXT, mItem.toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "发送LOG"));
        } catch (Exception e) {
            e.printStackTrace();
            new ToastConfigureDialog(this, String.format("发送Log文件失败 原因：%s", e.getMessage()), null).show();
        }
    }

    private void shareLogFile() {
        // Only rows already loaded into the adapter are checked here, so selected entries on pages
        // not yet fetched are not included.
        List<LogBean> list = new ArrayList<>();
        for (LogBean item : mAdapter.getData()) {
            if (item.isChecked()) {
                list.add(item);
            }
        }
        LogUtils.iInfo("shareLogFile", list.toString());
        // With nothing checked the method does nothing and shows no message.
        if (!list.isEmpty()) {
            String s = JsonUtils.toString(list);
            try {
                // The FileWriter replaces whatever the previous share wrote, and the finally block
                // closes it even when the write throws.
                FileWriter fileWriter = new FileWriter(mFile);
                try {
                    fileWriter.write(s);
                } finally {
                    fileWriter.close();
                }
                // FileProvider builds a content URI under the authority package name plus
                // ".provider". If no provider with that authority is declared, it throws, and the
                // catch below reports the error.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mFile);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Lets the receiving app read the content URI without access to the cache folder
                // itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "发送LOG"));
            } catch (Exception e) {
                e.printStackTrace();
                new ToastConfigureDialog(this, String.format("发送Log文件失败 原因：%s", e.getMessage()), null).show();
            }
        }
    }

    private void showDialog() {
        // The dialog is built once, and mType is only its initial checked item; later opens reuse
        // the same instance.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).setSingleChoiceItems(mTypes, mType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Picking the type that is already selected just closes the dialog without
                    // reloading.
                    if (mType != which) {
                        mType = which;
                        onRefresh();
                    }
                    dialog.dismiss();
                }
            }).create();
        }
        mDialog.show();
    }

    private void toFilterMode(boolean isFilter) {
        if (isFilter) {
            setRightTvGone();
            setRightIvVisibility();
        } else {
            setRightTvVisibility();
            setRightIvGone();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the list before reloading. For example, a refresh reads page 0 (rows 0 to 9,
        // newest first), and mPage then becomes 1, so the next load-more reads offset 10.
        mAdapter.setNewData(null);
        mPage = 0;
        List<LogBean> list = getLogs();
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setNewData(list);
        mPage++;
        mSrl.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        boolean isLoadEnd;
        List<LogBean> list = getLogs();
        // An empty page ends paging. A page with fewer than ten rows still counts as data, so the
        // request after it returns empty and ends the list.
        isLoadEnd = list.isEmpty();
        if (isLoadEnd) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
            // mPage advances only when rows arrived, so a repeated request retries the same
            // offset.
            mPage++;
        }
    }

    private List<LogBean> getLogs() {
        String name = getTypeName();
        return mRepository.getLogs(name, mPage);
    }

    // null means all types
    private String getTypeName() {
        String name = null;
        // The dialog position is compared with the enum ordinal and passed to Type.getName, which
        // matches the index field. For example, position 2 gives "ORDER".
        if (mType != Type.ALL.ordinal()) {
            name = Type.getName(mType);
        }
        return name;
    }
}
