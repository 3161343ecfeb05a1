/*
 * Serializable record pairing a customer id and bind code with an integer status and a create
 * time, with no defaults or validation.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.util.Date;

public class CashTicketMonthSendCustomerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nullable Integer, so it can go straight into a lookup that accepts Integer, such as
     * CashSendStatusEnum.getName, which returns an empty string for null.
     */
    private Integer status;
    private String bindCode;
    private String customerId;
    private Date createTime;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
