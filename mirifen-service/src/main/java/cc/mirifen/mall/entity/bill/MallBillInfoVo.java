/*
 * Serializable filter object holding a trade time range, an appId and trade status and type codes.
 * The names and types match MallBillInfoEntity, which lets a filter be compared field by field
 * with a bill record.
 */
package cc.mirifen.mall.entity.bill;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall bill info vo.
 */
public class MallBillInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Start and end are separate nullable Dates. Nothing here checks that start is not after end
     * or says whether either bound is inclusive.
     */
    private Date tradeTimeEnd;
    private Date tradeTimeStart;
    private String appId;
    /**
     * Nullable Integer codes, so an unset value can stand for no filter on that field.
     */
    private Integer tradeStatus;
    private Integer tradeType;

    public Date getTradeTimeEnd() {
        return tradeTimeEnd;
    }

    public void setTradeTimeEnd(Date tradeTimeEnd) {
        this.tradeTimeEnd = tradeTimeEnd;
    }

    public Date getTradeTimeStart() {
        return tradeTimeStart;
    }

    public void setTradeTimeStart(Date tradeTimeStart) {
        this.tradeTimeStart = tradeTimeStart;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Integer getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(Integer tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

}
