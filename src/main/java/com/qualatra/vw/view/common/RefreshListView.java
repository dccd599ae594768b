package com.qualatra.vw.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualatra.vw.R;

/**
 * A list (id app_refresh_list) that can be pulled: pulling down at its top asks the header
 * listener to refresh, pulling up at its end asks the footer listener for the next page. A pull
 * counts once until the listener reports it complete.
 */
public class RefreshListView extends LinearLayout {
	/** How far, in pixels, a finger must move to count as a pull. */
	private static final int PULL_DISTANCE = 60;

	private final ListView listView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private float downY;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(RefreshListView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(RefreshListView view);
	}

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		listView.setId(R.id.app_refresh_list);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			if (dy > PULL_DISTANCE && atTop() && !headerRefreshing && headerListener != null) {
				headerRefreshing = true;
				headerListener.onHeaderRefresh(this);
			} else if (dy < -PULL_DISTANCE && atEnd() && !footerRefreshing && footerListener != null) {
				footerRefreshing = true;
				footerListener.onFooterRefresh(this);
			}
		}
		return false;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// This view never intercepts, so it keeps watching moves for pulls and only tells its parents.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	private boolean atTop() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}

	private boolean atEnd() {
		return listView.getCount() == 0 || listView.getLastVisiblePosition() == listView.getCount() - 1;
	}
}
