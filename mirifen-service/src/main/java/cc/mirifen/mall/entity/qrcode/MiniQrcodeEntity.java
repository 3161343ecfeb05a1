/*
 * Carries one QR code record: the code's stored path, the customer and bindCode it is tied to, its
 * creation time, and its page, query parameters and toPage. The fields are independent and no
 * logic connects them.
 */
package cc.mirifen.mall.entity.qrcode;

import java.io.Serializable;
import java.util.Date;

public class MiniQrcodeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    /**
     * This is a boxed Integer, so an unset senceId reads back as null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer senceId;
    private String qrcodePath;
    private String customerId;
    /**
     * The Date is stored and returned by reference, so mutating the object returned by
     * getCreateTime also changes this entity.
     */
    private Date createTime;
    private String page;
    private String queryPara;
    private String toPage;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getSenceId() {
        return senceId;
    }

    public void setSenceId(Integer senceId) {
        this.senceId = senceId;
    }

    public String getQrcodePath() {
        return qrcodePath;
    }

    public void setQrcodePath(String qrcodePath) {
        this.qrcodePath = qrcodePath;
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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getQueryPara() {
        return queryPara;
    }

    public void setQueryPara(String queryPara) {
        this.queryPara = queryPara;
    }

    public String getToPage() {
        return toPage;
    }

    public void setToPage(String toPage) {
        this.toPage = toPage;
    }
}
