/*
 * Converts strings to and from Base64 without line breaks, using the platform default charset both
 * ways; the private constructor prevents instances.
 */
package com.brivebex.vzt.library.util;

import android.util.Base64;

public class Base64Util {
    private Base64Util(){
        
    }
    
    /**
     * 获得base64编码串
     */
    public static String encode(String plain) {
        String strBase64 = new String(Base64.encode(plain.getBytes(),
        	Base64.NO_WRAP));
        return strBase64;
    }
    
    /**
     * base64解码
     */
    public static String decode(String strBase64) {
        String decoded = new String(Base64.decode(strBase64.getBytes(),
        		Base64.NO_WRAP));
        return decoded;
    }
}
