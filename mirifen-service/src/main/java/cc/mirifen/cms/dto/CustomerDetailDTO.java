package cc.mirifen.cms.dto;

import cc.mirifen.mall.entity.customer.CustomerDetailVo;

/**
 * Customer detail returned to the cms: the properties of the detail it is copied from.
 */
public class CustomerDetailDTO extends CustomerDetailVo {
    private static final long serialVersionUID = 1L;
}
