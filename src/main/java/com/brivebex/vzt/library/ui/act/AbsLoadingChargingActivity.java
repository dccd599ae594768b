/*
 * Title-bar activity base that pairs the loading indicator with hiding the back button and shows
 * messages in one lazily created dialog. Each entry point does nothing once isFinishing() is true,
 * so no dialog is shown on a closing window.
 */
package com.brivebex.vzt.library.ui.act;

import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;

public abstract class AbsLoadingChargingActivity extends SimpleTitleActivity {

  public abstract void onSetLoadingCallBack(boolean isLoading);

  private ToastConfigureDialog toastDialog;

  protected final void setLoading(boolean isLoading) {
    if (!isFinishing()) {
      if (isLoading) {
        showLoading();
        setBackGone();
      } else {
        closeLoading();
        setBackVisible();
      }
      // The callback fires only after the loading and back-button changes are made, and never
      // while the activity is finishing.
      onSetLoadingCallBack(isLoading);
    }
  }

  public void showToastDialog(String con){
    if (!isFinishing()) {
      if (toastDialog == null) {
        toastDialog = new ToastConfigureDialog(this);
      }
      toastDialog.setMessageToToast( con);
      toastDialog.show();
    }
  }

  public void showToastDialog(String title, String con){
    if (!isFinishing()) {
      if (toastDialog == null) {
        toastDialog = new ToastConfigureDialog(this);
      }
      toastDialog.setTitleAndMsgText(title,con);
      toastDialog.show();
    }
  }
}
