/*
 * Abstract RecyclerView list screen whose rows can be opened or switched on. onCreate takes the
 * tag, target class and adapter from the subclass, routes the create-new button and row clicks to
 * this activity, adds a footer, and only then calls doAfterSuperInit. A row click or create-new
 * starts the target activity with the row position, or -1, under the tag. A child-view click
 * enables the row and enters the inherited sync mode through changeMode. reGetDate runs on every
 * resume.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.BaseInfo;
import com.brivebex.vzt.library.util.CommonUtil;

/**
 * 可以编辑的列表界面（组件为{@link RecyclerView}），这里我只规定实现子view的监听
 */
public abstract class AbsEditableListActivity<T extends BaseQuickAdapter> extends AbsSyncAbleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
  /**
   * Assigned in onCreate from getAdapter() and still null before that point.
   */
  protected T mAdapter;
  /**
   * Key of the Intent extra that carries the row position to the target activity.
   */
  protected String mIntentTag;
  protected Class<? extends SimpleTitleActivity> mTargetClass;
  
  protected abstract String getIntentTag();
  protected abstract Class<? extends SimpleTitleActivity> getTargetClass();
  protected abstract void doAfterSuperInit();
  protected abstract T getAdapter();
  protected abstract boolean canEnable(BaseInfo baseInfo);
  protected abstract boolean canCreateNew();
  protected abstract void reGetDate();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mIntentTag = getIntentTag();
    mTargetClass = getTargetClass();
    ViewGroup mLayCreateNew = findViewById(R.id.bt_create_new);
    mLayCreateNew.setOnClickListener(this);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The inline assignment sets mAdapter before the listener calls below use it.
    recyclerView.setAdapter(mAdapter = getAdapter());
    mAdapter.setOnItemChildClickListener(this);
    mAdapter.setOnItemClickListener(this);
    // Runs after the adapter is attached, and subclasses can override it to change or drop the
    // footer.
    addAdapterFoot();
    // Called last, so subclasses see the adapter, listeners and footer already in place.
    doAfterSuperInit();
  }
  
  protected void addAdapterFoot(){
    mAdapter.addFooterView(CommonUtil.inflate(this,R.layout.vzt_over_speed_foot,null));
  }
  
  @Override
  public void onClick(View v) {
    // The create-new check below runs after super.onClick whatever its double-click filter
    // decided.
    super.onClick(v);
    int vId = v.getId();
    if (vId == R.id.bt_create_new) {
      if (canCreateNew()) onCreateNew();
    }
  }
  
  protected void onCreateNew() {
    // A null position is sent as -1 by toNextPage, so the target page receives -1 for a new entry.
    toNextPage(null,mTargetClass);
  }
  
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // The cast requires every adapter item to be a BaseInfo.
    BaseInfo singleInfo = (BaseInfo) adapter.getData().get(position);
    boolean isEnable = singleInfo.isEnable();
    // A row that is already enabled always passes, while a disabled row passes only if canEnable
    // approves it.
    if (!isEnable && !canEnable(singleInfo)) return;
    singleInfo.setEnable();
    adapter.notifyItemChanged(position);
    // Sync mode is entered only once, and later toggles leave the bar as it is.
    if(!isSync) changeMode(true);
  }
  
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    toNextPage(position,mTargetClass);
  }
  
  protected void toNextPage(Integer position,Class<? extends SimpleTitleActivity> cls) {
    Intent intent = new Intent();
    intent.setClass(this,cls);
    // Row 3 is sent as 3, and create-new is sent as -1.
    intent.putExtra(mIntentTag, position==null?-1:position);
    startActivity(intent);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Runs after the first onCreate too, so the list reloads each time the target page closes.
    reGetDate();
  }
}
