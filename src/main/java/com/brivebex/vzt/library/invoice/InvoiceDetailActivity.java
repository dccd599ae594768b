/*
 * Shows one invoice's details and lets the user open the dialer to call about its status.
 * navigation puts the invoice id and reserve value into the intent. initView reads them back and
 * asks InvoiceRepository for the detail, and the result arrives on EventBus. onGetInvoice fills
 * the views from the returned bean, using its state index to pick the status text, colours and
 * icon. A slide-in call panel is toggled by taps, and back presses close that panel before they
 * close the screen.
 */
package com.brivebex.vzt.library.invoice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.invoice.bean.Event;
import com.brivebex.vzt.library.invoice.bean.InvoiceBean;
import com.brivebex.vzt.library.invoice.bean.InvoiceParamsBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceDetailActivity extends BaseInvoiceWithSelectBarActivity {

    /**
     * The class name doubles as the intent extra key for the invoice id.
     */
    private static String mTag = InvoiceDetailActivity.class.getName();
    private static String RESERVE_KEY = "reserve_key";

    private TextView mTvCall;
    private View mCall;
    private String mCallPhone;

    public static void navigation(Context context, String invoiceId, String reserve) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra(mTag, invoiceId);
        intent.putExtra(RESERVE_KEY, reserve);
        context.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        String invoiceId = getIntent().getStringExtra(mTag);
        String reserve = getIntent().getStringExtra(RESERVE_KEY);
        hideTab();
        mCall = findViewById(R.id.ll_call);
        mTvCall = findViewById(R.id.tv_call);
        mTvCall.setOnClickListener(this);
        InvoiceParamsBuilder.isStarCharging();
        mTvCall.setText(R.string.Invoice_Popup_BTN_CallSC);
        // The number dialed in call() is the same string resource shown on the call button.
        mCallPhone = getString(R.string.Invoice_Popup_BTN_CallSC);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // A missing id is replaced with the literal "Null", so the detail request is still sent.
        if (invoiceId == null) invoiceId = "Null";
        InvoiceRepository.getInstance().getInvoiceDetail(invoiceId, reserve);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInvoice(Event.Invoice event) {
        // type 4 is the invoice detail event
        if (event == null || event.getType() != 4) return;
        if (event.isError()) {
            new ToastConfigureDialog(this).setMessageToToast(event.getMsg()).show();
        } else {
            InvoiceBean data = event.getData();
            // The state index selects entries in both status string arrays. Index 2 means failed,
            // and any index above 0 changes the state icon.
            int index = data.getStateIndex();
            findViewById(R.id.ll_process).setVisibility(View.VISIBLE);
            onGetInvoice(data, index);
        }

    }

    /**
     * Only the length of this string is used (10 characters), as a cut-off for the creation time.
     */
    private String mRegex = "2019-01-01";

    private void onGetInvoice(InvoiceBean data, int index) {
        setText(R.id.tv_no, data.getInvoiceId());

        String time = data.getCreateTime();
        int length = mRegex.length();
        // Keeps just the date part. For example, "2019-05-06 12:30:00" becomes "2019-05-06". Null
        // or short values are shown unchanged.
        if (time != null && time.length() > length) {
            time = time.substring(0, length);
        }

        setText(R.id.tv_date, time);
        setText(R.id.tv_invoice_title, data.getInvoiceTitle());
        setText(R.id.tv_amount, "¥  " + data.getInvoiceAmount());
        setText(R.id.tv_method, data.getCustomerEmail());

        Resources resources = getResources();
        TextView enterprise = findViewById(R.id.tv_enterprise);

        String remark = data.getRemark();
        // The comment label and value appear only for a non-empty remark; otherwise they keep
        // their layout default.
        if (!TextUtils.isEmpty(remark)) {
            findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
            TextView comment = findViewById(R.id.tv_comment_value);
            comment.setVisibility(View.VISIBLE);
            comment.setText(remark);
        }
        boolean personal = data.isPersonal();
        enterprise.setText(personal ? R.string.vzt_Invoice_Label_Personal : R.string.vzt_Invoice_Label_Enterprise);
        TextView status = findViewById(R.id.tv_status);
        String[] array = resources.getStringArray(R.array.Invoice_Text_Status);

        // Only enterprise invoices show the taxpayer id row.
        if (!personal) {
            findViewById(R.id.ll_tin_container).setVisibility(View.VISIBLE);
            setText(R.id.tv_invoice_tin, data.getTaxId());
        }
        // The index must be within the bounds of both status arrays, or this line and the state
        // text lookup throw.
        status.setText(array[index]);
        boolean isFailed = index == 2;
        int color = resources.getColor(isFailed ? R.color.color_invoice_fail : R.color.color_invoice_process);
        status.setTextColor(color);

        TextView tvState = findViewById(R.id.tv_invoice_state_alert);
        tvState.setOnClickListener(this);
        InvoiceParamsBuilder.isStarCharging();
        String[] arrayState = resources.getStringArray(R.array.vzt_Invocie_Label_Desc_Star);
        tvState.setText(arrayState[index]);
        ImageView imageState = findViewById(R.id.iv_invoice_state);

        // At index 0 the layout's default icon and text colour are kept.
        if (index > 0) {
            int icon = isFailed ? R.drawable.icon_invoicedstatus_failed : R.drawable.icon_invoicedstatus_invoiced;
            imageState.setImageResource(icon);
            tvState.setTextColor(color);
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Tapping the state text opens the call panel, and the cancel button closes it.
        if (id == R.id.tv_invoice_state_alert) {
            showCall(true);
        } else if (id == R.id.tv_cancel) {
            showCall(false);
        } else if (id == R.id.tv_call) {
            call();
        }
    }

    private void showCall(boolean show) {
        mCall.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    private void call() {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        Uri mobile = Uri.parse("tel:" + mCallPhone);
        dialIntent.setData(mobile);
        startActivity(dialIntent);
    }

    @Override
    protected void onBack() {
        // An open call panel is closed first, and only the next back leaves the screen.
        if (mCall.getVisibility() == View.VISIBLE) {
            showCall(false);
        } else {
            super.onBack();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same panel-first rule as the title bar back icon.
        onBack();
    }

}
