/*
 * Turns a server result code into a titled dialog. toastByCode picks a title and message string
 * resource for the code, reads both through the supplied Context, and shows them in a
 * ToastConfigureDialog. Unknown codes fall back to the generic unknown-error texts.
 */
package com.brivebex.vzt.library.order;

import android.content.Context;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;

public class BusinessToastUtils {

    /**
     * The code must not be null, because a Java switch on a null String throws
     * NullPointerException.
     */
    public static void toastByCode(Context context, String code) {
        // Starts with the unknown-error title, so the default branch only has to set the message.
        String titile = getResources(context, R.string.MSG_Short_UnknownError);
        String content;
        switch (code) {
            //通用错误码
            case ApiContent.SMS_000001:
                titile = getResources(context, R.string.MSG_Short_UnknownError);
                content = getResources(context, R.string.MSG_Long_UnknownError);
                break;

            // Gives the same texts as the generic 000001 code.
            case ApiContent.SMS_030001:
                titile = getResources(context, R.string.MSG_Short_UnknownError);
                content = getResources(context, R.string.MSG_Long_UnknownError);
                break;


            case ApiContent.SMS_031000:
                titile = getResources(context, R.string.MSG_Short_Registered);
                content = getResources(context, R.string.MSG_Long_Registered);
                break;


            case ApiContent.SMS_031001:
                titile = getResources(context, R.string.MSG_Short_InvalidMobileNumber);
                content = getResources(context, R.string.MSG_Long_InvalidMobileNumber);
                break;



            // Reuses the Registered title but pairs it with the UnOperation message, unlike
            // 031000.
            case ApiContent.SMS_031002:
                titile = getResources(context, R.string.MSG_Short_Registered);
                content = getResources(context, R.string.MSG_Long_UnOperation);
                break;


            case ApiContent.SMS_037000:
                titile = getResources(context, R.string.MSG_Short_VerificationCodeError);
                content = getResources(context, R.string.MSG_Long_VerificationCodeError);
                break;


            case ApiContent.SMS_037001:
                titile = getResources(context, R.string.MSG_Short_Registered1);
                content = getResources(context, R.string.MSG_Long_Registered1);
                break;



            case ApiContent.SMS_037006:
                titile = getResources(context, R.string.MSG_Short_FailedtoSend);
                content = getResources(context, R.string.MSG_Long_FailedtoSend);
                break;


            // Any code not listed keeps the initial unknown-error title and gets the long
            // unknown-error message.
            default:
                content = getResources(context, R.string.MSG_Long_UnknownError);
                break;
        }

        // The dialog is built and shown on every call, so this must run where the Context can show
        // a dialog.
        ToastConfigureDialog config = new ToastConfigureDialog(context);
        config.setTitleAndMsgText(titile, content);
        config.show();
    }

    private static String getResources(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
