/*
 * Serializable bean carrying the details of a scan message: user id, dtFrom, platform id, bind
 * code and open id, each exposed through a plain getter and setter with no validation. platformId
 * is a primitive int and reads 0 until set, while the string fields read null.
 */
package cc.mirifen.common.vo.weixin;

import java.io.Serializable;

public class ScanMessageVo implements Serializable {
    private String userId;
    private String dtFrom;
    private int platformId;
    private String bindCode;
    private String openId;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDtFrom() {
        return dtFrom;
    }

    public void setDtFrom(String dtFrom) {
        this.dtFrom = dtFrom;
    }

    /**
     * String fields are wrapped in single quotes and platformId is printed bare; an unset string
     * shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ScanMessageVo{" +
                "userId='" + userId + '\'' +
                ", dtFrom='" + dtFrom + '\'' +
                ", platformId=" + platformId +
                ", bindCode='" + bindCode + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
