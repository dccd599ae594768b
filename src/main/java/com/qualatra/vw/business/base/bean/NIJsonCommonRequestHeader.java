/*
 * Carries the common JSON request header fields with their defaults. Field initializers turn key
 * compression on and set direction "U", both versions to "1.0", locale "zh_CN", timeout 30 and a
 * sequence number from NISequenceGenerator; the constructor then copies the current token from
 * NISsoService. Both sequence and token are therefore fixed when the header is created, and each
 * NIJsonBaseRequest gets its header this way.
 */
package com.qualatra.vw.business.base.bean;

import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.core.util.NISequenceGenerator;

public class NIJsonCommonRequestHeader
{
    private String paramEncrypt;

    private String resultEncrypt;

    private boolean isKeyCompressed = true;

    private String dir = "U";

    /**
     * Stays 0 unless setTime is called.
     */
    private long time;

    private String fName;

    private String version = "1.0";

    private String fVersion = "1.0";

    private String i18 = "zh_CN";

    /**
     * Defaults to false, as does isNeedReturn.
     */
    private boolean isAsync;

    private String tokenId;

    private boolean isNeedReturn;

    private int timeout = 30;

    /**
     * getNext is called once per header, as the object is built and before the constructor body
     * runs.
     */
    private int seq = NISequenceGenerator.getNext();

    public NIJsonCommonRequestHeader()
    {
        // The token is copied at construction, so a token that changes later is not seen unless
        // setTokenId is called.
        this.tokenId = NISsoService.getInstance().getVwToken();
    }

    public int getSeq()
    {
        return seq;
    }

    public void setSeq(int seq)
    {
        this.seq = seq;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getParamEncrypt()
    {
        return paramEncrypt;
    }

    public void setParamEncrypt(String paramEncrypt)
    {
        this.paramEncrypt = paramEncrypt;
    }

    public String getResultEncrypt()
    {
        return resultEncrypt;
    }

    public void setResultEncrypt(String resultEncrypt)
    {
        this.resultEncrypt = resultEncrypt;
    }

    public boolean isKeyCompressed()
    {
        return isKeyCompressed;
    }

    public void setKeyCompressed(boolean isKeyCompressed)
    {
        this.isKeyCompressed = isKeyCompressed;
    }

    public String getDir()
    {
        return dir;
    }

    public void setDir(String dir)
    {
        this.dir = dir;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getfName()
    {
        return fName;
    }

    public void setfName(String fName)
    {
        this.fName = fName;
    }

    public String getfVersion()
    {
        return fVersion;
    }

    public void setfVersion(String fVersion)
    {
        this.fVersion = fVersion;
    }

    public String getI18()
    {
        return i18;
    }

    public void setI18(String i18)
    {
        this.i18 = i18;
    }

    public boolean isAsync()
    {
        return isAsync;
    }

    public void setAsync(boolean isAsync)
    {
        this.isAsync = isAsync;
    }

    public String getTokenId()
    {
        return tokenId;
    }

    public void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public boolean isNeedReturn()
    {
        return isNeedReturn;
    }

    public void setNeedReturn(boolean isNeedReturn)
    {
        this.isNeedReturn = isNeedReturn;
    }

}
