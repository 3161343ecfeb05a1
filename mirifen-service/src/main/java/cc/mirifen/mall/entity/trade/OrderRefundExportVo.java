package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Order refund export vo.
 */
public class OrderRefundExportVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
