/*
 * Distribution qrcode view holding a BigDecimal amount, a background picture URL, a free count and
 * the qrcode URL.
 */
package cc.mirifen.active.entity.tempCode;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 分销二维码
 */
public class SaleQrcodeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * amount is a BigDecimal, unlike the Integer amounts in FundVo and the red-package VOs, so it
     * can carry fractional values.
     */
    private BigDecimal amount;
    private String backPicUrl;
    /**
     * freeCount is a boxed Integer and stays null until set.
     */
    private Integer freeCount;
    private String qrcodeUrl;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }

    public Integer getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(Integer freeCount) {
        this.freeCount = freeCount;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
}
