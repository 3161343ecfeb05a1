/*
 * Mutable serializable holder of three values tied to one order number: a print time kept as text,
 * not as a Date, an Integer deal value and the order number, each only read and written through
 * its plain getter and setter.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall order package printrecord entity.
 */
public class MallOrderPackagePrintrecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String printTime;
    private Integer deal;
    private String orderNo;

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public Integer getDeal() {
        return deal;
    }

    public void setDeal(Integer deal) {
        this.deal = deal;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
