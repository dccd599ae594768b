/*
 * Shows a paged notice list that loads through EventBus. The activity posts a request carrying
 * mStart, the nested NoticeRepository answers on a background thread with a page of notices, and
 * the activity adds them on the main thread. Requests and results share EventBusNoticeBean and are
 * told apart by getType, because each posted event reaches both subscribers. The first page
 * replaces the adapter's data, later pages are appended, and mStart advances by each page's size.
 */
package com.brivebex.vzt.library.ui.act;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.NoticeAdapter;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.NoticeInfo;
import com.brivebex.vzt.library.eventbus.EventBusNoticeBean;
import com.brivebex.vzt.library.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeActivity extends SimpleTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private NoticeAdapter mAdapter;
    /**
     * Offset of the next page, advanced by the size of each result.
     */
    private int mStart = 0;
    private boolean mFirstLoad = true;
    private NoticeRepository mNoticeRepository;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_swith_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_notice);
        setRightTvGone();
        setRightTitle(R.mipmap.a_icn_back_arrow_02);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.rv);
        EventBus.getDefault().register(this);
        CommonUtil.setBaseRecylerView(this, recycler);
        mAdapter = new NoticeAdapter(R.layout.vzt_notice_item);
        mAdapter.setOnLoadMoreListener(this, recycler);
        // The repository registers itself in its constructor, so it must exist before the first
        // request below is posted.
        mNoticeRepository = new NoticeRepository();
        recycler.setAdapter(mAdapter);
        onLoadMoreRequested();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusNoticeBean bean) {
        // type 0 is a load request, only results are handled here
        if (bean == null || bean.getType() == 0) {
            return;
        }

        List<NoticeInfo> infos = bean.getInfos();

        // Example: a first result of 10 items sets mStart to 10, so the next request starts there;
        // a later page with fewer than 10 items ends loading.
        int size = infos.size();
        if (mFirstLoad) {
            mFirstLoad = false;
            mAdapter.setNewData(infos);
            if (size == 0) {
                mAdapter.loadMoreEnd();

            }
        } else {
            mAdapter.addData(infos);
            if (size < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        mStart += size;

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        EventBus.getDefault().post(new EventBusNoticeBean(mStart));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The repository stays registered on the default bus until it is removed here.
        if (mNoticeRepository != null) {
            EventBus.getDefault().unregister(mNoticeRepository);
        }
    }

    private static class NoticeRepository {
        private int mPageCount = 10;


        public NoticeRepository() {
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(EventBusNoticeBean notice) {
            if (notice.getType() == 1) {
                return;
            }
            List<NoticeInfo> list = getNotice(notice.getStart());
            EventBus.getDefault().post(new EventBusNoticeBean(list));
        }


        List<NoticeInfo> getNotice(int start) {
            // Builds mPageCount items for indexes start to start + mPageCount - 1. i / 3 goes into
            // the first two arguments, so start 10 gives 3, 3, 4, 4, 4 and so on.
            List<NoticeInfo> list = new ArrayList<>(mPageCount);
            for (int i = start; i < start + mPageCount; i++) {
                list.add(new NoticeInfo(i / 3, i / 3, "通知标题" + i, "通知内容" + i, "某年某月某日"));
            }
            return list;
        }
    }
}
