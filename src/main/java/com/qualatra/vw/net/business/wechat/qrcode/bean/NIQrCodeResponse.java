/*
 * Typed QR-code reply. getData narrows the inherited payload with a cast, and setData writes a
 * QR-code payload into the inherited field.
 */
package com.qualatra.vw.net.business.wechat.qrcode.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIQrCodeResponse extends NIJsonBaseResponse {

    public NIQrCodeResponse() {
        // nothing to do
    }

    @Override
    public NIQrCodeResponseData getData() {
        return (NIQrCodeResponseData) super.getData();
    }

    public void setData(NIQrCodeResponseData data) {
        this.data = data;
    }

}
