/*
 * Describes one row read from an uploaded sheet with EasyExcel: three columns, taken by position 0
 * to 2, give a customer id, a bind code and a message status.
 */
package cc.mirifen.mall.entity.cashticket;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

public class CashticketSendImportVo implements Serializable {
    @ExcelProperty(value = "customerId", index = 0)
    private String customerId;

    @ExcelProperty(value = "bindCode", index = 1)
    private String bindCode;

    /**
     * messageStatus is boxed, so it stays null until the reader or a caller sets it, and the third
     * cell must convert to a whole number.
     */
    @ExcelProperty(value = "messageStatus", index = 2)
    private Integer messageStatus;

    private static final long serialVersionUID = 1607024355L;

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

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * Prints the three read values, quoting the two Strings.
     */
    @Override
    public String toString() {
        return "CashticketSendImportVo{" +
                "customerId='" + customerId + '\'' +
                ", bindCode='" + bindCode + '\'' +
                ", messageStatus=" + messageStatus +
                '}';
    }
}
