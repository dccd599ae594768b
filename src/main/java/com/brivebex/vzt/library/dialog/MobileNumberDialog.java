/*
 * Asks the user to confirm deleting or changing the bound mobile number, chosen by the isDelete
 * flag passed in. Confirming a delete shows the activity's loading and sends an unbind request for
 * the default user through Retrofit. On response code "0" it clears the stored number and opens
 * SMS authentication. Confirming a change opens SMS authentication straight away. Both paths start
 * that screen for result with REQUESTCODE_REFRESH_PHONE, so the host SettingItemActivity receives
 * the outcome.
 */
package com.brivebex.vzt.library.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.order.SMSApi;
import com.brivebex.vzt.library.order.SMSAuthenticationActivity;
import com.brivebex.vzt.library.order.bean.UnbindMobileRequest;
import com.brivebex.vzt.library.security.TransparentDialog;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileNumberDialog extends TransparentDialog
        implements View.OnClickListener {
    /**
     * Request code the host activity sees in onActivityResult when the SMS authentication screen
     * returns.
     */
    public static final int REQUESTCODE_REFRESH_PHONE = 101;
    private boolean isDelete;
    private SettingItemActivity activity;

    public MobileNumberDialog(Context context, Boolean isDelete) {
        super(context, R.style.Vzt_Dialog_Empty);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        // The context must be a SettingItemActivity or this cast throws ClassCastException; the
        // activity supplies the loading and bar methods and starts the next screen.
        activity = (SettingItemActivity) context;
        TextView msgText = (TextView) findViewById(R.id.tv_content);
        // Stores the flag and picks the message in one step; isDelete must not be null, since it
        // is unboxed here.
        if ((this.isDelete = isDelete.booleanValue()) == true) {
            msgText.setText(getContext().getResources().getString(R.string.Settings_Dialog_Delete_Mobile_Number));
        } else {
            msgText.setText(getContext().getResources().getString(R.string.Settings_Dialog_Change_Mobile_Number));
        }
        findViewById(R.id.btnDialogOk).setOnClickListener(this);
        findViewById(R.id.btnDialogCancel).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vzt_dialog_delete_mobile_number;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDialogOk) {
            if (isDelete) {
                activity.showLoading();
                RetrofitManager.getInstance().createServiceFrom(SMSApi.class).unbindPhoneByUserId(new UnbindMobileRequest(BaseUserInfo.getDefault())).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // The dialog, loading and bar are reset on every response before the body
                        // is checked.
                        MobileNumberDialog.this.dismiss();
                        activity.closeLoading();
                        activity.resetBar();
                        if (response != null) {
                            BaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                // Response code "0" counts as a successful unbind: the cached
                                // number is cleared and SMS authentication opens with
                                // hasPhoneNumber "false". Any other code shows the server's
                                // message.
                                if (baseResponse.getRespCode().equals("0")) {
                                    BaseUserInfo.getDefault().setmMobile("");
                                    Intent intent = new Intent(activity, SMSAuthenticationActivity.class);
                                    intent.putExtra("isFromMbb", false);
                                    // hasPhoneNumber travels as a String, not a boolean, unlike
                                    // the other two extras.
                                    intent.putExtra("hasPhoneNumber", "false");
                                    intent.putExtra("isFromChangePhonePage", true);
                                    activity.startActivityForResult(intent, REQUESTCODE_REFRESH_PHONE);
                                } else {
                                    Toast.makeText(getContext(), baseResponse.getRespMsg(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A missing body gets the generic delete-failed text instead of a
                                // server message.
                                Toast.makeText(getContext(), activity.getResources().getString(R.string.Settings_Delete_Phone_Number_Failed), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // A network failure closes the dialog and loading and shows a generic failure text.
                        MobileNumberDialog.this.dismiss();
                        activity.closeLoading();
                        activity.resetBar();
                        Toast.makeText(getContext(), activity.getResources().getString(R.string.Settings_Delete_Phone_Number_Failed), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // Changing the number needs no request first: SMS authentication opens with
                // hasPhoneNumber "true", and then the dialog closes.
                Intent intent = new Intent(activity, SMSAuthenticationActivity.class);
                intent.putExtra("isFromMbb", false);
                intent.putExtra("hasPhoneNumber", "true");
                intent.putExtra("isFromChangePhonePage", true);
                activity.startActivityForResult(intent, REQUESTCODE_REFRESH_PHONE);
                dismiss();
            }

        } else if (v.getId() == R.id.btnDialogCancel) {
            dismiss();
        }
    }

    @Override
    public void setStyle() {
        setInitStyle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return false;
    }
}
