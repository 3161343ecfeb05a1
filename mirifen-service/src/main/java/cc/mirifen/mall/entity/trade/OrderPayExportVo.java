package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Order pay export vo.
 */
public class OrderPayExportVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
