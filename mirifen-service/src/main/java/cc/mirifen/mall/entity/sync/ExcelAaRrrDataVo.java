package cc.mirifen.mall.entity.sync;

import java.io.Serializable;

/**
 * Excel aa rrr data vo.
 */
public class ExcelAaRrrDataVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
