package cc.mirifen.cms.dto;

import cc.mirifen.mall.entity.sales.MallPromotionEntity;

/**
 * Promotion returned to the cms: the properties of the promotion it is copied from.
 */
public class PromotionDTO extends MallPromotionEntity {
    private static final long serialVersionUID = 1L;
}
