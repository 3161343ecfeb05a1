/*
 * Serializable coupon batch row with a name, an id, a status, an activity number and a product id,
 * plus a toString that prints all five fields for logging.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

public class CrowdCouponVo implements Serializable {
    private String batchName;

    /**
     * Defaults to 0, and activeNo and proId below default to empty strings, so a new instance
     * reports no null for these three unless a setter is passed null.
     */
    private Integer status = 0;

    private String bacthId;

    private String activeNo = "";

    private String proId = "";

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBacthId() {
        return bacthId;
    }

    public void setBacthId(String bacthId) {
        this.bacthId = bacthId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    @Override
    public String toString() {
        // batchName and bacthId have no default, so before they are set this prints them as 'null'
        // inside quotes.
        return "CrowdCouponVo{" +
                "batchName='" + batchName + '\'' +
                ", status=" + status +
                ", bacthId='" + bacthId + '\'' +
                ", activeNo='" + activeNo + '\'' +
                ", proId='" + proId + '\'' +
                '}';
    }
}
