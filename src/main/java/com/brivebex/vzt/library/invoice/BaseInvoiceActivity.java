/*
 * Base for the invoice screens: sets the shared title bar and routes its clicks. The back icon
 * goes through the overridable onBack, and the right-hand title opens the instruction screen.
 */
package com.brivebex.vzt.library.invoice;

import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;

public abstract class BaseInvoiceActivity extends SimpleTitleActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.vzt_Invoice_TopBar_Title);
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTitle(getString(R.string.vzt_Invoice_BTN_Instruction));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Back goes through onBack instead of finish() directly, so subclasses can intercept
            // it first.
            onBack();
        } else if (id == R.id.tv_main_right) {
            startActivity(InvoiceInstructionActivity.class);
        }
    }

    /**
     * Default back handling closes the screen. InvoiceDetailActivity overrides it to dismiss its
     * call panel first.
     */
    protected void onBack() {
        finish();
    }
}
