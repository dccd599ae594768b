package com.brivebex.vzt.library.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the login and settings pages (mAct is the activity showing them). It loads its content lazily: subclasses set isPrepared once their view
 * exists and call lazyLoad, which does the work once the page is visible (isVisible, from the
 * pager's visibility hint) and has not loaded before (mHasLoadedOnce).
 */
public abstract class MainFragment extends Fragment implements View.OnClickListener {

    protected SimpleTitleActivity mAct;
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SimpleTitleActivity) {
            mAct = (SimpleTitleActivity) context;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /** Loads the page's content; called when the view is ready and whenever it becomes visible. */
    protected abstract void lazyLoad();

    @Override
    public void onClick(View v) {
    }
}
