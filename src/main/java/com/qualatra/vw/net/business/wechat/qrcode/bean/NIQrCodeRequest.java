/*
 * Typed request for the QR-code call. getData casts the inherited payload to the QR-code type, and
 * setData stores that type in the inherited field.
 */
package com.qualatra.vw.net.business.wechat.qrcode.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIQrCodeRequest extends NIJsonBaseRequest {

    public NIQrCodeRequest() {
        // nothing to do
    }

    @Override
    public NIQrCodeRequestData getData() {
        return (NIQrCodeRequestData) super.getData();
    }

    public void setData(NIQrCodeRequestData data) {
        this.data = data;
    }

}
