/*
 * Builds a response header from a JSON object whose keys are short codes, filling one field per
 * key and leaving the field at its Java default when the key is missing or its text is empty.
 * Numeric keys go through Integer or Long parsing, flag keys through Boolean.parseBoolean, and the
 * "e" and "m" values are Base64-decoded before they are stored. After construction the header is a
 * plain mutable bean in which every field has a getter and a setter, and httpCode changes only
 * through its setter.
 */
package com.qualatra.vw.net.business.base.bean;

import android.util.Base64;

import org.json.JSONObject;

public class NIJsonCommonResponseHeader {

    public static final int CODE_CORRECT = 0;

    private int seq; // 流水号
    private String version; // 版本号
    private String resultEncrypt; // 加密方式
    private boolean  isKeyCompressed; // 是否压缩
    private String dir; // 数据 名称空间
    private String fName; // 方法名
    private String fVersion;// 方法版本
    private String warn; // 方法警告
    private String errorStack;  // 方法错误堆栈
    private boolean isCancelled; // 是否处理取消
    private boolean isResponsed; // 处理是否结束
    private int aoqSize;  // 等待队列长度
    private int code; // 处理结果状态编码
    private String message;  // 结果信息
    private String reqUID;  // 请求消息ID
    private long nodeTime; // 服务器时间值
    private boolean isAsyncPost;  // 是否是异步消息
    /**
     * Not read from the JSON; it stays 0 until setHttpCode is called.
     */
    private int  httpCode; 
    
    /**
     * Every key is read with optString, which yields "" for a missing key, so each "" check below
     * skips an absent key. A malformed number such as "s":"abc" throws NumberFormatException out
     * of the constructor, and bad Base64 in "e" or "m" throws IllegalArgumentException from
     * Base64.decode.
     */
    public NIJsonCommonResponseHeader(JSONObject res) {
        // 流水号
        String s = res.optString("s");
        if(!"".equals(s)){
            // optString turns a JSON number into its text, so both "s":12 and "s":"12" give seq
            // 12, while "s":12.0 becomes "12.0" and parseInt throws.
            seq = Integer.parseInt(String.valueOf(s));
        }
        String v = res.optString("v");
        if(!"".equals(v)){
            version = String.valueOf(v);
        }
        String re = res.optString("re");
        if(!"".equals(re)){
            resultEncrypt = String.valueOf(re);
        }
        String ic = res.optString("ic");
        if(!"".equals(ic)){
            // parseBoolean gives true only for "true" in any letter case: "ic":"TRUE" sets true,
            // but "ic":"1" or "ic":"yes" leave false.
            isKeyCompressed = Boolean.parseBoolean(String.valueOf(ic));
        }
        String d = res.optString("d");
        if(!"".equals(d)){
            dir = String.valueOf(d);
        }
        String fn = res.optString("fn");
        if(!"".equals(fn)){
            fName = String.valueOf(fn);
        }
        String fv = res.optString("fv");
        if(!"".equals(fv)){
            fVersion = String.valueOf(fv);
        }
        String w = res.optString("w");
        if(!"".equals(w)){
            warn = String.valueOf(w);
        }
        String e = res.optString("e");
        if(!"".equals(e)){
            // Stored as the decoded text, not as the Base64 received.
            errorStack = base64decode(String.valueOf(e));
        }
        String cl = res.optString("cl");
        if(!"".equals(cl)){
            isCancelled = Boolean.parseBoolean(String.valueOf(cl));
        }
        String rp = res.optString("rp");
        if(!"".equals(rp)){
            isResponsed = Boolean.parseBoolean(String.valueOf(rp));
        }
        String q = res.optString("q");
        if(!"".equals(q)){
            aoqSize = Integer.parseInt(String.valueOf(q));
        }
        String c = res.optString("c");
        if(!"".equals(c)){
            // Parsed as an int, so a value past the int range such as "3000000000" throws
            // NumberFormatException.
            code = Integer.parseInt(String.valueOf(c));
        }
        String m = res.optString("m");
        if(!"".equals(m)){
            message = base64decode(String.valueOf(m));
        }
        String rid = res.optString("rid");
        if(!"".equals(rid)){
            reqUID = String.valueOf(rid);
        }
        String t = res.optString("t");
        if(!"".equals(t)){
            // Uses Long.parseLong, so a 13-digit value parses here where the int fields above
            // would throw.
            nodeTime = Long.parseLong(String.valueOf(t));
        }
        String p = res.optString("p");
        if(!"".equals(p)){
            isAsyncPost = Boolean.parseBoolean(String.valueOf(p));
        }
    }
    
    /**
     * 64位解码
     * 
     * @param value
     * @return
     */
    private String base64decode(String value) {
        // Decodes with Base64.DEFAULT and builds the string with the platform default charset; a
        // null input gives "".
        if (value != null) {
            byte[] b = Base64.decode(value, Base64.DEFAULT);
            return new String(b);
        }
        return "";
    }
    
    public int getSeq() {
        return seq;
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

    public void setKeyCompressed(boolean isKeyCompressed) {
        this.isKeyCompressed = isKeyCompressed;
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

    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public boolean isResponsed() {
        return isResponsed;
    }

    public void setResponsed(boolean isResponsed) {
        this.isResponsed = isResponsed;
    }

    public int getAoqSize() {
        return aoqSize;
    }

    public void setAoqSize(int aoqSize) {
        this.aoqSize = aoqSize;
    }

    /**
     * Returns 0 when "c" was missing or empty, which equals CODE_CORRECT.
     */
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

    public void setAsyncPost(boolean isAsyncPost) {
        this.isAsyncPost = isAsyncPost;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

}
