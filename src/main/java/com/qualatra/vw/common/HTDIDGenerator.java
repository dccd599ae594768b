/*
 * Derives a keyed hash of an identifier: generateHTDIDHashValue runs HmacSHA256 over planHTDID's
 * bytes, keyed with the pin's bytes, and turns the digest into lowercase hex through
 * byteArrayToHexString. A failed algorithm lookup or a rejected key is printed and gives null.
 * main computes one sample hash and prints the result through the logger.
 */
package com.qualatra.vw.common;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HTDIDGenerator {
	private static final int HTDID_LENGTH=32;	
	private static final String HASHING_ALGORITHM="HmacSHA256";	
	private static final String HASHING_ALGORITHM_KEY="HmacSHA1";
	
	public static String generateHTDIDHashValue(String pin,String planHTDID){
		String hashedHtdid=null;
		try
		{		
			Mac shaMac=Mac.getInstance(HASHING_ALGORITHM);
			SecretKeySpec keySpecification=new SecretKeySpec(pin.getBytes(), HASHING_ALGORITHM_KEY);
			shaMac.init(keySpecification);
			// The 32-byte HmacSHA256 digest becomes a 64-character hex string.
			byte[] result=shaMac.doFinal(planHTDID.getBytes());
			hashedHtdid=byteArrayToHexString(result);
			CommonUtils.println("logger value of theHashStr      =======================>" + hashedHtdid);
		}
		catch (final NoSuchAlgorithmException nsae)
		{
			nsae.printStackTrace();
		}
		catch (InvalidKeyException e)
		{
			e.printStackTrace();
		}		
		return hashedHtdid;		
	}

	public static String byteArrayToHexString(byte[] buf)
    {
        String ret = "";
        StringBuilder strbuf=new StringBuilder(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            // Each byte is masked to 0..255 and padded to two digits: 0x0A becomes "0a" and 0xFF
            // becomes "ff", so the output is always twice the input length.
            if (((int) buf[i] & 0xff) < 0x10)
            	strbuf.append("0");

            strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
        }
        ret=strbuf.toString();
        return ret;
    }
	
	public static void main(String[] argv)
	{
		HTDIDGenerator _HTDIDGenerator=new HTDIDGenerator();
		CommonUtils.println(" Starting.... ");
		generateHTDIDHashValue("8989","F0bxsIWqBzPc1TAo8J57XbI40Irlou3k");
		CommonUtils.println(" Done. ");
	}


}
