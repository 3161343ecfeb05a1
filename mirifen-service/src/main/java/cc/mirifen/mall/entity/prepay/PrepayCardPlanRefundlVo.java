package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;

/**
 * Prepay card plan refundl vo.
 */
public class PrepayCardPlanRefundlVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
