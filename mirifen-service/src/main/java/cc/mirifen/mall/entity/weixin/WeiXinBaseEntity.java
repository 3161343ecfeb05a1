/*
 * Bundles settings as a mutable bean: appid, appscret, mchId and token, an accessToken with its
 * expired date, a jsapiTicket with its jsapiTicketExpired date, and the platformId, weixinBaseId
 * and gzKeywordId references. The class neither refreshes nor compares any expiry; callers read
 * the Date and decide.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Wei xin base entity.
 */
public class WeiXinBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each setter changes only its own field, so replacing accessToken does not update expired,
     * and replacing jsapiTicket does not update jsapiTicketExpired; callers must set both values
     * of each pair.
     */
    private String accessToken;
    private String appid;
    private String appscret;
    private Integer platformId;
    private String mchId;
    /**
     * The expiry getters return the stored Date instances, so mutating a returned value changes
     * this entity.
     */
    private Date expired;
    private Integer weixinBaseId;
    private String jsapiTicket;
    private Integer gzKeywordId;
    private Date jsapiTicketExpired;
    /**
     * toString is not overridden, so logging this object prints only the class name and hash, not
     * its field values.
     */
    private String token;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppscret() {
        return appscret;
    }

    public void setAppscret(String appscret) {
        this.appscret = appscret;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public Date getExpired() {
        return expired;
    }

    public void setExpired(Date expired) {
        this.expired = expired;
    }

    public Integer getWeixinBaseId() {
        return weixinBaseId;
    }

    public void setWeixinBaseId(Integer weixinBaseId) {
        this.weixinBaseId = weixinBaseId;
    }

    public String getJsapiTicket() {
        return jsapiTicket;
    }

    public void setJsapiTicket(String jsapiTicket) {
        this.jsapiTicket = jsapiTicket;
    }

    public Integer getGzKeywordId() {
        return gzKeywordId;
    }

    public void setGzKeywordId(Integer gzKeywordId) {
        this.gzKeywordId = gzKeywordId;
    }

    public Date getJsapiTicketExpired() {
        return jsapiTicketExpired;
    }

    public void setJsapiTicketExpired(Date jsapiTicketExpired) {
        this.jsapiTicketExpired = jsapiTicketExpired;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
