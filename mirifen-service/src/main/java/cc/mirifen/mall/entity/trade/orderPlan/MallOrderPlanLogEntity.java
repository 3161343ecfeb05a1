package cc.mirifen.mall.entity.trade.orderPlan;

import java.io.Serializable;

/**
 * Mall order plan log entity.
 */
public class MallOrderPlanLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
