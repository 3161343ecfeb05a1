package cc.mirifen.cms.dto;

import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;

/**
 * Pay type of a platform returned to the cms: the columns of its `mall_platform_pay_type` row.
 */
public class MallPlatformPayTypeDto extends MallPlatformPayTypeEntity {
    private static final long serialVersionUID = 1L;
}
