/*
 * Abstract base for the XML-mapped speed alert response envelopes: it declares the namespace
 * prefixes their Body paths use and makes each subclass expose the parsed SpeedAlert beside the
 * BaseResponse status getters.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

/**
 * The first entry has no prefix, so it becomes the default namespace; ns4 and ns7 are the prefixes
 * the subclasses' field paths use.
 */
@NamespaceList({
        @Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1",prefix="ns2"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/Common/Header/V1",prefix="ns3"),
        @Namespace(reference="http://ns.hughestelematics.com/v1.0/service/speedAlertMethod",prefix="ns4"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/Common/Schedule/V1",prefix="ns5"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/Common/Response/V1",prefix="ns6"),
        @Namespace(reference="http://ns.hughestelematics.com/v1.0/domain/speedAlertMethod",prefix="ns7"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/Common/CommonTypes/V1",prefix="ns8")
})
public abstract class AbsSpeedAlertResponse implements BaseResponse{

    protected abstract SpeedAlert getSpeedAlert();
}
