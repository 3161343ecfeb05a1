/*
 * Serializable record of a result for one trade. It is keyed by its own id and carries the
 * tradeNo, an integer tradeType, an integer billResult code, a data source and a create time.
 */
package cc.mirifen.mall.entity.bill;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall bill result entity.
 */
public class MallBillResultEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * tradeNo and tradeType share names and types with MallBillInfoEntity fields, so the two
     * records can be matched on them.
     */
    private String tradeNo;
    /**
     * Nullable Integer whose allowed codes are not defined in this class; compare it with equals
     * rather than ==.
     */
    private Integer billResult;
    private Date createTime;
    private String dataSource;
    private String id;
    private Integer tradeType;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Integer getBillResult() {
        return billResult;
    }

    public void setBillResult(Integer billResult) {
        this.billResult = billResult;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

}
