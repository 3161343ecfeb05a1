/*
 * Query parameters for listing cash ticket sends, filtered by bindCode, customerId and status,
 * with paging fields that start at page 1 and 20 rows per page.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashticketSendQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    private String customerId;
    private Integer status;
    /**
     * The initial values 1 and 20 apply only until a setter runs. setCurrentPage and setPageSize
     * accept any value, including null, zero or negatives, with no checks.
     */
    private Integer currentPage = 1;
    private Integer pageSize = 20;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
