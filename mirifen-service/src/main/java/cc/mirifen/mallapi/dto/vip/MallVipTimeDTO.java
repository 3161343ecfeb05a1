package cc.mirifen.mallapi.dto.vip;

import cc.mirifen.mall.entity.vip.MallVipTimeEntity;

import java.math.BigDecimal;

/**
 * Paid membership period with the share of it left for refund.
 */
public class MallVipTimeDTO extends MallVipTimeEntity {
    private static final long serialVersionUID = 1L;

    private BigDecimal rate;

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
