/*
 * Gives the push connector its socket address and timing. Host and port come from static fields
 * shared by all instances and set through setHost and setPort. The reconnect delay is 10, and the
 * request timeout and interval are 0.
 */
package com.qualatra.vw.net.business.messagelinksy.strategy;

import com.qualatra.vw.net.core.tcp.NISocketConnectStrategy;
import com.qualatra.vw.net.core.tcp.NISocketHostInfo;

public class NISYNaviSocketConnectStrategy implements NISocketConnectStrategy {
	
	private NISocketHostInfo socketHostInfo;
	
    public static final String HOST = "172.19.1.234";//socket服务器地址
    public static final int PORT = 8989;//socket端口号
    /**
     * Starts null, while port starts at PORT, until the setters are called.
     */
    private static String host;
    private static int port = PORT;
    
    /**
     * @return socket服务器地址和端口号
     */
    @Override
    public NISocketHostInfo getSocketHostInfo() {
        // Built once per instance from the static values at the first call. Later setHost or
        // setPort calls reach only new instances, such as the one each startConnector creates.
        if (socketHostInfo == null) {
        	socketHostInfo=new NISocketHostInfo();
        	socketHostInfo.setHost(host);
        	socketHostInfo.setPort(port);
        }
        return socketHostInfo;
    }
    
    /**
     * 连接异常后多久重新连接
     * @return
     */
    @Override
    public int getRcconnectDelay() {
        return 10;
    }

    /**
     * 获取通信请求时响应超时（发起通信请求后多久没响应或异常），这通常是服务器连接失败（超时或异常）
     */
    @Override
    public int getRequestTimeout() {
        return 0;
    }

    /**
     * 两次请求的间隔时间
     */
    @Override
    public int getRequestInterval() {
        return 0;
    }
    
    public static void setHost(String host){
    	NISYNaviSocketConnectStrategy.host=host;
    }
    
    public static void setPort(int port){
    	NISYNaviSocketConnectStrategy.port=port;
    }
}
