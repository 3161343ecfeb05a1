package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall product price log entity.
 */
public class MallProductPriceLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
