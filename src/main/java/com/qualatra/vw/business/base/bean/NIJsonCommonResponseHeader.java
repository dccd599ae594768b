/*
 * Builds a read-only-style snapshot of a response header from a JSON object whose keys are one or
 * two letters, copying each key into a typed field. Every key is read with optString, so a missing
 * key yields an empty string and leaves the field at its Java default (0, false or null). Numeric
 * and boolean text is parsed, and the "e" and "m" values are Base64-decoded into text. httpCode is
 * not read from the JSON at all and is set only through its setter.
 */
package com.qualatra.vw.business.base.bean;

import android.util.Base64;

import org.json.JSONObject;

public class NIJsonCommonResponseHeader {

    private int seq;                // s
    private String version;         // v
    private String resultEncrypt;   // re
    private boolean isKeyCompressed;// ic
    private String dir;             // d
    private String fName;           // fn
    private String fVersion;        // fv
    private String warn;            // w
    private String errorStack;      // e (Base64 encoded)
    private boolean isCancelled;    // cl
    private boolean isResponsed;    // rp
    private int aoqSize;            // q
    private int code;               // c
    private String message;         // m (Base64 encoded)
    private String reqUID;          // rid
    private long nodeTime;          // t
    private boolean isAsyncPost;    // p
    /**
     * Stays 0 after construction unless setHttpCode is called.
     */
    private int httpCode;           // httpCode

    public NIJsonCommonResponseHeader(JSONObject res) {
    	
		// optString turns a JSON number into its text, so "s":5 arrives as "5" and is stored as
		// seq 5; an absent "s" arrives as "" and seq stays 0.
		String s = res.optString("s");
		if (!"".equals(s)) {
			// Integer.parseInt throws NumberFormatException for text such as "5a" or a number
			// beyond the int range, and that aborts the whole constructor.
			this.seq = Integer.parseInt(String.valueOf(s));
		}
		
		String v = res.optString("v");
		if (!"".equals(v)) {
			this.version = String.valueOf(v);
		}
		
		String re = res.optString("re");
		if (!"".equals(re)) {
			this.resultEncrypt = String.valueOf(re);
		}
		
		String ic = res.optString("ic");
		if (!"".equals(ic)) {
			// Boolean.parseBoolean yields true only for "true" in any letter case, so "1" or "yes"
			// leave the flag false.
			this.isKeyCompressed = Boolean.parseBoolean(String.valueOf(ic));
		}
		
		String d = res.optString("d");
		if (!"".equals(d)) {
			this.dir = String.valueOf(d);
		}
		
		String fn = res.optString("fn");
		if (!"".equals(fn)) {
			this.fName = String.valueOf(fn);
		}
		
		String fv = res.optString("fv");
		if (!"".equals(fv)) {
			this.fVersion = String.valueOf(fv);
		}

		String w = res.optString("w");
		if (!"".equals(w)) {
			this.warn = String.valueOf(w);
		}

		String e = res.optString("e");
		if (!"".equals(e)) {
			// Stored as decoded text rather than the Base64 received; malformed Base64 makes
			// Base64.decode throw IllegalArgumentException out of the constructor.
			this.errorStack = base64decode(String.valueOf(e));
		}
		
		String cl = res.optString("cl");
		if (!"".equals(cl)) {
			this.isCancelled = Boolean.parseBoolean(String.valueOf(cl));
		}
		
		String rp = res.optString("rp");
		if (!"".equals(rp)) {
			this.isResponsed = Boolean.parseBoolean(String.valueOf(rp));
		}

		String q = res.optString("q");
		if (!"".equals(q)) {
			this.aoqSize = Integer.parseInt(String.valueOf(q));
		}
		
		String c = res.optString("c");
		if (!"".equals(c)) {
			this.code = Integer.parseInt(String.valueOf(c));
		}
		
		String m = res.optString("m");
		if (!"".equals(m)) {
			this.message = base64decode(String.valueOf(m));
		}
		
		String rid = res.optString("rid");
		if (!"".equals(rid)) {
			this.reqUID = String.valueOf(rid);
		}
		
		String t = res.optString("t");
		if (!"".equals(t)) {
			// Parsed as long, so values past the int range that would break Integer.parseInt are
			// accepted here.
			this.nodeTime = Long.parseLong(String.valueOf(t));
		}
		
		String p = res.optString("p");
		if (!"".equals(p)) {
			this.isAsyncPost = Boolean.parseBoolean(String.valueOf(p));
		}
    }
    
    /**
     * Returns "" for null, otherwise the Base64 bytes turned into a String with the platform
     * default charset.
     */
    private String base64decode(String decodeValue) {
    	String ret = "";
    	if (decodeValue != null) {
    		byte[] result = Base64.decode(decodeValue, Base64.DEFAULT);
    		ret = new String(result);
    	}
    	
    	return ret;
    }

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResultEncrypt() {
        return resultEncrypt;
    }

    public void setResultEncrypt(String resultEncrypt) {
        this.resultEncrypt = resultEncrypt;
    }

    public boolean isKeyCompressed() {
        return isKeyCompressed;
    }

    public void setKeyCompressed(boolean keyCompressed) {
        isKeyCompressed = keyCompressed;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfVersion() {
        return fVersion;
    }

    public void setfVersion(String fVersion) {
        this.fVersion = fVersion;
    }

    public String getWarn() {
        return warn;
    }

    public void setWarn(String warn) {
        this.warn = warn;
    }

    public String getErrorStack() {
        return errorStack;
    }

    public void setErrorStack(String errorStack) {
        this.errorStack = errorStack;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public boolean isResponsed() {
        return isResponsed;
    }

    public void setResponsed(boolean responsed) {
        isResponsed = responsed;
    }

    public int getAoqSize() {
        return aoqSize;
    }

    public void setAoqSize(int aoqSize) {
        this.aoqSize = aoqSize;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReqUID() {
        return reqUID;
    }

    public void setReqUID(String reqUID) {
        this.reqUID = reqUID;
    }

    public long getNodeTime() {
        return nodeTime;
    }

    public void setNodeTime(long nodeTime) {
        this.nodeTime = nodeTime;
    }

    public boolean isAsyncPost() {
        return isAsyncPost;
    }

    public void setAsyncPost(boolean asyncPost) {
        isAsyncPost = asyncPost;
    }

    /**
     * Reports 0 unless setHttpCode was called, because the constructor never fills this field.
     */
    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
