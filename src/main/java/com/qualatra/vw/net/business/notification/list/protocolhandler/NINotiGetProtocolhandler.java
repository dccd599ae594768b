/*
 * Builds the request body for fetching one notification and parses the reply into an
 * NINotiGetResponse. build sends only notificationId, and only when it is non-empty. parseBody
 * copies each top-level key that is present and reads eventCode before eventData, because
 * parseBaseInfo uses that code to choose which NIBaseInfo subtype to fill from the payload. Parse
 * failures are logged and rethrown as NIBusinessException with code 503.
 */
package com.qualatra.vw.net.business.notification.list.protocolhandler;

import android.text.TextUtils;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIBaseInfo;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetRequestData;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetResponse;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetResponseData;
import com.qualatra.vw.net.core.common.NILog;

public class NINotiGetProtocolhandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NINotiGetProtocolhandler.class.getSimpleName();

    @Override
    public String build( NIJsonBaseRequest request ) throws NIBusinessException
    {
        // The cast assumes NINotiGetRequestData; it runs before the try, so a type mismatch is not
        // caught here.
        final NINotiGetRequestData reqData = (NINotiGetRequestData) request.getData();
        // This value is returned unchanged if building the body throws, because the catch only
        // logs.
        String returnValue = "";

        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            final String notficationId = reqData.getNotficationId();

            // A null or empty id leaves the body with no keys at all.
            if ( !TextUtils.isEmpty( notficationId ) )
                openUIPData.setString( "notificationId", notficationId );

            returnValue = openUIPData.toString();
        }
        catch ( Exception ex )
        {
            NILog.e( TAG, ex.getMessage(), ex );
        }

        return returnValue;
    }

    @Override
    public NIJsonBaseResponse parseBody( NIOpenUIPData openUIPData ) throws NIBusinessException
    {

        NINotiGetResponse response = new NINotiGetResponse();

        if ( null != openUIPData )
        {
            try
            {
                final NINotiGetResponseData data = new NINotiGetResponseData();

                if ( openUIPData.has( "notificationId" ) )
                    data.setNotficationId( openUIPData.getString( "notificationId" ) );

                if ( openUIPData.has( "readFlag" ) )
                    data.setReadFlag( openUIPData.getString( "readFlag" ) );

                // Defaults to empty so that, when the response has no eventCode, parseBaseInfo
                // matches neither code and returns a plain NIBaseInfo.
                String eventCode = "";
                if ( openUIPData.has( "eventCode" ) )
                {
                    eventCode = openUIPData.getString( "eventCode" );
                    data.setEventCode( eventCode );
                }

                if ( openUIPData.has( "eventData" ) )
                {
                    final NIOpenUIPData eventData = openUIPData.getObject( "eventData" );
                    final NIBaseInfo baseInfo = parseBaseInfo( eventData, eventCode );
                    data.setEventData( baseInfo );

                }

                // getTime returns a Date, matching the type of the createTime field.
                if ( openUIPData.has( "createTime" ) )
                    data.setCreateTime( openUIPData.getTime( "createTime" ) );

                response.setData( data );
            }
            catch ( Exception e )
            {
                NILog.e( TAG, e.getMessage(), e );
                throw new NIBusinessException( 503, NIMessageResourceUtil.getMessage( R.string.error_server_response_error ),
                        e.getMessage() );
            }
        }

        return response;
    }

    /**
     * Returns null for a null payload; otherwise it starts with a plain NIBaseInfo and replaces it
     * with a subtype when the code matches.
     */
    private NIBaseInfo parseBaseInfo( NIOpenUIPData eventData, String eventCode ) throws Exception
    {

        NIBaseInfo baseInfo = null;
        if ( eventData != null )
        {
            baseInfo = new NIBaseInfo();

            // For 1093 the fields sit under a nested event object, and the plain NIBaseInfo is
            // kept when that object is missing; for 1000 the whole payload goes into NIMMFInfo.
            if ( "1093".equals( eventCode ) )
            {
                if ( eventData.has( "event" ) )
                {
                    baseInfo = new NINaviEvent();
                    ( (NINaviEvent) baseInfo ).fillOpenUIPData( eventData.getObject( "event" ) );
                }
            }

            else if ( "1000".equals( eventCode ) )
            {
                baseInfo = new NIMMFInfo();
                ( (NIMMFInfo) baseInfo ).fillOpenUIPData( eventData );

            }
        }

        return baseInfo;
    }

}
