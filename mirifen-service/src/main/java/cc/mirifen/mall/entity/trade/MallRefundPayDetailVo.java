/*
 * Carries four nullable values in a mutable bean with no checks: start and end confirm times as
 * strings, a pay type id and a refund status.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall refund pay detail vo.
 */
public class MallRefundPayDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The class does not parse the two time strings or check that start comes before end, so an
     * end earlier than the start is stored as given.
     */
    private String confirmTimeEnd;
    private String confirmTimeStart;
    private Integer paytypeId;
    private Integer refundStatus;

    public String getConfirmTimeEnd() {
        return confirmTimeEnd;
    }

    public void setConfirmTimeEnd(String confirmTimeEnd) {
        this.confirmTimeEnd = confirmTimeEnd;
    }

    public String getConfirmTimeStart() {
        return confirmTimeStart;
    }

    public void setConfirmTimeStart(String confirmTimeStart) {
        this.confirmTimeStart = confirmTimeStart;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

}
