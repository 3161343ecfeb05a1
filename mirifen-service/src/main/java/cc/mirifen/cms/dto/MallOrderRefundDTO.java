package cc.mirifen.cms.dto;

import cc.mirifen.mall.entity.trade.MallRefundEntity;

/**
 * Refund row returned to the cms: the columns of mall_refund, as on the refund entity.
 */
public class MallOrderRefundDTO extends MallRefundEntity {
    private static final long serialVersionUID = 1L;
}
