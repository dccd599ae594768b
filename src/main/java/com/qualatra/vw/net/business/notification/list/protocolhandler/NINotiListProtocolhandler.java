/*
 * Builds the notification-list request body and parses the reply into an NINotiListResponse. build
 * always sends userId and lastTime, and adds page and size only when they differ from -1.
 * parseBody turns notificationList into NotificationData entries and reads retieveTime.
 * parseNotificationData builds an entry only for eventCode 1093 and returns null for other codes,
 * and parseNotificationList skips those nulls. Parse failures are logged and rethrown as
 * NIBusinessException with code 503.
 */
package com.qualatra.vw.net.business.notification.list.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.notification.list.NotificationData;
import com.qualatra.vw.net.business.notification.list.bean.NINotiListRequestData;
import com.qualatra.vw.net.business.notification.list.bean.NINotiListResponse;
import com.qualatra.vw.net.business.notification.list.bean.NINotiListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NINotiListProtocolhandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NINotiListProtocolhandler.class.getSimpleName();

    @Override
    public String build( NIJsonBaseRequest request ) throws NIBusinessException
    {

        // The cast assumes NINotiListRequestData; it sits outside the try, so a type mismatch
        // propagates to the caller.
        final NINotiListRequestData reqData = (NINotiListRequestData) request.getData();

        // Returned unchanged when building fails, because the catch only logs.
        String returnValue = "";

        try
        {

            NIOpenUIPData openUIPData = new NIOpenUIPData();

            openUIPData.setString( "userId", reqData.getUserId() );

            // lastTime is sent on every call, while page and size are sent only when set; for
            // example page 1 with size -1 gives page: 1 and no size.
            openUIPData.setTime( "lastTime", reqData.getLastTime() );

            if ( reqData.getPage() != -1 )
                openUIPData.setInt( "page", reqData.getPage() );
            if ( reqData.getSize() != -1 )
                openUIPData.setInt( "size", reqData.getSize() );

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

        NINotiListResponse response = new NINotiListResponse();

        if ( null != openUIPData )
        {
            try
            {
                final NINotiListResponseData data = new NINotiListResponseData();

                final List<NIOpenUIPData> notiList = openUIPData.getList( "notificationList" );

                // An empty notificationList comes back as null rather than an empty list, so
                // callers reading getNotificationList must handle null.
                final List<NotificationData> notificationList = parseNotificationList( notiList );

                data.setNotificationList( notificationList );

                final Date retieveTime = openUIPData.getTime( "retieveTime" );

                data.setRetieveTime( retieveTime );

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

    private List<NotificationData> parseNotificationList( List<NIOpenUIPData> notiList ) throws Exception
    {
        // Null and empty inputs both return null; otherwise the result can still be empty if every
        // element is null or has a code other than 1093.
        if ( notiList == null || notiList.isEmpty() )
            return null;

        List<NotificationData> notificationList = new ArrayList<NotificationData>();
        final int size = notiList.size();

        for ( int i = 0; i < size; i++ )
        {
            final NIOpenUIPData data = notiList.get( i );
            if ( data != null )
            {
                NotificationData notificationData = parseNotificationData( data );
                if ( notificationData != null )
                    notificationList.add( notificationData );
            }

        }

        return notificationList;
    }

    private NotificationData parseNotificationData( NIOpenUIPData data ) throws Exception
    {

        NotificationData notificationData = null;

        // eventCode decides whether an entry is built; the comparisons call equals on the literal,
        // so a null code yields no entry instead of an exception.
        final String eventCode = data.getString( "eventCode" );

        if ( "1093".equals( eventCode ) )
        {
            notificationData = new NotificationData();
            notificationData.setNotificationId( data.getString( "notificationId" ) );
            notificationData.setReadFlag( data.getString( "readFlag" ) );
            notificationData.setEventCode( eventCode );

            NINaviEvent event = new NINaviEvent();

            // eventData and its nested event are both optional; without them the entry still
            // carries an unfilled NINaviEvent.
            if ( data.has( "eventData" ) )
            {
                final NIOpenUIPData eventData = data.getObject( "eventData" );
                if ( eventData != null && eventData.has( "event" ) )
                    event.fillOpenUIPData( eventData.getObject( "event" ) );
            }

            notificationData.setEventData( event );

            notificationData.setCreateTime( data.getTime( "createTime" ) );
        }
        else if ( "1000".equals( eventCode ) )
        {

        }

        return notificationData;
    }

}
