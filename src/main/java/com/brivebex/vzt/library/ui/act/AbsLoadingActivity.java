/*
 * Title-bar activity base that turns a loading spinner on and off and shows errors in one dialog,
 * which is created lazily and then reused. setLoading is final: it sets mPbLoading and then calls
 * the overridable onSetLoading, which by default hides the right-hand title text while loading.
 */
package com.brivebex.vzt.library.ui.act;

import android.view.View;

import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;

public abstract class AbsLoadingActivity extends SimpleTitleActivity {
  private ToastConfigureDialog mErrorDialog;
  
  protected final void setLoading(boolean isLoading) {
    mPbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    onSetLoading(isLoading);
  }
  
  protected void onSetLoading(boolean isLoading) {
    mTvMainRight.setVisibility(isLoading ? View.GONE : View.VISIBLE);
  }
  
  protected final void showError(String title, String msg) {
    if (mErrorDialog == null) {
      mErrorDialog = new ToastConfigureDialog(this);
    }
    mErrorDialog.setTitleAndMsgText(title, msg);
    mErrorDialog.show();
  }
}
