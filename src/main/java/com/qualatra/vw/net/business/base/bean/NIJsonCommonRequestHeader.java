/*
 * Header settings for JSON requests, mostly plain fields with defaults such as key compression on,
 * version strings of "1.0" and locale "zh_CN". Two values come from other services at
 * construction: a sequence number from NISequenceGenerator and a token id from NISsoService. Each
 * new header therefore uses up one sequence number. The token id is a snapshot that later token
 * changes do not update unless setTokenId is called.
 */
package com.qualatra.vw.net.business.base.bean;

import com.qualatra.vw.net.business.sso.NISsoService;
import com.qualatra.vw.net.core.util.NISequenceGenerator;

public class NIJsonCommonRequestHeader {
	/**
	 * Defaults to true, while the other booleans default to false.
	 */
	private boolean isKeyCompressed = true;
	private boolean isNeedReturn;
	private int timeout = 30;
	/**
	 * The constructor overwrites this, so callers never see the 0.
	 */
	private int seq = 0;
	private String paramEncrypt;
	private String dir = "U";
	private String Content_Type;
	private String Authorization;
	private String fVersion = "1.0";
	private String version = "1.0";
	private String resultEncrypt;
	private String token;
	private String fName;
	/**
	 * Zero unless setTime is called.
	 */
	private long time;
	private String i18 = "zh_CN";
	private boolean isAsync;
	private String tokenId;
	
	
	public NIJsonCommonRequestHeader() {
		// Every header construction advances the shared generator, including headers that are
		// built and then discarded.
		seq = NISequenceGenerator.getNext();
		// Read once here, so a header made before the token changes keeps the old value.
		tokenId = NISsoService.getInstance().getVwToken();
	}
	
	public String getContent_Type() {
		return Content_Type;
	}

	public void setContent_Type(String content_Type) {
		Content_Type = content_Type;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAuthorization() {
		return Authorization;
	}

	public void setAuthorization(String authorization) {
		Authorization = authorization;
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

	public String getParamEncrypt() {
		return paramEncrypt;
	}

	public void setParamEncrypt(String paramEncrypt) {
		this.paramEncrypt = paramEncrypt;
	}

	public String getResultEncrypt() {
		return resultEncrypt;
	}

	public void setResultEncrypt(String resultEncrypt) {
		this.resultEncrypt = resultEncrypt;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public boolean isKeyCompressed() {
		return isKeyCompressed;
	}

	public void setKeyCompressed(boolean isKeyCompressed) {
		this.isKeyCompressed = isKeyCompressed;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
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

	public String getI18() {
		return i18;
	}

	public void setI18(String i18) {
		this.i18 = i18;
	}

	public boolean isAsync() {
		return isAsync;
	}

	public void setAsync(boolean isAsync) {
		this.isAsync = isAsync;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public boolean isNeedReturn() {
		return isNeedReturn;
	}

	public void setNeedReturn(boolean isNeedReturn) {
		this.isNeedReturn = isNeedReturn;
	}
}
