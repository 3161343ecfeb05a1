package cc.mirifen.cms.dto;

import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

/**
 * Main order returned to the cms.
 */
public class MallOrderMainDto extends MallOrderMainEntity {
    private static final long serialVersionUID = 1L;
}
