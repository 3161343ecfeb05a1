package cc.mirifen.mallapi.dto.vip;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Paid membership period with the share of it left for refund.
 */
public class MallVipTimeDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal rate;

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
