/*
 * Base64 helpers and an HMAC-SHA1 signer, all using Android's URL-safe alphabet. encryptBySha1
 * hashes the string's bytes with the given key and returns the digest through encodeByBase64,
 * while decodeByBase64 turns a Base64 key string into the byte array form that encryptBySha1
 * takes.
 */
package com.qualatra.vw.common;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptBySha1Utils {
	
	/** 
     * BASE64解密 (URL safe)
     */  
    public static byte[] decodeByBase64(String key){  
        return key == null ? null :  Base64.decode(key.getBytes(), Base64.URL_SAFE);    
    }  
      
    /** 
     * BASE64加密 (URL safe)
     */  
    public static String encodeByBase64(byte[] binaryData){  
        return binaryData == null ? null : Base64.encodeToString(binaryData, Base64.URL_SAFE);   
    }  
    
    /**
     * Returns null when HmacSHA1 is unavailable or the key is rejected. The 20-byte digest becomes
     * 28 characters with one '=' pad, and because URL_SAFE is not combined with NO_WRAP, Android
     * appends a newline.
     */
    public static String encryptBySha1(String data, byte[] keyData) {
    	
    	String signResult = null;
    	try {
    		SecretKeySpec signingKey = new SecretKeySpec(keyData, "HmacSHA1");
    		Mac mac = Mac.getInstance("HmacSHA1");
    		mac.init(signingKey);
    		// compute the HMAC of the data
    		byte[] rawHmac = mac.doFinal(data.getBytes());

    		// then Base64 encode result
    		signResult = encodeByBase64(rawHmac);
    		
    	} catch (NoSuchAlgorithmException ne) {
    		ne.printStackTrace();
    	} catch (InvalidKeyException ie) {
    		ie.printStackTrace();
    	}
    	return signResult;
    }
}
